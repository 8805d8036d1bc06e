/*
 * Stand-in for Xiaomi's game-center SDK (sign-in and billing), which no registry serves.
 * Sign-in signs in a local account kept on this device; billing logs the order and answers
 * unpaid; exit answers as a player who confirms. Answers come later on the main looper.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.Random;
import java.util.UUID;

public class MiCommplatform {
    public static final String TAG = "MiCommplatform";
    private static final MiCommplatform INSTANCE = new MiCommplatform();

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    public void onUserAgreed(Context context) {
        Log.i(TAG, "user agreed");
    }

    /**
     * No account screen is shown, unlike the real SDK's Xiaomi sign-in: the uid is drawn once and
     * reused from preferences.
     */
    public void miLogin(Activity activity, final OnLoginProcessListener listener) {
        SharedPreferences prefs = activity.getSharedPreferences("mi_account", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = String.valueOf(new Random().nextInt(Integer.MAX_VALUE));
            prefs.edit().putString("uid", uid).apply();
        }
        final MiAccountInfo account = new MiAccountInfo(uid, "Player" + uid, UUID.randomUUID().toString());
        post(() -> listener.finishLoginProcess(0, account));
    }

    public void miUniPay(Activity activity, MiBuyInfo info, final OnPayProcessListener listener) {
        Log.i(TAG, "miUniPay " + info);
        post(() -> listener.finishPayProcess(-18003));
    }

    /**
     * No exit dialog is shown here, unlike the real SDK, which asks the player first.
     */
    public void miAppExit(Activity activity, final OnExitListner listener) {
        post(() -> listener.onExit(10001));
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
