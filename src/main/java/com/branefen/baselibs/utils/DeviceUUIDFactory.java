/*
 * Gives the app one lasting random identifier. A process-wide singleton reads the id from a
 * private preferences file, and the first time none is found it writes a fresh UUID there.
 */
package com.branefen.baselibs.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * A random device UUID, made once and kept in SharedPreferences.
 */
public class DeviceUUIDFactory {
    private static final String PREFS_FILE = "device_id.xml";
    private static final String PREFS_DEVICE_ID = "device_id";
    private static DeviceUUIDFactory instance;
    private final SharedPreferences prefs;

    private DeviceUUIDFactory(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
    }

    public static synchronized DeviceUUIDFactory getInstance(Context context) {
        // Only the first call's context is used; the contexts passed to later calls are ignored.
        if (instance == null) {
            instance = new DeviceUUIDFactory(context);
        }
        return instance;
    }

    public synchronized String getDeviceUUID() {
        String uuid = prefs.getString(PREFS_DEVICE_ID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            // apply writes to disk in the background, but the in-memory preferences change at
            // once, so a second call in the same process returns the same UUID.
            prefs.edit().putString(PREFS_DEVICE_ID, uuid).apply();
        }
        return uuid;
    }
}
