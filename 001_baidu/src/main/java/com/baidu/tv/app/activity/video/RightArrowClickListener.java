/*
 * Scrolls the list screen's pager one step right when the arrow is clicked, if the pager exists.
 */
package com.baidu.tv.app.activity.video;

import android.view.View;

class RightArrowClickListener implements View.OnClickListener {
    final MetroListActivity activity;

    RightArrowClickListener(MetroListActivity referent) {
        this.activity = referent;
    }

    @Override
    public void onClick(View v) {
        if (activity.listPager != null) {
            this.activity.listPager.arrowScroll(View.FOCUS_RIGHT);
        }
    }
}
