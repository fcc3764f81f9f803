/*
 * Key listener for ShooterGzipDialogFragment: a MENU key-down closes the whole menu and is
 * consumed.
 */
package com.baidu.tv.app.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ShooterGzipKeyListener implements DialogInterface.OnKeyListener {
    final ShooterGzipDialogFragment fragment;

    ShooterGzipKeyListener(ShooterGzipDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_MENU:
                    this.fragment.closeMenu();
                    return true;
                default:
                    break;
            }
        }
        // Key-up events and all other keys are left to the dialog's default handling, such as
        // Back.
        return false;
    }
}
