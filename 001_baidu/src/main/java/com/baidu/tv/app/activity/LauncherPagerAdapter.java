/*
 * Supplies the launcher pager with the activity's fragment list as its pages and with tab titles
 * from a static title array. Count and items are read from the list on each call, so changes to it
 * show once the pager is refreshed.
 */
package com.baidu.tv.app.activity;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

/**
 * Launcher界面页卡适配器
 * 
 */
class LauncherPagerAdapter extends FragmentStatePagerAdapter
{
    final LauncherActivity launcherActivity;

    public LauncherPagerAdapter(LauncherActivity launcherActivity, FragmentManager fragmentManager)
    {
        super(fragmentManager);
        this.launcherActivity = launcherActivity;
    }

    @Override
    public int getCount()
    {
        return launcherActivity.fragments.size();
    }

    @Override
    public Fragment getItem(int position)
    {
        return (Fragment) launcherActivity.fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object)
    {
        // -2 is POSITION_NONE, so on every data-set change the pager treats each page as gone and
        // recreates it.
        return -2;
    }

    /**
     * 返回页卡标题
     * 
     * @param position 当前页卡位置索引
     * @return 页卡标题
     */
    @Override
    public CharSequence getPageTitle(int position)
    {
        // Generate title based on item position
        return LauncherActivity.tabTitles[position % LauncherActivity.tabTitles.length].toUpperCase();
    }

    /**
     * Pager state is neither restored here nor saved below, so pages are rebuilt rather than
     * brought back from saved state.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader)
    {

    }

    @Override
    public Parcelable saveState()
    {
        return null;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object)
    {

    }
}
