package com.baidu.cyberplayer.common.security;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public class Permission {

    /** Whether the app holds the permission; a missing one is logged, as the player cannot work without it. */
    public static boolean checkPermission(Context context, String permission) {
        boolean granted = context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        if (!granted) {
            Log.e("Permission", "permission missing: " + permission);
        }
        return granted;
    }
}
