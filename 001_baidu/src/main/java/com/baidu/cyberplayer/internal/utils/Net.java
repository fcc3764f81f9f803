/*
 * Static helpers that report the device's network state: a non-loopback local IP address, a
 * network type string, overall connectivity, and whether WiFi is up. Connectivity and type come
 * from ConnectManager, while the WiFi check queries the system ConnectivityManager directly. No
 * state is kept between calls.
 */
package com.baidu.cyberplayer.internal.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.cyberplayer.common.net.ConnectManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class Net {
    private static final String TAG = Net.class.getSimpleName();
    private static final boolean DEBUG = false;

    /**
     * 获取本机IP
     */
    public static String getIpAddress(Context context) {
        // Scans every address of every interface and overwrites ip on each non-loopback match, so
        // the last such address enumerated wins, and it may be IPv6. If there is no match or a
        // SocketException occurs, the result is null.
        String ip = null;
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface nif = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = nif.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        ip = inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException e) {
            ip = null;
        }
        return ip;
    }

    /**
     * 网络类型，如 wifi, 2g, 3g, 4g
     */
    public static String getNetType(Context context) {
        // Connectivity is checked first, so the type string from ConnectManager is only used when
        // a network is connected. Both "not connected" and "no type" give "connectionless".
        String nettype = null;
        ConnectManager conn = new ConnectManager(context);
        if (!ConnectManager.isNetworkConnected(context)) {
            nettype = "connectionless";
        } else {
            nettype = conn.getNetType();
            if (nettype == null)
                nettype = "connectionless";
        }
        return nettype;
    }

    /**
     * 判断网络可用
     */
    public static boolean isNetworkConnected(Context context) {
        boolean result = false;
        result = ConnectManager.isNetworkConnected(context);
        return result;
    }

    /*
     * 判断当前网络是否是WIFI模式
     */
    public static boolean isWifiConnected(Context context) {
        // Checks in two steps: some active network must be connected or connecting, and then the
        // WiFi network itself must be. A missing connectivity service gives false.
        boolean result = false;
        ConnectivityManager mConnMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnMgr == null) {
            result = false;
        } else {
            NetworkInfo netInfo = mConnMgr.getActiveNetworkInfo();
            if (netInfo == null || !netInfo.isConnectedOrConnecting()) // 网络未连接或不可用
            {
                result = false;
            } else {
                netInfo = mConnMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                result = (netInfo != null && netInfo.isConnectedOrConnecting());
            }
        }
        return result;
    }
}
