/*
 * When the grid loses focus, sets its needsRedraw flag and reapplies the selection, passing the
 * grid's own gridView field; gaining focus does nothing.
 */
package com.baidu.tv.app.activity.picture;

import android.view.View;

/**
 * 焦点改变侦听
 */
class GridFocusChangeListener implements View.OnFocusChangeListener {

	final GridViewEx gridView;

	GridFocusChangeListener(GridViewEx gridView) {
		this.gridView = gridView;
	}

	@Override
	public void onFocusChange(View view, boolean focused) {
		if (!focused) {
			// focused is always false here, so needsRedraw becomes true.
			gridView.needsRedraw = !focused;
			gridView.setSelectionInt(gridView.gridView);
		}
	}
}
