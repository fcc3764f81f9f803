/*
 * Starts AppListActivity with no extras, so it shows all apps and has no favourite slot set.
 */
package com.baidu.tv.app.activity.fragments.factory;

import android.content.Intent;
import android.view.View;

import com.baidu.tv.app.activity.app.AppListActivity;

class VideoTestClickListener implements View.OnClickListener {

	final MetroItemFactory adapter;
	
	VideoTestClickListener(MetroItemFactory adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, AppListActivity.class);
		adapter.context.startActivity(intent);
	}

}
