/*
 * Keeps focus and scroll position in step with page changes on the launcher pager. When the tab
 * strip does not hold focus, moving forward focuses the new page's first item. Moving back first
 * scrolls the page to its end, then focuses its last item. When a tab holds focus, the page is
 * scrolled to its start instead. The selected index is stored back on the activity so the next
 * change can tell its direction.
 */
package com.baidu.tv.app.activity;

import android.support.v4.view.ViewPager;

import com.baidu.tv.app.activity.fragments.MetroFragment;
import com.baidu.tv.app.widgets.metroui.item.MetroItem;
import com.baidu.tv.app.widgets.metroui.ui.MetroView;

/**
 * Launcher界面页面切换事件监听器
 * 
 */
class LauncherPageChangeListener implements ViewPager.OnPageChangeListener
{
    final LauncherActivity launcherActivity;

    LauncherPageChangeListener(LauncherActivity launcherActivity)
    {
        this.launcherActivity = launcherActivity;
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    @Override
    public void onPageSelected(int position)
    {
        if (!launcherActivity.tabIndicator.checkTabFocused())
        {
            // Direction comes from the previous index: going from page 1 to page 2, or reselecting
            // page 1, counts as forward.
            if (position >= launcherActivity.pageIndex)
            {
                // 向前翻的页是当前页的后页
                MetroView metro = (MetroView) launcherActivity.findViewById(1000000 + position);
                if (metro != null)
                {
                    MetroItem item = metro.getFirstMetroItem();
                    if (item != null)
                    {
                        item.getMetroView().requestFocus();
                    }
                }
            }
            else
            {
                // 向后翻的页是当前页的前页
                ((MetroFragment) launcherActivity.fragments.get(position)).scrollToLast();
                MetroView metro = (MetroView) launcherActivity.findViewById(1000000 + position);
                if (metro != null)
                {
                    MetroItem item = metro.getLastMetroItem();
                    if (item != null)
                    {
                        item.getMetroView().requestFocus();
                    }
                }
            }
        }
        else
        {
            // 由tabheader获得焦点
            ((MetroFragment) launcherActivity.fragments.get(position)).scrollToFirst();
        }
        launcherActivity.pageIndex = position;
    }
}
