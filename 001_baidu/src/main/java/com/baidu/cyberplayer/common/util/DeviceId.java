package com.baidu.cyberplayer.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class DeviceId {
    private static final String PREFS = "cyberplayer_device";

    /** A random id made on first use and kept in the app's preferences, so it stays the same for this install. */
    public static synchronized String getDeviceID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString("uuid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("uuid", id).commit();
        }
        return id;
    }
}
