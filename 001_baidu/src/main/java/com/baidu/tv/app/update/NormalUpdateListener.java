/*
 * Handles confirmation on the optional update dialog. It passes the URL and version stored by
 * checkUpdate to the installer's download-or-install check, then closes the dialog.
 */
package com.baidu.tv.app.update;

import android.view.View;

import com.baidu.tv.app.dialog.UpdateDialogFragment;

class NormalUpdateListener implements View.OnClickListener {
	final UpdateManager manager;
	final UpdateDialogFragment dialog;

	NormalUpdateListener(UpdateManager updateManager, UpdateDialogFragment dialog) {
		this.manager = updateManager;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		manager.installer.checkDownloadStep(manager.updateInfo.getUrl(), manager.updateInfo.getVersion());
		dialog.dismiss();
	}
}
