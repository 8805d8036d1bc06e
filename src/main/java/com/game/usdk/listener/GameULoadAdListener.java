/*
 * Ad-load callbacks; the tests show a normal ad close also arriving through onAdError.
 */
package com.game.usdk.listener;

public interface GameULoadAdListener {
    void onAdCached();
    void onAdShow();
    void onAdComplete(String mediaExtra);
    void onAdError(int code, String msg);
}
