/*
 * Sends debug lines to android.util.Log under one fixed tag, with no switch to turn them off.
 */
package com.branefen.baselibs.utils;

import android.util.Log;

public class Logger {
    private static final String TAG = "baselibs";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
