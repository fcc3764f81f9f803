/*
 * Handles confirmation on the forced update dialog. It runs the installer's download-or-install
 * check for the URL and version that checkUpdate stored, then dismisses the dialog.
 */
package com.baidu.tv.app.update;

import android.view.View;

import com.baidu.tv.app.dialog.UpdateDialogFragment;

class ForceUpdateListener implements View.OnClickListener {
	final UpdateManager manager;
	final UpdateDialogFragment dialog;

	ForceUpdateListener(UpdateManager updateManager, UpdateDialogFragment dialog) {
		this.manager = updateManager;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		manager.installer.checkDownloadStep(manager.updateInfo.getUrl(), manager.updateInfo.getVersion());
		dialog.dismiss();
	}
}
