/*
 * Reads the update info stored by UpdateManager and passes it to checkUpdate, with 2 as the last
 * argument.
 */
package com.baidu.tv.app.activity.fragments.factory;

import android.view.View;

import com.baidu.tv.app.update.UpdateManager;
import com.baidu.tv.data.model.temp.update.CloudTVUpdateInfo;

class UpdateClickListener implements View.OnClickListener {

	final MetroItemFactory adapter;
	
	UpdateClickListener(MetroItemFactory adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
    	UpdateManager updateManager = UpdateManager.getInstances( adapter.context );
    	CloudTVUpdateInfo updateInfo = updateManager.getUpdateInfo();
    	updateManager.checkUpdate( adapter.context, updateInfo, 2 );
	}

}
