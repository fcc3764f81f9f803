/*
 * Opens the about dialog, loaded from a fixed page address, in the factory's context when clicked.
 */
package com.baidu.tv.app.activity.fragments.factory;

import android.view.View;

import com.baidu.tv.app.dialog.AboutDialog;

class AboutClickListener implements View.OnClickListener {

	final MetroItemFactory adapter;
	
	AboutClickListener(MetroItemFactory adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		AboutDialog aboutDialog = new AboutDialog("http://tv.example/assets/notice/protocal.html");
		aboutDialog.show(adapter.context);
	}

}
