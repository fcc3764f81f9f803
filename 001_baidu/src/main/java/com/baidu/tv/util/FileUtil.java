package com.baidu.tv.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * 文件、配置与格式化工具
 */
public class FileUtil {

    private static final String PREFERENCES_NAME = "cloud2tv";

    /**
     * SD卡根目录，未挂载时返回null
     */
    public static String getSdDirectory() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getPath();
        }
        return null;
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static String getSharedPreferencesKey(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static boolean getSharedPreferencesKey(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static int getSharedPreferencesKey(Context context, String key, int defValue) {
        return getPreferences(context).getInt(key, defValue);
    }

    public static void setSharedPreferencesKey(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).commit();
    }

    public static void setSharedPreferencesKey(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).commit();
    }

    public static void setSharedPreferencesKey(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).commit();
    }

    /**
     * 当前是否有已连接的网络
     */
    public static boolean checkWifiAvailible(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 把字节数转成易读的大小，如"1.5 GB"
     */
    public static String convertStorage(long size) {
        long kb = 1024;
        long mb = kb * 1024;
        long gb = mb * 1024;
        if (size >= gb) {
            return String.format("%.1f GB", (float) size / gb);
        } else if (size >= mb) {
            return String.format("%.1f MB", (float) size / mb);
        } else if (size >= kb) {
            return String.format("%.1f KB", (float) size / kb);
        }
        return size + " B";
    }

    /**
     * 删除文件或整个目录
     */
    public static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /**
     * 文件或目录的总字节数
     */
    public static long getFileSize(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFileSize(child);
        }
        return size;
    }

    /**
     * 秒数转成"hh:mm:ss"，不足一小时为"mm:ss"（播放器的位置和时长以秒计）
     */
    public static String formatTime(int seconds) {
        int hours = seconds / 3600;
        int minutes = seconds / 60 % 60;
        seconds %= 60;
        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format("%02d:%02d", minutes, seconds);
    }

    public static Point getDisplayScreenResolution(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        return point;
    }

    /**
     * 路径中最后一个"/"之后的文件名
     */
    public static String getNameFromFilepath(String filepath) {
        int pos = filepath.lastIndexOf('/');
        return pos != -1 ? filepath.substring(pos + 1) : filepath;
    }

    /**
     * 路径中最后一个"/"之前的目录部分
     */
    public static String getPathFromFilepath(String filepath) {
        int pos = filepath.lastIndexOf('/');
        return pos != -1 ? filepath.substring(0, pos) : "";
    }

    /**
     * 把zip文件解压到folderPath目录
     */
    public static void upZipFile(File zipFile, String folderPath) throws ZipException, IOException {
        File folder = new File(folderPath);
        folder.mkdirs();
        ZipFile zf = new ZipFile(zipFile);
        try {
            byte[] buffer = new byte[8192];
            for (Enumeration<? extends ZipEntry> entries = zf.entries(); entries.hasMoreElements();) {
                ZipEntry entry = entries.nextElement();
                File target = new File(folder, entry.getName());
                String base = folder.getCanonicalPath();
                String dest = target.getCanonicalPath();
                if (!dest.equals(base) && !dest.startsWith(base + File.separator)) {
                    throw new ZipException("Entry outside target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                InputStream in = zf.getInputStream(entry);
                OutputStream out = new FileOutputStream(target);
                try {
                    int len;
                    while ((len = in.read(buffer)) > 0) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    in.close();
                    out.close();
                }
            }
        } finally {
            zf.close();
        }
    }
}
