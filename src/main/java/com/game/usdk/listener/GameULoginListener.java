/*
 * Login outcome: a platform user on success, otherwise a code and a message.
 */
package com.game.usdk.listener;

import com.game.usdk.model.GameUPlatformUser;

public interface GameULoginListener {
    void loginSuccess(GameUPlatformUser user);
    void loginFail(int code, String msg);
}
