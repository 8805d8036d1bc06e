/*
 * Collects device facts for callers: a platform label, device identifiers either delegated to
 * DeviceInfo or derived by hashing oaid with android id, and the screen size as a "WxH" string.
 * All methods are static and independent, sharing no state beyond the two label constants.
 */
package com.branefen.baselibs.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.sqw.component.deviceinfo.DeviceInfo;

/**
 * 设备的一些常用信息
 */
public class DeviceInfoUitls {


    public static final String ANDROID="android";
    public static final String HARMONY="harmony";

    /**
     * Only HARMONY or ANDROID is ever returned, chosen by DeviceInfo's HarmonyOS check.
     */
    public static String getDevicePlate(){
        boolean harmonyOS = DeviceInfo.isHarmonyOS();
        if (harmonyOS){
            return HARMONY;
        }else {
            return ANDROID;
        }
    }

    public static String getUnionDeviceId(Context context) {
        return DeviceInfo.getSqDeviceCode(context);
    }
    /**
     * MD5 of oaid + androidId, falling back to the stored device UUID when hashing fails.
     *
     * @param deviceId oaid
     */
    public static String getUnionDeviceId2(Context context, String deviceId) {
        String unEncryptStr = "";
        // A null or empty oaid returns "" at once, skipping both hashing and the UUID fallback.
        if (TextUtils.isEmpty(deviceId)) {
            return unEncryptStr;
        }
        String androidId = DeviceInfo.getAndroidId();
        // The "&GUEST&" suffix is part of the hashed input, so changing it changes every derived
        // id; e.g. oaid "abc" with android id "123" hashes "abc123&GUEST&".
        unEncryptStr = deviceId + androidId + "&GUEST&";

        String encryptionStr = CommonUtils.getMd5EncryptionStr(unEncryptStr);

        if (TextUtils.isEmpty(encryptionStr)) {
            encryptionStr = DeviceUUIDFactory.getInstance(context).getDeviceUUID();
        }
        Logger.d("\n unEncryptStr:" + unEncryptStr + ",\n deviceId:" + deviceId + ",\n androidId:" + androidId + "\nfinal getUnionDeviceId2:" + encryptionStr);
        return encryptionStr;

    }



    public static String getScreenResolution(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics reports the full display, including system decorations, while getMetrics
        // may exclude them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (wm != null)
                wm.getDefaultDisplay().getRealMetrics(dm);
        } else {
            if (wm != null)
                wm.getDefaultDisplay().getMetrics(dm);
        }
        // With no window service, dm keeps its zero defaults and the result is "0x0".
        return dm.widthPixels + "x" + dm.heightPixels;
    }


}
