/*
 * Tapping a message row asks for confirmation in a CustomAlertDialog. OK deletes that row through
 * DeleteConfirmListener, which captures the clicked position, while Cancel only closes the prompt.
 */
package com.baidu.tv.app.dialog;

import android.view.View;
import android.widget.AdapterView;

class MessageItemClickListener implements AdapterView.OnItemClickListener {

	final MessageDialog dialog;

	MessageItemClickListener(MessageDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AlertDialogBuilder alert = new AlertDialogBuilder(this.dialog.getActivity());
		alert.setTitle("提示");
		alert.setMessage("确认删除吗");
		alert.setPositiveButton(android.R.string.ok, new DeleteConfirmListener(this, position));
		alert.setNegativeButton(android.R.string.cancel, null);
		alert.show();
	}
}
