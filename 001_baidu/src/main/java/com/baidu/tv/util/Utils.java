package com.baidu.tv.util;

public class Utils {

    public static void debug(String tag, String msg) {
        Logger.debug(tag, msg);
    }
}
