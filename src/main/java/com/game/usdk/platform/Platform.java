/*
 * Template base for channel platforms. The public init, login and pay forward to abstract hooks
 * that a subclass fills in, while logout, the lifecycle calls, reporting and exit are defaults
 * meant for overriding. loginVerifyToken is a shared final step that picks loginSuccess or
 * loginFail.
 */
package com.game.usdk.platform;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUPlatformUser;

/**
 * A channel platform: the game's calls come in here and the channel's SDK does the work.
 */
public abstract class Platform {
    /**
     * Set once by the constructor; GameUSDK passes the game's Activity here.
     */
    protected Context platformContext;
    /**
     * Null until set; MiPlatformSDKTest shows that subclass's logout calling it after the logout
     * listener, and only once it is set.
     */
    protected GameULogoutListener switchAccountListener;

    public Platform(Context context) {
        platformContext = context;
    }

    public void init(Context context, GameUInitListener listener) {
        initPlatform(context, listener);
    }

    public void login(Context context, GameULoginListener listener) {
        loginPlatform(context, listener);
    }

    public void pay(Context context, GameUOrder orderInfo, String moid, String data, GameUPayListener listener) {
        payPlatform(context, orderInfo, moid, data, listener);
    }

    public void logout(Context context, GameULogoutListener listener) {
        // The default answers at once and makes no platform call; this class never calls
        // switchAccountListener itself.
        listener.logoutSuccess();
    }

    public void setSwitchAccountListener(GameULogoutListener listener) {
        switchAccountListener = listener;
    }

    /**
     * These hooks, down to onDestroy, are empty; exit's default never calls its listener, so a
     * game waiting on exit needs a subclass that overrides it.
     */
    public void onCreate(Activity context, Bundle savedInstanceState) {
    }

    public void reportData(GameUGameData data) {
    }

    public void exit(Context context, GameUExitListener listener) {
    }

    public void onDestroy() {
    }

    protected abstract void initPlatform(Context context, GameUInitListener listener);

    protected abstract void loginPlatform(Context context, GameULoginListener listener);

    protected abstract void payPlatform(Context context, GameUOrder orderInfo, String moid, String data, GameUPayListener listener);

    /**
     * No SDK server is reachable here to check the token, so a user with a puid and a ptoken is
     * accepted as it is.
     */
    protected void loginVerifyToken(Context context, GameUPlatformUser user, GameULoginListener listener) {
        // TextUtils.isEmpty treats null and "" alike, so a missing or blank id or token fails with
        // -1; user itself must not be null.
        if (TextUtils.isEmpty(user.getPuid()) || TextUtils.isEmpty(user.getPtoken())) {
            listener.loginFail(-1, "登录校验失败");
        } else {
            listener.loginSuccess(user);
        }
    }
}
