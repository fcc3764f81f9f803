package com.baidu.tv.app.widgets.staggeredgridview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image scaled to fit the view, framed by a white stroke around the shown picture.
 */
public class ScaleImageView extends ImageView {

	private final Paint strokePaint = new Paint();
	private final RectF imageRect = new RectF();

	public ScaleImageView(Context context) {
		super(context);
		init();
	}

	public ScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setScaleType(ScaleType.FIT_CENTER);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(Color.WHITE);
		strokePaint.setStrokeWidth(0);
	}

	public void setStrokeWidth(int width) {
		strokePaint.setStrokeWidth(width);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Drawable d = getDrawable();
		if (d == null || strokePaint.getStrokeWidth() <= 0) {
			return;
		}
		imageRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		getImageMatrix().mapRect(imageRect);
		imageRect.offset(getPaddingLeft(), getPaddingTop());
		canvas.drawRect(imageRect, strokePaint);
	}
}
