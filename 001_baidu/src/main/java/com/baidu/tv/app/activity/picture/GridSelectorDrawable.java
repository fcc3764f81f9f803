package com.baidu.tv.app.activity.picture;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The grid's selector. The grid gives it the selected cell's bounds; it draws the grid's cover
 * view (the bg_b frame), which onSelectorChanged lays out around those bounds.
 */
class GridSelectorDrawable extends Drawable {

	final GridViewEx gridView;

	GridSelectorDrawable(GridViewEx gridView) {
		this.gridView = gridView;
	}

	@Override
	public void draw(Canvas canvas) {
		View cover = gridView.coverView;
		if (cover == null) {
			return;
		}
		canvas.save();
		canvas.translate(cover.getLeft(), cover.getTop());
		cover.draw(canvas);
		canvas.restore();
	}

	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
