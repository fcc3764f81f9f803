package com.baidu.tv.util;

import android.util.Log;

/**
 * 日志输出，按级别开关
 */
public final class Logger {

    public static final int DEBUG = 0;

    public static final int INFO = 1;

    public static final int WARN = 2;

    public static final int ERROR = 3;

    /**
     * 低于此级别的日志不输出
     */
    public static int level = DEBUG;

    private Logger() {
    }

    public static boolean canLog(int logLevel) {
        return logLevel >= level;
    }

    public static void d(String tag, String msg) {
        if (canLog(DEBUG)) {
            Log.d(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (canLog(INFO)) {
            Log.i(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (canLog(WARN)) {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (canLog(ERROR)) {
            Log.e(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (canLog(ERROR)) {
            Log.e(tag, msg, tr);
        }
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        e(tag, msg, tr);
    }
}
