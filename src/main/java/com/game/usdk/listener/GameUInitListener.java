/*
 * Callback for GameUSDK.init and AdPlatform.init, called when setup succeeds.
 */
package com.game.usdk.listener;

public interface GameUInitListener {
    void initSuccess();
}
