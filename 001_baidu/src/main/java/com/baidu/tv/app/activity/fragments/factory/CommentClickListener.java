/*
 * Opens a new feedback dialog in the factory's context when clicked.
 */
package com.baidu.tv.app.activity.fragments.factory;

import android.view.View;

import com.baidu.tv.app.dialog.FeedbackDialog;

class CommentClickListener implements View.OnClickListener {

	final MetroItemFactory adapter;
	
	CommentClickListener(MetroItemFactory adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		FeedbackDialog dialog = new FeedbackDialog();
		dialog.show(adapter.context);
	}

}
