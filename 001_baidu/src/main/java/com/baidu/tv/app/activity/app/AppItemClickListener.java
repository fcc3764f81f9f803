/*
 * Handles a tap on an app tile: it reads the package name from the tile's tag, then either opens
 * that app when appFrom is 1 or shows the bottom bar when it is 2.
 */
package com.baidu.tv.app.activity.app;

import android.view.View;
import android.view.View.OnClickListener;

class AppItemClickListener implements OnClickListener {
	
	final AppPageView pager;
	
	AppItemClickListener(AppPageView p){
		this.pager=p;
	}

	@Override
	public void onClick(View v) {
		String packageName = (String)v.getTag();
		AppInfoManager manager = AppInfoManager.getInstance(pager.context);
		int appFrom=manager.getAppFrom();
		switch (appFrom) {
		case 1:
			manager.openApp(packageName);
			break;
		case 2:
			pager.animateOnLoseFocus = false;
			manager.showBottomView(packageName);
			break;
		}
	}

}
