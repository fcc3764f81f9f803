/*
 * Opens the app list through the factory, passing -1 and this item's position.
 */
package com.baidu.tv.app.activity.fragments.factory;

import android.view.View;

class AppClickListener implements View.OnClickListener {

	final MetroItemFactory adapter;
	final int position;
	
	AppClickListener(MetroItemFactory adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		adapter.startAppListActivity(-1, position);
	}

}
