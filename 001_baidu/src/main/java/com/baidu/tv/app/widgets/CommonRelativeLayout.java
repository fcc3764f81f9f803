package com.baidu.tv.app.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.tv.widget.TVRelativeLayout;

/**
 * Common relative layout that draws its focused child last, so it stays on top.
 */
public class CommonRelativeLayout extends TVRelativeLayout {

	/**
	 * 
	 * 构造方法.
	 * 
	 * @param context
	 */
	public CommonRelativeLayout(Context context) {
		super(context);
		initDrawingOrder();
	}

	/**
	 * 
	 * 构造方法.
	 * 
	 * @param context
	 * @param attrs
	 */
	public CommonRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDrawingOrder();
	}

	/**
	 * 
	 * 构造方法.
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public CommonRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initDrawingOrder();
	}

	private void initDrawingOrder() {
		// Without this, the framework never calls getChildDrawingOrder.
		super.setChildrenDrawingOrderEnabled(true);
	}

	/*
	 * From the focused child on, the order is reversed, so the focused child
	 * is drawn last.
	 */
	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		int position = indexOfChild(getFocusedChild());
		// Example with 5 children and focus at index 1: i 0..4 maps to 0, 4, 3, 2, 1. No focused
		// child gives -1, so the natural order is kept.
		return (position < 0 || i < position || i < position) ? i : childCount
				- 1 - i + position;
	}

}
