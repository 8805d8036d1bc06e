/*
 * Callback the game passes to Platform.exit; it has only a success event.
 */
package com.game.usdk.listener;

public interface GameUExitListener {
    void exitSuccess();
}
