/*
 * Handles the OK button of the exit dialog: it dismisses the dialog through CustomAlertDialog,
 * then calls stopPlayback, which ends playback and closes the activity.
 */
package com.baidu.tv.app.activity.video.refactor;

import android.view.View;

import com.baidu.tv.app.dialog.CustomAlertDialog;

class DialogDismissListener implements View.OnClickListener {
    final VideoPlayActivity activity;

    DialogDismissListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CustomAlertDialog.dismiss(activity);
        activity.stopPlayback();
    }
}
