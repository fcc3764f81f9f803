package com.baidu.tv.util;

import java.net.NetworkInterface;
import java.net.SocketException;

/**
 * 网络相关工具
 */
public class NetUtils {

    /**
     * 有线网卡的接口名
     */
    public static String ethernetInterface = "eth0";

    /**
     * 取网卡的MAC地址，形如"00:11:22:33:44:55"；网卡不存在或无地址时返回空串
     */
    public static String getMACAddress(String interfaceName) {
        try {
            NetworkInterface ni = NetworkInterface.getByName(interfaceName);
            byte[] mac = ni == null ? null : ni.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (SocketException e) {
            Logger.e("NetUtils", "getMACAddress", e);
            return "";
        }
    }
}
