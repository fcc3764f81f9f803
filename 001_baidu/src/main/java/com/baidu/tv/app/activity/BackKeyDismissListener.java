/*
 * Dismisses the activity's progressDialog when the back key reaches the dialog.
 */
package com.baidu.tv.app.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyDismissListener implements DialogInterface.OnKeyListener {

    final AbsBaseActivity activity;

    BackKeyDismissListener(AbsBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keycode, KeyEvent event) {
        if (keycode == KeyEvent.KEYCODE_BACK) {
            activity.progressDialog.dismiss();
        }
        // Returning false leaves the key event unconsumed, so the dialog's default back handling
        // still runs.
        return false;
    }

}
