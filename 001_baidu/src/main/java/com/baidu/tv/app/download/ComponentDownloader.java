/*
 * Coordinates fetching and installing one component APK. doDownload builds a cache path from the
 * package name and version. If that directory is missing or empty, it starts a DownloadTask. A
 * cached file whose name and MD5 match is handed to the package installer, and any other cached
 * state shows the retry dialog. The single shared instance holds the current URL, checksum and
 * file paths, which DownloadTask and the dialog listeners read. Each new doDownload overwrites
 * them, and each getInstance call replaces the static context used for dialogs and intents.
 */
package com.baidu.tv.app.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;

import com.baidu.tv.app.R;
import com.baidu.tv.app.dialog.AlertDialogBuilder;
import com.baidu.tv.app.util.Md5Utils;
import com.baidu.tv.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class ComponentDownloader {
    private static ComponentDownloader instance;
    String apkName = "";
    String cacheDir;
    File apkFile;
    String downloadUrl;
    String md5;
    /**
     * Per-URL cancel state: doDownload sets the URL's entry to false and cancelDownload sets it to
     * true. DownloadTask unboxes the entry after the transfer, so the URL must already have one.
     */
    HashMap<String, Boolean> cancelFlags = new HashMap<String, Boolean>();
    private String installedVersion;
    /**
     * Shared by every class in the package to show dialogs and start the installer.
     */
    static Context context;
    
    private ComponentDownloader() {
    }
    
    private ComponentDownloader(Context c) {
        context = c;
    }
    
    final String resolveUrl(String url) {
        return url;
    }
    
    final void startDownload(InstallListener l, String url) {
        new DownloadTask(this, l).execute(url);
    }
    
    final String getDownloadDir() {
        // Uses a Cloud2TV folder on the SD card when FileUtil reports one. Otherwise it falls back
        // to cacheDir, which is only set once doDownload has run.
        return FileUtil.getSdDirectory() != null ?  FileUtil.getSdDirectory() + "/Cloud2TV" : cacheDir;
    }
    
    /**
     * Creates the instance on the first call. Every call, the first included, replaces the shared
     * context with c.
     */
    public static ComponentDownloader getInstance(Context c){
        if (instance == null) {
            instance = new ComponentDownloader(c);
        }
        
        context = c;
        
        return instance;
    }
    
    public void cancelDownload(String url){
        cancelFlags.put(url, new Boolean(true));
    }
    
    /**
     * Deletes children before the directory itself, because File.delete does not remove a
     * non-empty directory. A path that does not exist is ignored.
     */
    public void deleteFile(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
            file.delete();
        } 
    }

    public void doDownload(final String url, final String pkgName, final String curVersion, String md5, final InstallListener l) {
        if (context == null) {
            return;
        }
        
        // The flag is reset so that an earlier cancel of the same URL does not suppress this run's
        // result.
        cancelFlags.put(url, new Boolean(false));
        downloadUrl = url;
        this.md5 = md5;
        // Example: package a.b at version 2 gives component-a.b2.apk.
        this.apkName = "component-" + pkgName + curVersion + ".apk";
        // Environment.getDataDirectory() is /data, so this resolves to
        // /data/data/<package>/Cloud2TV, where DownloadTask writes apkFile.
        this.cacheDir =  Environment.getDataDirectory() +  "/data/" + context.getPackageName() + "/Cloud2TV";
        File dbCacheDir = new File(this.cacheDir);
        this.apkFile = new File(dbCacheDir, this.apkName);
        if (dbCacheDir != null && dbCacheDir.exists()) {
            File[] files = dbCacheDir.listFiles();
            // Only the first listed file is examined. An empty directory means nothing is cached,
            // so a fresh download starts.
            if (files.length == 0 || files[0] == null) {
                startDownload(l, url);
            } else {
                String  file2 = files[0].getName();
                // An already cached APK with a matching name and checksum is installed directly
                if (installedVersion != curVersion && apkName.equals(file2) && Md5Utils.checkMd5(this.md5, apkFile.toString())) {
                    // The directory is made searchable and the APK readable by other processes
                    // before the install intent is sent.
                    try {
                        Runtime.getRuntime().exec("chmod 755 " + dbCacheDir.getAbsolutePath());
                        Runtime.getRuntime().exec("chmod 644 " + apkFile.getAbsolutePath());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                    // NEW_TASK lets the intent start from a context that is not an Activity.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                    if (l != null)
                        l.startInstall();
                } else {
                    showDownloadErrorDlg(l, R.string.download_failed_dialog_message_install);
                }
            }
        } else {
            startDownload(l, url);
        }
    }
    
    public void showDownloadErrorDlg(InstallListener l, int msg){
        // Retry restarts downloadUrl with the same listener, and cancel goes to
        // CancelClickListener. The context must be a FragmentActivity for the cast.
        AlertDialogBuilder builder = new AlertDialogBuilder((FragmentActivity)context);
        builder.setMessage(msg);
        builder.setPositiveButton(R.string.download_failed_dialog_positive_button, new RetryClickListener(this, l));
        builder.setNegativeButton(android.R.string.cancel, new CancelClickListener(this));
        builder.show();
    }
}
