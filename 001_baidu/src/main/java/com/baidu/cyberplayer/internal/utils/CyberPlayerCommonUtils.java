package com.baidu.cyberplayer.internal.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CyberPlayerCommonUtils {

    /** What the player learns of the CPU: its architecture, core count and top clock (kHz, 0 if unknown). */
    public static class CPUInfo {
        public String mCPUType;
        public int mCPUCount;
        public long mCPUMaxFreq;
    }

    /** Lower-case hex MD5 of the UTF-8 bytes of text. */
    public static String toMd5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Width and height in pixels, and the density in dpi. */
    public static int[] getScreenInfo(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        return new int[] {dm.widthPixels, dm.heightPixels, dm.densityDpi};
    }

    public static String getStringFromInput(InputStream input) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = input.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    /** The stream's text, or null when it cannot be read. */
    public static String convertStreamToString(InputStream input) {
        try {
            return getStringFromInput(input);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                input.close();
            } catch (IOException e) {
            }
        }
    }

    public static boolean isOnlineVideoPath(String path) {
        return path != null && (path.startsWith("http://") || path.startsWith("https://") || path.startsWith("rtsp://")
                || path.startsWith("rtmp://") || path.startsWith("bdhd://") || path.startsWith("p2p://"));
    }

    public static boolean checkFileExist(String path) {
        return path != null && new File(path).isFile();
    }

    /**
     * How well the device can decode at its screen size, from 0 (unknown) to 1: the cores times
     * their top clock in GHz, where 4 GHz in all suffices for a 1280x720 screen.
     */
    public static double guessDeviceAbility(CPUInfo cpu, int width, int height) {
        if (cpu == null || cpu.mCPUMaxFreq <= 0 || width <= 0 || height <= 0) {
            return 0;
        }
        double power = cpu.mCPUCount * cpu.mCPUMaxFreq / 1000000.0;
        double needed = 4.0 * width * height / (1280.0 * 720.0);
        return Math.min(1.0, power / needed);
    }

    public static CPUInfo getCPUInfo() {
        CPUInfo info = new CPUInfo();
        info.mCPUType = System.getProperty("os.arch");
        info.mCPUCount = Runtime.getRuntime().availableProcessors();
        String freq = readLine("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq", null);
        if (freq != null) {
            try {
                info.mCPUMaxFreq = Long.parseLong(freq.trim());
            } catch (NumberFormatException e) {
            }
        }
        return info;
    }

    /** Total memory in kB, from /proc/meminfo (0 if unknown). */
    public static long getTotalMemory() {
        String line = readLine("/proc/meminfo", "MemTotal");
        if (line != null) {
            try {
                return Long.parseLong(line.replaceAll("\\D", ""));
            } catch (NumberFormatException e) {
            }
        }
        return 0;
    }

    public static String getCpuModel() {
        String line = readLine("/proc/cpuinfo", "model name");
        if (line == null) {
            line = readLine("/proc/cpuinfo", "Hardware");
        }
        return value(line);
    }

    public static String getCpuFeature() {
        String line = readLine("/proc/cpuinfo", "flags");
        if (line == null) {
            line = readLine("/proc/cpuinfo", "Features");
        }
        return value(line);
    }

    private static String value(String line) {
        return line == null ? "" : line.substring(line.indexOf(':') + 1).trim();
    }

    /** The first line of the file that starts with prefix (any line for null), or null. */
    private static String readLine(String file, String prefix) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String line;
            while ((line = reader.readLine()) != null) {
                if (prefix == null || line.startsWith(prefix)) {
                    return line;
                }
            }
        } catch (IOException e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }
}
