/*
 * On every change to the adapter's data, looks up the child tagged "coverview" in the GridViewEx
 * and removes it from the grid.
 */
package com.baidu.tv.app.activity.picture;

import android.database.DataSetObserver;
import android.view.View;

/**
 * 数据改变监听
 */
class GridDataObserver extends DataSetObserver {

	final GridViewEx gridView;

	GridDataObserver(GridViewEx gridView) {
		this.gridView = gridView;
	}

	@Override
	public void onChanged() {
		final View lastSel = gridView.findViewWithTag("coverview");
		gridView.removeView(lastSel);
		if (gridView.adapter.getCount() > 0) {
		}
	}

}
