package com.baidu.tv.http;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * The User-Agent the app sends: its package and version, then the system and the device model.
 */
public final class UserAgentProvider {

    private UserAgentProvider() {
    }

    public static String get(Context context) {
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // the app's own package is always installed
        }
        return context.getPackageName() + "/" + version + " (Linux; Android " + Build.VERSION.RELEASE
                + "; " + Build.MODEL + ")";
    }
}
