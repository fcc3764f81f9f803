/*
 * Fills the video tab (tab 0) with one metro item per home page entry, built by the factory's
 * video parser. Entries for which the factory returns null are skipped, and items are added only
 * once the base class has created metroView.
 */
package com.baidu.tv.app.activity.fragments;

import android.annotation.SuppressLint;

import com.baidu.tv.app.activity.LauncherActivity;
import com.baidu.tv.app.activity.fragments.factory.MetroItemFactory;
import com.baidu.tv.app.widgets.metroui.item.MetroItem;
import com.baidu.tv.data.model.temp.HomePageItem;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class VideoFragment extends MetroFragment{

	public VideoFragment() {
	}

	public VideoFragment(LauncherActivity launcher) {
		super(launcher);
	}
	
	@Override
	public void bindData2Views(ArrayList<HomePageItem> data) {
		super.bindData2Views(data);
		if(metroView != null){
			// Tab 0 gives the view id 1000000.
			metroView.setId((getTab() ) + 1000000);
		}
		
		// data must not be null; an empty list adds no items.
		for (HomePageItem item : data) {
			MetroItem homeViewItem = MetroItemFactory.getInstance(getLauncher())
					.parseVideoHomePageItem(item);
			if (homeViewItem != null && metroView != null) {
				metroView.addMetroItem(homeViewItem);
			}
		}
	}

	@Override
	public int getTab() {
		return 0;
	}

}
