/*
 * A TableLayout with only context and attribute constructors; both rescale its padding, and each
 * child's XML layout params get their positive sizes and margins scaled.
 */
package com.baidu.tv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TableLayout;

public class TVTableLayout extends TableLayout {
    public TVTableLayout(Context context) {
        this(context, null);
    }

    public TVTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ScreenUtil.viewAttrsMatched(getContext(), this);
    }

    @Override
    public TableLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return ScreenUtil.layoutParamsAttrsMatched(getContext(), super.generateLayoutParams(attrs));
    }
}
