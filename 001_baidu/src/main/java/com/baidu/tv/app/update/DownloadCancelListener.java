/*
 * Closes the download error dialog when the user cancels. When the dialog sits on the splash
 * screen, it also moves on to the launcher and finishes the splash screen, so startup does not
 * stall there.
 */
package com.baidu.tv.app.update;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.baidu.tv.app.activity.HelloActivity;
import com.baidu.tv.app.activity.LauncherActivity;
import com.baidu.tv.app.dialog.CustomAlertDialog;

class DownloadCancelListener implements View.OnClickListener {
	final ApkInstaller installer;

	DownloadCancelListener(ApkInstaller apkInstaller) {
		this.installer = apkInstaller;
	}

	@Override
	public void onClick(View view) {
		CustomAlertDialog.dismiss((FragmentActivity) installer.context);
		if (installer.context instanceof HelloActivity) {
			HelloActivity activity = (HelloActivity) installer.context;
			Intent lanuchIntent = new Intent(activity, LauncherActivity.class);
			activity.startActivity(lanuchIntent);
			activity.finish();
		}
	}
}
