/*
 * Animates focus moves in GridViewEx: the newly selected item zooms in and the previously selected
 * one, kept in placeholderView, zooms out, with the shared coverView following each animation.
 * placeholderView is the state carried from one callback to the next. onNothingSelected shrinks it
 * but clears it only while needsRedraw is set, which GridFocusChangeListener does when focus
 * leaves the grid.
 */
package com.baidu.tv.app.activity.picture;

import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;

import com.baidu.tv.app.util.AnimationUtil;

/**
 * 选中项改变侦听
 */
class GridItemSelectedListener implements AdapterView.OnItemSelectedListener {

	final GridViewEx gridView;

	GridItemSelectedListener(GridViewEx gridView) {
		this.gridView = gridView;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View selectedView,
			int position, long id) {
		Animation reduceAnim = AnimationUtil.createZoomOutAnim1_2(gridView
				.getContext());
		final Animation scaleAnim = AnimationUtil
				.createZoomInAnim1_2(gridView.getContext());
		if (gridView.placeholderView != null) {
			// setFillAfter keeps the reduced size after the animation ends instead of snapping
			// back.
			reduceAnim.setFillAfter(true);
			gridView.placeholderView.startAnimation(reduceAnim);
			gridView.coverView.startAnimation(reduceAnim);
		}
		if (selectedView != null) {
			scaleAnim.setFillAfter(true);
			selectedView.startAnimation(scaleAnim);
			gridView.coverView.startAnimation(scaleAnim);
		}
		// Remembered so the next selection can shrink it; it becomes null when no view was passed.
		gridView.placeholderView = selectedView;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		final Animation reduceAnim = AnimationUtil
				.createZoomOutAnim1_2(gridView.getContext());
		reduceAnim.setFillAfter(true);
		if (gridView.placeholderView != null) {
			gridView.placeholderView.startAnimation(reduceAnim);
		}
		if (gridView.needsRedraw) {
			gridView.placeholderView = null;
		}
	}
}
