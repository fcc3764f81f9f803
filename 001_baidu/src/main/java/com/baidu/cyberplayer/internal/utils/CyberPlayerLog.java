package com.baidu.cyberplayer.internal.utils;

import android.util.Log;

/**
 * The SDK's log. Level 0 logs nothing; 1 errors only, up to 5 for everything (verbose).
 */
public class CyberPlayerLog {
    private static int sLogLevel = 5;

    public static void setLogLevel(int level) {
        sLogLevel = level;
    }

    public static void v(String tag, String msg) {
        if (sLogLevel >= 5) {
            Log.v(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (sLogLevel >= 3) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (sLogLevel >= 2) {
            Log.w(tag, msg);
        }
    }
}
