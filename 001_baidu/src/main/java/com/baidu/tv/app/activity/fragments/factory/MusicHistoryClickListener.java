/*
 * Holds the factory reference. Its click handler takes no action.
 */
package com.baidu.tv.app.activity.fragments.factory;

import android.view.View;

class MusicHistoryClickListener implements View.OnClickListener {

	final MetroItemFactory adapter;
	
	MusicHistoryClickListener(MetroItemFactory adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
	}

}
