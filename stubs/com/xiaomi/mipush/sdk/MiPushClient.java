/*
 * Stand-in for Xiaomi's push SDK, which no registry serves and whose server is out of reach:
 * registration is asynchronous, and once the main looper runs it reports what it registered
 * through the logger given to Logger.setLogger.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MiPushClient {

    public static void registerPush(Context context, final String appId, final String appKey) {
        // Only logs; the real client registers with its server and reports the result to a
        // receiver.
        new Handler(Looper.getMainLooper()).post(
                () -> Logger.log("registerPush appId=" + appId + ", appKey=" + appKey));
    }
}
