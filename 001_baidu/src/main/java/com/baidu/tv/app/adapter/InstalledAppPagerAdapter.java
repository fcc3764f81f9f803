/*
 * Pages the installed-app list, ten apps per page, over a pool of page views reused by position
 * modulo 5. getCount refreshes itemCount, which fillPage then uses to decide which slots to show.
 * Package add and remove callbacks from AppInfoManager update the list and call
 * notifyDataSetChanged. POSITION_NONE then makes the pager rebuild every page.
 * startObserveAppState and stopObserveAppState attach and detach this adapter as the observer.
 */
package com.baidu.tv.app.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.tv.app.activity.app.AppInfoManager;
import com.baidu.tv.app.activity.app.AppItemView;
import com.baidu.tv.app.activity.app.AppPageView;
import com.baidu.tv.app.activity.app.PackageObserver;
import com.baidu.tv.data.model.temp.app.InstallAppInfo;

import java.util.List;

public class InstalledAppPagerAdapter extends PagerAdapter implements PackageObserver {

    private Context context;
    private AppInfoManager appManager;
    private List<View> pageViews;
    private List<InstallAppInfo> installedApps;
    /**
     * Refreshed only inside getCount, so fillPage relies on getCount having run since the list
     * last changed.
     */
    private int itemCount;

    public InstalledAppPagerAdapter(Context context, List<View> pageViews,
            List<InstallAppInfo> installedApps) {

        this.context = context;
        this.installedApps = installedApps;

        this.pageViews = pageViews;
        appManager = AppInfoManager.getInstance(context);
    }

    private void fillPage(AppPageView page, int position) {
        AppItemView[] items = page.getAppItemViews();

        for (int i = 0; i < items.length; i++) {
            // Slot i of page position maps to app position * 10 + i. For example, page 2, slot 3
            // is app 23.
            if (position * 10 + i < itemCount) {
                InstallAppInfo appInfo = installedApps.get(position * 10 + i);
                if (items[i].getVisibility() == View.INVISIBLE) {
                    items[i].setVisibility(View.VISIBLE);
                }

                items[i].setText(appInfo.getAppName());
                items[i].setAppIcon(appInfo.getDrawable());
                items[i].setTag(appInfo.getPackageName());
            } else {
                // Slots past the last app become INVISIBLE, and they are made visible again when a
                // later refill has an app for them.
                items[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Reuses the five pooled views. For example, page 7 uses view 2, the same view as pages 2
        // and 12.
        int index = position % 5;

        ViewPager pager = (ViewPager) container;
        pager.removeView(pageViews.get(index));
    }

    @Override
    public int getCount() {
        itemCount = installedApps.size();
        // Ceiling of itemCount / 10. For example, 25 apps gives 3 pages, 20 gives 2, and 0 gives
        // none.
        int pageCount = (itemCount % 10 == 0) ? (itemCount / 10) :(itemCount / 10) + 1;
        return pageCount;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes notifyDataSetChanged destroy and re-create every page, so
        // refilled pages show the current list.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int index = position % 5;

        ViewPager pager = (ViewPager) container;
        AppPageView view = (AppPageView) pageViews.get(index);
        fillPage(view, position);
        pager.addView(view, 0);
        return pageViews.get(index);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void onPackageAdded(PackageInfo packageInfo, boolean isUpdate) {
        // Clearing empties the list object the caller passed in, and then the field points to a
        // fresh list from appManager.
        if (installedApps != null) {
            installedApps.clear();
            installedApps = appManager.initInstallApp();
        }

        this.notifyDataSetChanged();
    }

    @Override
    public void onPackageRemoved(String packageName, boolean isUpdate) {
        // The removed app comes from appManager and not from packageName. contains and remove
        // match it by InstallAppInfo equality.
        InstallAppInfo removedApp = appManager.getCurrentRemoveApp();
        if (installedApps.contains(removedApp)) {
            installedApps.remove(removedApp);
        }

        this.notifyDataSetChanged();
    }

    public void startObserveAppState() {
        appManager.registerPackageObserver(this);
    }

    public void stopObserveAppState() {
        appManager.unregisterPackageObserver(this);
    }
}
