/*
 * Decides whether an update package already on disk can be installed or must be downloaded again,
 * and shows a retry-or-cancel dialog when the local package cannot be used. checkDownloadStep
 * builds the expected file from the app's private data directory and the version, checks the file
 * against the checksum UpdateManager stored, and on a match hands it to the system package
 * installer. The retry and cancel listeners read context and downloadUrl back from this object, so
 * checkDownloadStep must run before a retry.
 */
package com.baidu.tv.app.update;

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

public class ApkInstaller {
	String downloadUrl;
	String md5;
	String targetDir;
	String fileName = "";
	Context context;
	File apkFile;
	private String currentVersion;

	public ApkInstaller(Context context) {
		super();
		this.context = context;
		// Refreshes the static AppVersion fields so versionName holds the installed version before
		// it is copied.
		AppVersion.loadFromContext(this.context);
		currentVersion = AppVersion.versionName;
	}

	final String getDownloadDir() {
		if (FileUtil.getSdDirectory() != null) {
			return FileUtil.getSdDirectory() + "/Cloud2TV";
		} else {
			return targetDir;
		}
	}

	final void startDownload(String url) {
		ApkDownloadTask downloadTask = new ApkDownloadTask(this);
		downloadTask.execute(url);
	}

	final String identity(String obj) {
		return obj;
	}

	public void checkDownloadStep(String url, String version) {
		// Reads the checksum that UpdateManager saved under "package_md5"; an empty value is
		// returned when nothing was saved.
		md5 = UpdateManager.getInstances(context).getMd5();
		downloadUrl = url;
		// For example, version "2.1.0" gives "cloudtv-2.1.0.apk".
		this.fileName = "cloudtv-" + version + ".apk";
		String path = Environment.getDataDirectory() + "/data/" + context.getPackageName() + "/Cloud2TV";
		targetDir = path;
		File targetFile = new File(targetDir);
		apkFile = new File(targetFile, fileName);
		// A missing directory or file falls through to a fresh download.
		if (targetFile != null && targetFile.exists() && apkFile.exists()) {
			if (currentVersion != version) {
				if (Md5Utils.checkMd5(this.md5, apkFile.toString())) {
					try {
						// The package installer runs in another process, so the directory must be
						// traversable and the file readable by others.
						Runtime.getRuntime().exec("chmod 755 " + targetFile.getAbsolutePath());
						Runtime.getRuntime().exec("chmod 644 " + apkFile.getAbsolutePath());
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					Intent i = new Intent("android.intent.action.VIEW");
					i.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
					// Starting an activity from a context that is not an Activity requires this
					// flag.
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(i);
				} else {
					showDownloadErrorDlg(R.string.download_failed_dialog_message_install);
				}
			} else {
				showDownloadErrorDlg(R.string.download_failed_dialog_message_install);
			}
		} else {
			startDownload(url);
		}
	}

	/**
	 * Children are deleted first because File.delete fails on a directory that is not empty.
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

	public void showDownloadErrorDlg(int stringReason) {
		// The context must be a FragmentActivity, or this cast throws ClassCastException.
		AlertDialogBuilder builder = new AlertDialogBuilder((FragmentActivity) context);
		builder.setMessage(stringReason);
		builder.setPositiveButton(R.string.download_failed_dialog_positive_button, new DownloadRetryListener(this));
		builder.setNegativeButton(android.R.string.cancel, new DownloadCancelListener(this));
		builder.show();
	}

}
