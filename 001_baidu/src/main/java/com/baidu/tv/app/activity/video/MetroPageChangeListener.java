/*
 * Keeps the page indicator in step with the list pager and loads the next batch of items ahead of
 * need.
 */
package com.baidu.tv.app.activity.video;

import com.baidu.tv.app.widgets.PageChangeListener;
import com.baidu.tv.util.Logger;

class MetroPageChangeListener implements PageChangeListener {
    final MetroListActivity activity;

    MetroPageChangeListener(MetroListActivity referent) {
        activity = referent;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Logger.d(activity.tag,
                "onPageScrollStateChanged keycode:" + activity.lastKeyCode);
        if (!activity.arrowRight.isPressed()) {
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int curPage) {
        activity.updatePageIndicator(curPage);
        // Loads more when the selected page is two short of the loaded pages and not past the
        // second-to-last page. With 40 items and pageSize 10, page 2 triggers callList.
        if (curPage == activity.items.size() / activity.pageSize - 2 && curPage <= activity.pageCount - 2) {
            activity.callList();
        }
    }
}
