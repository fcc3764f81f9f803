/*
 * Cancel-button handler for CustomAlertDialog that dismisses the dialog first and then runs the
 * caller's negative listener, if one was set.
 */
package com.baidu.tv.app.dialog;

import android.view.View;

class CustomAlertCancelListener implements View.OnClickListener {

	final CustomAlertDialog dialog;

	CustomAlertCancelListener(CustomAlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
		if (this.dialog.negativeListener != null) {
			this.dialog.negativeListener.onClick(v);
		}
	}
}
