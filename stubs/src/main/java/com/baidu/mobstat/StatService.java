/* Stand-in for the statistics SDK's StatService: it records nothing and sends nothing. */
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onEvent(Context context, String eventId, String label, int count) {
    }

    /** A page (activity or fragment) goes out of sight. */
    public static void onPause(Object page) {
    }

    /** A page (activity or fragment) comes into sight. */
    public static void onResume(Object page) {
    }

    public static void setAppChannel(Context context, String channel, boolean saveChannel) {
    }

    public static void setOn(Context context, int exceptionLog) {
    }
}
