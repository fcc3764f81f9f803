/*
 * Opens the bound home-page item through the factory's openHomePageItem when clicked.
 */
package com.baidu.tv.app.activity.fragments.factory;

import android.view.View;

import com.baidu.tv.data.model.temp.HomePageItem;

class HomePageItemClickListener implements View.OnClickListener {

	final MetroItemFactory adapter;
	final HomePageItem item;
	
	HomePageItemClickListener(MetroItemFactory adapter, HomePageItem item){
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		adapter.openHomePageItem(item);
	}

}
