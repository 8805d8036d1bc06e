/*
 * Small working replacement for the device-info component com.sqw.component.deviceinfo, which no
 * registry serves: it reads the identifiers that Android itself gives.
 */
package com.sqw.component.deviceinfo;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

public class DeviceInfo {

    /** True when the system reports a HarmonyOS brand; plain Android has no such call. */
    public static boolean isHarmonyOS() {
        try {
            Object brand = Class.forName("com.huawei.system.BuildEx").getMethod("getOsBrand").invoke(null);
            return "harmony".equalsIgnoreCase(String.valueOf(brand));
        } catch (Throwable e) {
            return false;
        }
    }

    /** ANDROID_ID of the running application. */
    public static String getAndroidId() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return androidId(app);
        } catch (ReflectiveOperationException e) {
            return "";
        }
    }

    /** A code derived from the device's identifiers: ANDROID_ID, brand and model. */
    public static String getSqDeviceCode(Context context) {
        String ids = androidId(context) + "|" + Build.BRAND + "|" + Build.MODEL;
        return UUID.nameUUIDFromBytes(ids.getBytes()).toString().replace("-", "");
    }

    private static String androidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
