/*
 * An abstract ViewGroup that rescales its own padding when constructed and scales the positive
 * width and height of child params inflated from XML; these base params carry no margins, and
 * subclasses supply the layout.
 */
package com.baidu.tv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public abstract class TVViewGroup extends ViewGroup {
    public TVViewGroup(Context context) {
        this(context, null);
    }

    public TVViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        ScreenUtil.viewAttrsMatched(getContext(), this);
    }

    public TVViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ScreenUtil.viewAttrsMatched(getContext(), this);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return ScreenUtil.layoutParamsAttrsMatched(getContext(), super.generateLayoutParams(attrs));
    }
}
