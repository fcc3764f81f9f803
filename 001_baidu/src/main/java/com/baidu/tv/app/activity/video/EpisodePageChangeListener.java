/*
 * Keeps the episode tab strip in step with the ViewPager of VideoDetailSelectEpisodeActivity. The
 * selected tab turns white, the previously selected tab goes back to the activity's text colors,
 * and the strip scrolls one tab width toward the new page. Scroll progress only redraws the
 * episode layout.
 */
package com.baidu.tv.app.activity.video;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.baidu.tv.app.R;

class EpisodePageChangeListener implements ViewPager.OnPageChangeListener {
    final VideoDetailSelectEpisodeActivity activity;

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (this.activity.episodeLayout != null) {
            this.activity.episodeLayout.invalidate();
        }
    }

    public void onPageSelected(int position) {
        int length = this.activity.tabViews.length;
        this.activity.tabViews[this.activity.tabIndex].setTextColor(this.activity.textColors);
        this.activity.tabViews[position].setTextColor(this.activity.getResources().getColor(R.color.white));
        this.activity.tabIndex = position;
        int m;
        // The direction comes from comparing the new position with currentPage. Going from page 2
        // to page 3 with 6 tabs scrolls right by the width of tab 3. The last tab never moves the
        // strip, and nothing scrolls when the strip cannot move further in that direction.
        if (this.activity.currentPage < position) {
            m = length - 1;
            if (this.activity.tabScroll.canScrollHorizontally(1) &&
                position < m && position >= 0) {
                View view = this.activity.tabViews[position];
                if (view != null) {
                    this.activity.tabScroll.smoothScrollBy(view.getWidth(), 0);
                }
            }
        } else {
            m = length - 1;
            if (this.activity.tabScroll.canScrollHorizontally(-1) &&
                position < m && position >= 0) {
                View view = this.activity.tabViews[position];
                if (view != null) {
                    this.activity.tabScroll.smoothScrollBy(-view.getWidth(), 0);
                }
            }
        }
        this.activity.currentPage = position;
    }

    EpisodePageChangeListener(VideoDetailSelectEpisodeActivity activity) {
        this.activity = activity;
    }
}
