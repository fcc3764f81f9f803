/*
 * The cancel action of the download-error dialog that ComponentDownloader shows: it closes the
 * dialog and, when the shared context is the HelloActivity, moves on to LauncherActivity.
 */
package com.baidu.tv.app.download;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.baidu.tv.app.activity.HelloActivity;
import com.baidu.tv.app.activity.LauncherActivity;
import com.baidu.tv.app.dialog.CustomAlertDialog;

class CancelClickListener implements View.OnClickListener {
    final ComponentDownloader manager;

    CancelClickListener(ComponentDownloader manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        // The cast requires the shared context to be a FragmentActivity. The dismiss runs first,
        // so the dialog closes whatever the activity type is.
        CustomAlertDialog.dismiss((FragmentActivity) ComponentDownloader.context);
        // Only HelloActivity sends the user on and finishes itself. In any other activity,
        // cancelling just closes the dialog.
        if (ComponentDownloader.context instanceof HelloActivity) {
            HelloActivity helloActivity = (HelloActivity) ComponentDownloader.context;
            Intent intent = new Intent(helloActivity, LauncherActivity.class);
            helloActivity.startActivity(intent);
            helloActivity.finish();
        }
    }

}
