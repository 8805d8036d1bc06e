/*
 * Lets an ad caller pass an anonymous subclass that overrides a single callback, for example only
 * onAdComplete to grant a reward, instead of writing all four.
 */
package com.game.usdk.plugin.ad;

import com.game.usdk.listener.GameULoadAdListener;

/** Does nothing on each callback, for callers that override only some. */
public class OnSimpleGameULoadAdListener implements GameULoadAdListener {
    @Override
    public void onAdCached() {
    }

    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdComplete(String mediaExtra) {
    }

    @Override
    public void onAdError(int code, String msg) {
    }
}
