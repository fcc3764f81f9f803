/*
 * Checks the tile's package tag when clicked. A real package is launched through AppInfoManager.
 */
package com.baidu.tv.app.activity.fragments.factory;

import android.view.View;

import com.baidu.tv.app.activity.app.AppInfoManager;

class AppItemClickListener implements View.OnClickListener {

	final MetroItemFactory adapter;
	final int position;
	
	AppItemClickListener(MetroItemFactory adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		String pkg = (String) v.getTag();
    	// A null or empty tag, or the literal text "null", is treated as an empty slot and opens
    	// the app list with this position and 2.
    	if(pkg == null || "".equals(pkg) || "null".equals(pkg)){
    		adapter.startAppListActivity(position, 2);
    	}else{
    		AppInfoManager.getInstance( adapter.context ).openApp(pkg);
    	}
	}

}
