/*
 * Ad interface that GameUSDK exposes: init starts the channel's ad SDK, loadAd caches or plays
 * according to GameUADConfig, and setPersonalizedAd switches ad targeting.
 */
package com.game.usdk.plugin.ad;

import android.app.Activity;
import android.content.Context;

import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoadAdListener;
import com.game.usdk.model.GameUADConfig;

/** A channel's ad plug-in. */
public interface AdPlatform {
    void init(Context context, String appId, GameUInitListener listener);

    void loadAd(Activity activity, GameUADConfig gameUADConfig, GameULoadAdListener listener);

    void setPersonalizedAd(boolean enabled);
}
