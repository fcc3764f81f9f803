/*
 * Shows the title of the detail screen's selected page in white and the other titles in grey. The
 * page order depends on hasTrailers: with trailers the pages are trailers, info and guess; without
 * them only info and guess. So the same index maps to a different title in each case.
 */
package com.baidu.tv.app.activity.video;

import android.graphics.Color;

import com.baidu.tv.app.widgets.PageChangeListener;

class DetailPageChangeListener implements PageChangeListener {
    final VideoDetailActivity activity;
    DetailPageChangeListener(VideoDetailActivity referent) {
        this.activity = referent;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int index) {
        // Example: index 1 highlights the info title when trailers exist, but the guess title when
        // they do not.
        if (activity.hasTrailers) {
            switch (index) {
                case 0:
                    activity.trailersTitleView.setTextColor(Color.WHITE);
                    activity.infoTitleView.setTextColor(Color.GRAY);
                    activity.guessTitleView.setTextColor(Color.GRAY);
                    break;
                case 1:
                    activity.trailersTitleView.setTextColor(Color.GRAY);
                    activity.infoTitleView.setTextColor(Color.WHITE);
                    activity.guessTitleView.setTextColor(Color.GRAY);
                    break;
                case 2:
                    activity.trailersTitleView.setTextColor(Color.GRAY);
                    activity.infoTitleView.setTextColor(Color.GRAY);
                    activity.guessTitleView.setTextColor(Color.WHITE);
                // Index 2 falls into default, which only breaks, so the colours set just above
                // stay.
                default:
                    break;
            }
        } else {
            switch (index) {
                case 0:
                    activity.infoTitleView.setTextColor(Color.WHITE);
                    activity.guessTitleView.setTextColor(Color.GRAY);
                    break;
                case 1:
                    activity.infoTitleView.setTextColor(Color.GRAY);
                    activity.guessTitleView.setTextColor(Color.WHITE);
                // Any index outside the known pages leaves every title colour unchanged.
                default:
                    break;
            }
        }

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
