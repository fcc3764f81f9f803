/*
 * Shows a "clearing" progress bar, then posts a ClearCacheTask one second later.
 */
package com.baidu.tv.app.activity.fragments.factory;

import android.os.Handler;
import android.view.View;

import com.baidu.tv.app.activity.AbsBaseActivity;

class ClearCacheClickListener implements View.OnClickListener {
	
	final MetroItemFactory adapter;

	ClearCacheClickListener( MetroItemFactory adapter ){
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		((AbsBaseActivity)adapter.context).showProgressBar(true,"清理中");
		// A Handler made here posts to the looper of the thread handling the click.
		Handler handler = new Handler();
		handler.postDelayed( new ClearCacheTask(this, v), 1000L );
	}

}
