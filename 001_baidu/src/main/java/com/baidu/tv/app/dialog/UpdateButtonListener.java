/*
 * Button handler for UpdateDialogFragment that sends the user to the launcher unless the dialog's
 * from value is 3, in which case it finishes the host activity.
 */
package com.baidu.tv.app.dialog;

import android.view.View;

class UpdateButtonListener implements View.OnClickListener {

	final UpdateDialogFragment dialog;

	UpdateButtonListener(UpdateDialogFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (this.dialog.from != 3) {
			this.dialog.goToLauncher();
		} else {
			this.dialog.getActivity().finish();
		}
	}
}
