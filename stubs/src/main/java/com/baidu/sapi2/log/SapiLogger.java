/* Stand-in for the account SDK's (sapi2) logger. */
package com.baidu.sapi2.log;

import android.util.Log;

public final class SapiLogger {

    private SapiLogger() {
    }

    public static void w(Throwable t) {
        Log.w("sapi", t);
    }
}
