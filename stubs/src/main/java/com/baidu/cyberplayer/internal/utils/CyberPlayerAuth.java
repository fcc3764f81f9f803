/*
 * Stand-in for the player SDK's licence check, which asks the vendor's licence server whether the
 * app's keys may use each kind of source in software decoding. This stand-in has no licence
 * server and always refuses: software decoding stays locked, hardware decoding is not asked.
 */
package com.baidu.cyberplayer.internal.utils;

import android.content.Context;

public final class CyberPlayerAuth {
    private static CyberPlayerAuth instance;
    private static String ak = "";
    private static String sk = "";

    private CyberPlayerAuth() {
    }

    public static synchronized CyberPlayerAuth getInstance(Context context) {
        if (instance == null) {
            instance = new CyberPlayerAuth();
        }
        return instance;
    }

    public static void setBAEKey(String accessKey, String secretKey) {
        ak = accessKey;
        sk = secretKey;
    }

    /** The licence server is not reachable here, so no index gets enabled. */
    public void checkAuthSign() {
    }

    /** Whether the licence enables a kind of source ("01" http, "02" m3u8, "03" rmvb, "06" p2p): never. */
    public boolean isIndexEnabled(String index) {
        return false;
    }
}
