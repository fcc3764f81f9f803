/*
 * Downloads an APK over a URL connection, saves it to the installer's download location and hands
 * it to the system package installer. It runs as an AsyncTask: onPreExecute shows a horizontal
 * progress dialog, doInBackground streams the file in 1 KB chunks while publishing a percentage,
 * and onPostExecute dismisses the dialog. The installer supplies the target directory, file,
 * expected MD5 and context, and also shows the error dialog when the download or checksum check
 * fails.
 */
package com.baidu.tv.app.update;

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

class ApkDownloadTask extends AsyncTask<String, Integer, Boolean> {
	final ApkInstaller installer;
	private ProgressDialog progressDialog;

	ApkDownloadTask(ApkInstaller apkInstaller) {
		super();
		this.installer = apkInstaller;
	}

	/**
	 * Returns true only when at least one byte was copied without an exception, and closes both
	 * streams in every case.
	 */
	protected Boolean downloadApk(String... urls) {
		InputStream input = null;
		OutputStream output = null;
		byte[] buffer = null;
		Boolean isSuccess = false;
		try {
			URL url = new URL(installer.identity(urls[0]));
			URLConnection conn = url.openConnection();
			conn.setRequestProperty("connection", "close");
			conn.connect();
			int length = conn.getContentLength();
			installer.getDownloadDir();
			File target = new File(installer.targetDir);
			if (target.exists()) {
				installer.deleteFile(target);
			}
			target.mkdirs();
			Runtime.getRuntime().exec("chmod 755 " + target.getAbsolutePath());
			input = new BufferedInputStream(conn.getInputStream());
			output = new FileOutputStream(installer.apkFile);
			Runtime.getRuntime().exec("chmod 644 " + installer.apkFile.getAbsolutePath());
			buffer = new byte[0x400];
			long total = 0;
			while (true) {
				int n = input.read(buffer);
				if (n == -1) {
					break;
				}
				total += n;
				// Progress is a percentage of the reported content length, for example 1024 bytes
				// read of 2048 gives 100 * 1024 / 2048 = 50.
				this.publishProgress(new Integer[] { ((int) (100 * total / length)) });
				output.write(buffer, 0, n);
			}
			// An empty body leaves total at zero, so it counts as a failure.
			if (total > 0) {
				isSuccess = true;
			}
		} catch (Exception ex) {
			isSuccess = false;
			ex.printStackTrace();
		} finally {
			try {
				// streams stay null when the connection or file could not be opened
				if (output != null) {
					output.flush();
					output.close();
				}
				if (input != null) {
					input.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return isSuccess;
	}

	protected void showResult(Boolean result) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		// The install intent is sent only when the file exists and its MD5 matches the installer's
		// expected value.
		if (result && installer.apkFile.exists()
				&& Md5Utils.checkMd5(installer.md5, installer.apkFile.toString())) {
			Intent i = new Intent("android.intent.action.VIEW");
			i.setDataAndType(Uri.fromFile(new File(installer.targetDir, installer.fileName)), "application/vnd.android.package-archive");
			// NEW_TASK is required when the context starting the activity is not itself an
			// Activity.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			installer.context.startActivity(i);
		} else {
			installer.showDownloadErrorDlg(R.string.download_failed_dialog_message_download);
		}
	}

	protected void updateProgress(Integer... argments) {
		if (progressDialog != null) {
			progressDialog.setProgress(argments[0]);
		}
	}

	@Override
	protected Boolean doInBackground(String... urls) {
		return downloadApk(urls);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		showResult(result);
	}

	@Override
	protected void onPreExecute() {
		// The dialog is not cancelable, so it stays up until showResult dismisses it.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(installer.context);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setMessage(installer.context.getString(R.string.sys_activity_updata_version_downing));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		updateProgress(values);
	}
}
