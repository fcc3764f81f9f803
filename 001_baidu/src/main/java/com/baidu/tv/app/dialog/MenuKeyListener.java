/*
 * Lets the menu key close SubtitleSelectDialog on key press and consumes that event; other keys
 * and the menu key's release pass through.
 */
package com.baidu.tv.app.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class MenuKeyListener implements DialogInterface.OnKeyListener {

	final SubtitleSelectDialog dialog;

	MenuKeyListener(SubtitleSelectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_MENU:
				this.dialog.closeDialog();
				return true;
			}
		}
		return false;
	}
}
