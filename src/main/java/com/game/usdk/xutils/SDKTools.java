/*
 * Reads the manifest's application meta-data through PackageManager, so callers never get null
 * back.
 */
package com.game.usdk.xutils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.game.usdk.xutils.tools.log.LoggerU;

public class SDKTools {

    /** The application's meta-data from its manifest, or an empty Bundle when it has none. */
    public static Bundle getMetaData(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // metaData is null when the manifest declares none.
            if (metaData != null) {
                return metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is logged with its stack trace and then falls through to the empty
            // Bundle.
            LoggerU.e("getMetaData", e);
        }
        return new Bundle();
    }
}
