/*
 * Positive-button handler for deleting one saved message. It removes the message from MessageStore
 * and refreshes the main fragment if one is showing. It then drops the row from the open
 * MessageDialog and closes the confirmation dialog.
 */
package com.baidu.tv.app.dialog;

import android.view.View;

import com.baidu.tv.app.Cloud2TVApplication;
import com.baidu.tv.data.db.green.MessageStore;

class DeleteConfirmListener implements View.OnClickListener {

	final MessageItemClickListener parent;
	final int position;

	DeleteConfirmListener(MessageItemClickListener parent,int position) {
		this.parent = parent;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The id is read before remove(position), because the removal shifts later rows down.
		Long id = (Long)parent.dialog.messages.get(position).get("id");
		MessageStore.deleteFromId(v.getContext(), id);
		if (Cloud2TVApplication.getActivity() != null
				&& Cloud2TVApplication.getActivity().getFragment() != null) {
			Cloud2TVApplication.getActivity().getFragment().updateView();
		}
		parent.dialog.messages.remove(position);
		parent.dialog.adapter.notifyDataSetChanged();
		CustomAlertDialog.dismiss(this.parent.dialog.getActivity());
	}
}
