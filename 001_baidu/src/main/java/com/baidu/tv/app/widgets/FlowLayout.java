/*
 * Lays children out left to right and wraps to a new row when the next child would pass the width.
 * onMeasure measures each visible child and computes a single rowHeight, shared by all rows, and
 * the total height. onLayout then repeats the same walk to place the children, so it relies on the
 * rowHeight left by the preceding measure pass.
 */
package com.baidu.tv.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FlowLayout extends ViewGroup {
	private int horizontalSpace;
	private int verticalSpace;
	private int rowHeight;

	public FlowLayout(Context context) {
		super(context);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int width = r - l;
		int xpos = getPaddingLeft() + horizontalSpace;
		int ypos = getPaddingTop() + verticalSpace / 2;

		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				int childw = child.getMeasuredWidth();
				int childh = child.getMeasuredHeight();
				// Example: width 500, horizontalSpace 10 and no padding. Children 150 wide land at
				// x 10, 170 and 330; the fourth would end at 640, so it wraps to x 10 on the next
				// row.
				if (xpos + childw > width) {
					xpos = getPaddingLeft() + horizontalSpace;
					ypos += rowHeight + verticalSpace;
				}
				child.layout(xpos, ypos, xpos + childw, ypos + childh);
				xpos += childw + horizontalSpace;
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		assert widthMode != MeasureSpec.UNSPECIFIED;

		int width = (MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight());
		int height = (MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom());

		int childCount = getChildCount();

		int xpos = getPaddingLeft() + horizontalSpace;
		int ypos = getPaddingTop() + verticalSpace / 2;

		rowHeight = 0;
		for (int index = 0; index < childCount; index++) {
			final View child = getChildAt(index);

			if (child.getVisibility() != GONE) {
				measureChild(child, widthMeasureSpec, heightMeasureSpec);
				int childw = child.getMeasuredWidth();
				// rowHeight includes verticalSpace and is the maximum over all visible children,
				// not per row.
				rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + verticalSpace);
				if (xpos + childw > width) {
					xpos = getPaddingLeft() + horizontalSpace;
					ypos += rowHeight + verticalSpace;
				}
				xpos += childw + horizontalSpace;
			}
		}
		setMeasuredDimension(width, ypos + rowHeight);
	}
	
	public void setHVSpace(int horizontalSpace,int verticalSpace){
		this.horizontalSpace = horizontalSpace;
		this.verticalSpace = verticalSpace;
	}
}
