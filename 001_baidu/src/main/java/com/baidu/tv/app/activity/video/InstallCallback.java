/*
 * Closes the DetailDialog as soon as the downloaded player component starts installing.
 */
package com.baidu.tv.app.activity.video;

import com.baidu.tv.app.download.InstallListener;

class InstallCallback implements InstallListener {
	final DetailDialog fragment;
	
	InstallCallback(DetailDialog fragment) {
		this.fragment = fragment;
	}
	
	public void startInstall() {
		this.fragment.dismiss();
	}
}
