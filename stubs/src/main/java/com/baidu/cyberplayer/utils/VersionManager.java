/*
 * Stand-in for the player SDK's version service, which tells the CPU type of the device and asks
 * the vendor's server where the codec libraries for that CPU are downloaded. This stand-in answers
 * with this machine's CPU type and, for a CPU that needs a download, offers the codec archive on the
 * stand-in server (updates.example, stubs.server.MediaApi).
 */
package com.baidu.cyberplayer.utils;

public class VersionManager {

    public enum CPU_TYPE {
        ARMV7_NEON, X86, UNKNOWN
    }

    public interface RequestCpuTypeAndFeatureCallback {
        void onComplete(CPU_TYPE type, int status);
    }

    public interface RequestDownloadUrlForCurrentVersionCallback {
        void onComplete(String url, int status);
    }

    private static final VersionManager INSTANCE = new VersionManager();

    public static VersionManager getInstance() {
        return INSTANCE;
    }

    public String getCurrentVersion() {
        return "1.0";
    }

    /** Answers at once with status 0 and this machine's CPU type. */
    public void getCurrentSystemCpuTypeAndFeature(int timeoutMs, String ak, String sk,
            RequestCpuTypeAndFeatureCallback callback) {
        String arch = System.getProperty("os.arch", "");
        CPU_TYPE type = CPU_TYPE.UNKNOWN;
        if (arch.startsWith("arm") || arch.startsWith("aarch64")) {
            type = CPU_TYPE.ARMV7_NEON;
        } else if (arch.equals("x86") || arch.equals("amd64") || arch.equals("x86_64") || arch.matches("i[3-6]86")) {
            type = CPU_TYPE.X86;
        }
        callback.onComplete(type, 0);
    }

    /** The address of this version's codec archive for the CPU type; none for ARMv7 NEON, which needs no download. */
    public void getDownloadUrlForCurrentVersion(int timeoutMs, CPU_TYPE type, String ak, String sk,
            RequestDownloadUrlForCurrentVersionCallback callback) {
        if (type == CPU_TYPE.ARMV7_NEON) {
            callback.onComplete(null, -1);
        } else {
            callback.onComplete("https://updates.example/cyberplayer/" + getCurrentVersion() + "/" + type + ".zip", 0);
        }
    }
}
