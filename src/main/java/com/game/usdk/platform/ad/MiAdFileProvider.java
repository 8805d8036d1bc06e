/*
 * Declares a FileProvider subclass that adds no behaviour of its own.
 */
package com.game.usdk.platform.ad;

import androidx.core.content.FileProvider;

public class MiAdFileProvider extends FileProvider {
}
