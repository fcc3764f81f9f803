/*
 * Back-key handler for UpdateDialogFragment that acts on the key release and consumes it only when
 * the host is HelloActivity or PushUpdateAlertDialogActivity.
 */
package com.baidu.tv.app.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.baidu.tv.app.activity.HelloActivity;
import com.baidu.tv.app.activity.PushUpdateAlertDialogActivity;

class HelloBackKeyListener implements DialogInterface.OnKeyListener {
    final UpdateDialogFragment dialog;

    HelloBackKeyListener(UpdateDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.dialog.getActivity() instanceof HelloActivity) {
                // In HelloActivity, a dialog that shows its cancel button sends the user to the
                // launcher; otherwise the activity is finished.
                if (this.dialog.showCancelButton) {
                    this.dialog.goToLauncher();
                } else {
                    this.dialog.getActivity().finish();
                }
                return true;
            } else if (this.dialog.getActivity() instanceof PushUpdateAlertDialogActivity) {
                this.dialog.getActivity().finish();
                return true;
            }
        }
        // Key presses, other keys and other host activities fall through to the dialog's default
        // handling.
        return false;
    }
}
