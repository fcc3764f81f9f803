/*
 * Runnable that sets the pager's scroll state to 0 and then repopulates its pages.
 */
package com.baidu.tv.app.widgets;

/**
 * 重置滚动状态，并刷新页面
 */
class ScrollStateResetTask implements Runnable {
    final MViewPager pager;

    ScrollStateResetTask(MViewPager viewPager) {
        pager = viewPager;
    }

    @Override
    public void run() {
        pager.setScrollState(0);
        pager.populate();
    }
}
