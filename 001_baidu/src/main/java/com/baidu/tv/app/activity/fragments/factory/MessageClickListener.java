/*
 * Opens a new message dialog in the factory's context when clicked.
 */
package com.baidu.tv.app.activity.fragments.factory;

import android.view.View;

import com.baidu.tv.app.dialog.MessageDialog;

class MessageClickListener implements View.OnClickListener {

	final MetroItemFactory adapter;
	
	MessageClickListener(MetroItemFactory adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		MessageDialog dialog = new MessageDialog();
		dialog.show(adapter.context);
	}

}
