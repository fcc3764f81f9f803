/*
 * Gathers device data and the installed package's data into static fields that any class can read
 * once loadFromContext has run. Build values are always set. Package values, the stored "channel"
 * preference (default "no") and the files directory are set only when the package lookup succeeds.
 * Each call overwrites the earlier values.
 */
package com.baidu.tv.app.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.baidu.tv.util.FileUtil;

public class AppVersion {
    public static int sdkInt;
    public static String channel = null;
    public static String deviceModel = null;
    public static String appName = "HockeyApp";
    public static String packageName = null;
    public static String filesDir = null;
    public static String versionName = null;
    public static String versionCode = null;
    public static String osRelease = null;
    public static String manufacturer = null;

    public static void loadFromContext(Context context) {
        osRelease = Build.VERSION.RELEASE;
        sdkInt = Build.VERSION.SDK_INT;
        deviceModel = Build.MODEL;
        manufacturer = Build.MANUFACTURER;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            // The "" prefix turns the int into a String, and turns a null versionName into the
            // text "null".
            versionCode = "" + packageInfo.versionCode;
            versionName = "" + packageInfo.versionName;
            channel = FileUtil.getSharedPreferencesKey(context, "channel", "no");
            packageName = packageInfo.packageName;
            filesDir = context.getFilesDir().getAbsolutePath();
            Log.i("ww", "channel:" + channel);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

}
