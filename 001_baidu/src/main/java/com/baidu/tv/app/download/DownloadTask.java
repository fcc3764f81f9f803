/*
 * Runs one APK download off the main thread and then decides whether to install it. onPreExecute
 * shows a progress dialog on the shared context that the user cannot dismiss. doInBackground wipes
 * and recreates the cache directory, then streams the URL into the downloader's apkFile while
 * onProgressUpdate feeds percentages to the dialog. onPostExecute dismisses the dialog. Unless the
 * URL was cancelled, it opens the installer for a non-empty file with a matching MD5, or shows the
 * retry dialog otherwise. Paths and the expected checksum come from the ComponentDownloader fields
 * set by the latest doDownload.
 */
package com.baidu.tv.app.download;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.baidu.tv.app.R;
import com.baidu.tv.app.util.Md5Utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

class DownloadTask extends AsyncTask<String, Integer, Boolean> {
    final ComponentDownloader manager;
    private String url;
    InstallListener listener;
    private ProgressDialog progressDialog;

    public DownloadTask(ComponentDownloader componentDownloader, InstallListener l) {
        this.manager = componentDownloader;
        listener = l;
    }

    protected Boolean downloadFile(String... sUrl) {
        InputStream in = null;
        OutputStream out = null;
        Boolean result = true;
        try {
            // The unresolved URL is kept as the cancel-flag key, while the request goes to the
            // resolveUrl result.
            this.url = sUrl[0];
            URL url = new URL(this.manager.resolveUrl(sUrl[0]));
            URLConnection urlConn = url.openConnection();
            // Asks the server to close the socket after this transfer.
            urlConn.setRequestProperty("connection", "close");
            urlConn.connect();
            // This is -1 when the server sends no length, and then no progress is published.
            int lenghtOfFile = urlConn.getContentLength();
            manager.getDownloadDir();
            File apkCacheDir = new File(manager.cacheDir);
            // Removing the whole directory clears any earlier cached APK, so doDownload's
            // first-file check later sees only this download.
            if (apkCacheDir.exists()) {
                this.manager.deleteFile(apkCacheDir);
            }
            apkCacheDir.mkdirs();
            Runtime.getRuntime().exec("chmod 755 " + apkCacheDir.getAbsolutePath());
            in = new BufferedInputStream(urlConn.getInputStream());
            out = new FileOutputStream(this.manager.apkFile);
            long total = 0;
            int count;
            byte data[] = new byte[1024];
            while ((count = in.read(data)) != -1) {
                total += count;
                // Example: with 5000 bytes announced and 2048 read, progress is 2048*100/5000 =
                // 40. Because total is a long, total*100 cannot overflow an int.
                if (lenghtOfFile > 0) {
                    publishProgress((int) ((total * 100) / lenghtOfFile));
                }
                out.write(data, 0, count);
            }
            // An empty body counts as failure even when no exception was thrown.
            result = total > 0;
            Runtime.getRuntime().exec("chmod 644 " + this.manager.apkFile.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } finally {
            // Flush and close run on success and failure alike, so a partial file is never left
            // open.
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
    protected void handleDownloadResult(Boolean result) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // get returns a Boolean that is unboxed, so doDownload must have registered this URL.
        if (!this.manager.cancelFlags.get(url)) {
            // A true result is not enough: the file must also exist and match the expected
            // checksum before installing.
            if (result && this.manager.apkFile.exists() && Md5Utils.checkMd5(this.manager.md5, this.manager.apkFile.toString())) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                // This is the same path as apkFile, rebuilt from cacheDir and apkName.
                i.setDataAndType(Uri.fromFile(new File(this.manager.cacheDir, this.manager.apkName)), "application/vnd.android.package-archive");
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ComponentDownloader.context.startActivity(i);
                if (listener != null)
                    listener.startInstall();
            } else {
                this.manager.showDownloadErrorDlg(listener, R.string.download_failed_dialog_message_download);
            }
        }
    }

    protected void updateProgress(Integer... progress) 
    {
         if (progressDialog != null) 
         {
             progressDialog.setProgress(progress[0]);
         }
    }

    @Override
    protected Boolean doInBackground(String... sUrl) {
        return downloadFile(sUrl);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        handleDownloadResult(result);
    }

    @Override
    protected void onPreExecute() {
        // Created once per task and made non-cancelable, so the user cannot close it mid-download.
        if(progressDialog==null){
            progressDialog=new ProgressDialog(ComponentDownloader.context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMessage(ComponentDownloader.context.getString(R.string.sys_activity_updata_version_downing));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        updateProgress(progress);
    }
}
