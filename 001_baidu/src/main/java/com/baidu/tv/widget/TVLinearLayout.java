/*
 * A LinearLayout that rescales its own padding when constructed and rescales each child's XML
 * layout params, including margins, since LinearLayout params carry them.
 */
package com.baidu.tv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class TVLinearLayout extends LinearLayout {
    public TVLinearLayout(Context context) {
        this(context, null);
    }

    public TVLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ScreenUtil.viewAttrsMatched(getContext(), this);
    }

    public TVLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ScreenUtil.viewAttrsMatched(getContext(), this);
    }

    /**
     * Weights are left alone; only positive sizes and margins change.
     */
    @Override
    public LinearLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return ScreenUtil.layoutParamsAttrsMatched(getContext(), super.generateLayoutParams(attrs));
    }
}
