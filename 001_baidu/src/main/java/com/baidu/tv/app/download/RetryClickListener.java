/*
 * Retry action of the download-error dialog: it restarts the download with the same install
 * listener, then closes the dialog.
 */
package com.baidu.tv.app.download;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.baidu.tv.app.dialog.CustomAlertDialog;

class RetryClickListener implements View.OnClickListener {
    final ComponentDownloader manager;
    final InstallListener listener;

    RetryClickListener(ComponentDownloader manager, InstallListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // downloadUrl is shared state, so a newer doDownload call changes which URL gets retried.
        manager.startDownload(listener, manager.downloadUrl);
        CustomAlertDialog.dismiss((FragmentActivity) ComponentDownloader.context);
    }

}
