/*
 * Stand-in for Xiaomi's ad mediation SDK, which no registry serves and whose ad server is out of
 * reach. Init answers later on the main looper: onSuccess, or onFailed when the app id is empty.
 */
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {
    public static final String TAG = "MiMoNewSdk";

    public static void init(Context context, final String appId, String appName, MIMOAdSdkConfig config,
                            final IMediationConfigInitListener listener) {
        Log.i(TAG, "init appId=" + appId + ", appName=" + appName + ", debug=" + config.debug);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(appId)) {
                listener.onFailed(-1);
            } else {
                listener.onSuccess();
            }
        });
    }

    public static void setPersonalizedAdEnabled(boolean enabled) {
        Log.i(TAG, "personalized ads " + (enabled ? "enabled" : "disabled"));
    }
}
