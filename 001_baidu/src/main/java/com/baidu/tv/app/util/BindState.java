package com.baidu.tv.app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The push bind flag, and the push keys read from the manifest's meta-data.
 */
public class BindState {

    public static String getMetaValue(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData == null ? null : metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static void setBind(Context context, boolean bind) {
        context.getSharedPreferences("pushservice", Context.MODE_PRIVATE).edit().putBoolean("bind_flag", bind).commit();
    }
}
