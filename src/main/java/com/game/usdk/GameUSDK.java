/*
 * Process-wide facade the game calls first. init stores the params, builds the channel platform
 * and the ad plug-in, and then starts the platform's own init with the game's listener. The
 * getters hand those objects back to the game.
 */
package com.game.usdk;

import android.app.Activity;

import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.model.GameUParams;
import com.game.usdk.platform.MiPlatformSDK;
import com.game.usdk.platform.Platform;
import com.game.usdk.platform.ad.MiAd;
import com.game.usdk.plugin.ad.AdPlatform;

/**
 * The SDK's entry point for the game: it joins the channel platform and the ad plug-in.
 */
public class GameUSDK {
    private static final GameUSDK INSTANCE = new GameUSDK();
    private GameUParams params;
    private Platform platform;
    private AdPlatform adPlatform;

    public static GameUSDK getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, GameUParams params, GameUInitListener listener) {
        this.params = params;
        // Each init replaces both objects, so a reference fetched before a repeated init goes
        // stale, and both getters return null before the first init.
        platform = new MiPlatformSDK(activity);
        adPlatform = new MiAd();
        platform.init(activity, listener);
    }

    public GameUParams getParams() {
        return params;
    }

    public Platform getPlatform() {
        return platform;
    }

    public AdPlatform getAdPlatform() {
        return adPlatform;
    }
}
