/*
 * Callback for logout, and through setSwitchAccountListener for account switches.
 */
package com.game.usdk.listener;

public interface GameULogoutListener {
    void logoutSuccess();
}
