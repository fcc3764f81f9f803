/* Stand-in for the statistics SDK's StatService: it records nothing and sends nothing. */
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    public static void onEvent(Context context, String eventId, String label) {
    }
}
