package com.baidu.tv.app.activity.video.refactor.mediaplayer.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.cyberplayer.utils.VersionManager;
import com.baidu.tv.util.FileUtil;
import com.baidu.tv.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Makes sure the player's native libraries are there before playback, as the media player
 * container does: the CPU type is asked for; an ARMv7 NEON CPU needs nothing, any other gets the
 * codec archive of the current version downloaded and unpacked into the files directory. The
 * same shared preference keys ("isNeedDownloadSO", "isDownloaded") record the outcome.
 */
public class NativeLibsLoader implements VersionManager.RequestCpuTypeAndFeatureCallback,
        VersionManager.RequestDownloadUrlForCurrentVersionCallback {
    private static final String TAG = "NativeLibsLoader";
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private NativeLibsListener listener;

    public NativeLibsLoader(Context context) {
        this.context = context;
    }

    /**
     * True when the libraries need no download or have been downloaded.
     */
    public boolean isChecked() {
        return !FileUtil.getSharedPreferencesKey(context, "isNeedDownloadSO", true)
                || FileUtil.getSharedPreferencesKey(context, "isDownloaded", false);
    }

    public void checkAndDownload(NativeLibsListener listener) {
        this.listener = listener;
        listener.onRequestNativeLibsStart();
        VersionManager.getInstance().getCurrentSystemCpuTypeAndFeature(5000, "YOUR_API_KEY", "YOUR_SECRET_KEY", this);
    }

    @Override
    public void onComplete(VersionManager.CPU_TYPE cpuType, int statusCode) {
        if (statusCode != 0) {
            complete(false, true);
        } else if (cpuType == VersionManager.CPU_TYPE.ARMV7_NEON) {
            FileUtil.setSharedPreferencesKey(context, "isNeedDownloadSO", false);
            complete(true, false);
        } else {
            FileUtil.setSharedPreferencesKey(context, "isNeedDownloadSO", true);
            VersionManager.getInstance().getDownloadUrlForCurrentVersion(5000, cpuType, "YOUR_API_KEY", "YOUR_SECRET_KEY", this);
        }
    }

    @Override
    public void onComplete(final String url, int statusCode) {
        if (statusCode != 0) {
            complete(false, true);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = download(url);
                FileUtil.setSharedPreferencesKey(context, "isDownloaded", ok);
                complete(ok, true);
            }
        }).start();
    }

    /**
     * Fetches the archive to SOLib/so.zip and unpacks it into the files directory.
     */
    private boolean download(String url) {
        File soDir = new File(context.getFilesDir().getParentFile(), "SOLib");
        File zip = new File(soDir, "so.zip");
        try {
            soDir.mkdirs();
            URLConnection conn = new URL(url).openConnection();
            InputStream in = conn.getInputStream();
            FileOutputStream out = new FileOutputStream(zip);
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.close();
            in.close();
            FileUtil.upZipFile(zip, context.getFilesDir().getAbsolutePath());
            return true;
        } catch (Exception e) {
            Logger.e(TAG, "download " + url, e);
            return false;
        } finally {
            FileUtil.deleteFile(soDir);
        }
    }

    private void complete(final boolean success, final boolean showMessage) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRequestNativeLibsComplete(success, showMessage);
            }
        });
    }
}
