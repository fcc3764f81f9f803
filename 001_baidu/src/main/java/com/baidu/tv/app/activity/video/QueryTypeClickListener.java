/*
 * Switches the list screen to another query type when its menu entry is clicked. It moves the
 * selection mark, points the pager's up, left and right focus at this entry, clears any filter and
 * reloads the list.
 */
package com.baidu.tv.app.activity.video;

import android.view.View;

import com.baidu.tv.data.model.temp.QueryType;

class QueryTypeClickListener implements View.OnClickListener {
    final MetroListActivity activity;
    final QueryType queryType;
    final int menuIndex;

    QueryTypeClickListener(MetroListActivity referent, QueryType newQueryType, int index) {
        this.activity = referent;
        this.queryType = newQueryType;
        this.menuIndex = index;
    }

    @Override
    public void onClick(View v) {
        // The previously selected entry is found by using the old query type's sid as its child
        // index in the title layout.
        View oldView = activity.queryTitleLayout.getChildAt(activity.queryType.getSid());
        if (oldView != null) {
            oldView.setSelected(false);
        }
        activity.queryType = queryType;
        v.setSelected(true);
        activity.listPager.setNextFocusUpId(menuIndex);
        activity.listPager.setNextFocusRightId(menuIndex);
        activity.listPager.setNextFocusLeftId(menuIndex);
        // clear filter
        activity.queryString = null;
        activity.filterKeys = null;
        activity.filterText.setText("");
        activity.setCurFocusView(null);
        activity.refreshList();
    }

}
