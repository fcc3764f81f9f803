/*
 * Retries the download with the URL saved by the last checkDownloadStep call, then closes the
 * error dialog.
 */
package com.baidu.tv.app.update;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.baidu.tv.app.dialog.CustomAlertDialog;

class DownloadRetryListener implements View.OnClickListener {
	final ApkInstaller installer;

	DownloadRetryListener(ApkInstaller apkInstaller) {
		this.installer = apkInstaller;
	}

	@Override
	public void onClick(View view) {
		installer.startDownload(installer.downloadUrl);
		CustomAlertDialog.dismiss((FragmentActivity) installer.context);
	}
}
