/*
 * SDK log helpers under the GameUSDK tag: info lines only while GameUSDKCheckList.isDebug is set,
 * errors always.
 */
package com.game.usdk.xutils.tools.log;

import android.util.Log;

import com.game.usdk.GameUSDKCheckList;

public class LoggerU {
    public static final String TAG = "GameUSDK";

    public static void i(String msg) {
        if (GameUSDKCheckList.isDebug) {
            Log.i(TAG, msg);
        }
    }

    public static void e(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }
}
