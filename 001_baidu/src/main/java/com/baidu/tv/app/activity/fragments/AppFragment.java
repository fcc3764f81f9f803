/*
 * Builds the app tab (tab 3) from eight favourite-app slots followed by three more items built
 * from their index alone. bindData2Views first has initData make sure the favourites store holds
 * slots, then gives each slot 0-7 the first stored app whose favourite index matches, or null, and
 * hands it to the item factory. refreshView later rewrites the eight favourite item views from the
 * store, pairing them by position. appManager is set only by the launcher constructor.
 */
package com.baidu.tv.app.activity.fragments;

import android.annotation.SuppressLint;

import com.baidu.tv.app.activity.LauncherActivity;
import com.baidu.tv.app.activity.app.AppInfoManager;
import com.baidu.tv.app.activity.app.FavoriteAppItemView;
import com.baidu.tv.app.activity.fragments.factory.MetroItemFactory;
import com.baidu.tv.app.widgets.metroui.item.MetroItem;
import com.baidu.tv.data.model.temp.HomePageItem;
import com.baidu.tv.data.model.temp.app.InstallAppInfo;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class AppFragment extends MetroFragment {

	/**
	 * Filled by refreshView from the factory, one view per favourite slot, matched to the stored
	 * favourites by list position.
	 */
	private List<FavoriteAppItemView> favViews;

	private AppInfoManager appManager;
	private List<InstallAppInfo> installedApps;

	public AppFragment() {
	}

	public AppFragment(LauncherActivity launcher) {
		super(launcher);
		appManager = AppInfoManager.getInstance(launcher);
	}

	@Override
	public void bindData2Views(ArrayList<HomePageItem> data) {
		super.bindData2Views(data);
		if (metroView != null) {
			metroView.setId((getTab()) + 1000000);
		}

		initData();
		// As in the other fragments, metroView is null-checked before use.
		if (metroView != null) {
			// These replace the defaults (3, 8 and 32) that the base onCreateView set.
			metroView.setVisibleItems(4, 20);
			metroView.setProportion(18);
		}
		// Matched apps are removed from this copy, so installedApps itself stays whole.
		List<InstallAppInfo> temp = new ArrayList<InstallAppInfo>(installedApps);
		// 前 8 个为收藏应用位，其后为固定项
		for (int Index = 0; Index < 11; Index++) {
			MetroItem item = null;
			if (Index < 8) {
				InstallAppInfo appInfo = null;
				for (int j = 0; j < temp.size(); j++) {
					InstallAppInfo candidate = temp.get(j);
					// Each favourite index takes the first app that matches it and removes it from
					// the copy, so a duplicate index fills only one slot. If nothing matches,
					// appInfo stays null.
					if (candidate != null && Index == candidate.getFavIndex()) {
						appInfo = candidate;
						temp.remove(candidate);
						j--;
						break;
					}
				}
				item = MetroItemFactory.getInstance(getLauncher())
						.parseAppHomePageItem(Index, appInfo);
			} else {
				// Indices 8 to 10 get no app, and the factory builds them from the index alone.
				item = MetroItemFactory.getInstance(getLauncher())
						.parseAppHomePageItem(Index, null);
			}

			if (item != null && metroView != null) {
				metroView.addMetroItem(item);
			}
		}
	}

	@Override
	public int getTab() {
		return 3;
	}

	public void initData() {

		// 先读取数据库中的收藏信息列表
		installedApps = appManager.findFavAppAll();
		// 收藏数量不为 8 时，写入 8 个空收藏位
		if (installedApps.size() != 8) {
			InstallAppInfo appInfo = null;
			// Whenever the stored count is not exactly eight, eight empty slots with indices 0-7
			// are written; installedApps still holds the list read above, so this pass matches
			// against that list.
			for (int i = 0; i < 8; i++) {
				appInfo = new InstallAppInfo(i);
				appManager.favoriteApp(appInfo);
			}
		}
	}

	public void refreshView() {

		favViews = MetroItemFactory.getInstance(getLauncher())
				.getFavAppItemViews();

		List<InstallAppInfo> mFavApps = appManager.findFavAppAll();
		int i = 0;
		while (i < 8) {
			// The i-th stored favourite fills the i-th item view, and the tag records its package
			// name.
			InstallAppInfo app = mFavApps.get(i);
			FavoriteAppItemView item = favViews.get(i);
			if (app != null && item != null) {
				item.setTag(app.getPackageName());
				item.setAppName(app.getAppName());
				item.setAppIcon(appManager.getInstallAppIcon(app
						.getPackageName()));
			}
			i++;
		}

	}

}
