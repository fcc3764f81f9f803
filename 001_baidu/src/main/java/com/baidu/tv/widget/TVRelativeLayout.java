/*
 * A RelativeLayout that rescales its own padding when constructed, with each constructor path
 * scaling once.
 */
package com.baidu.tv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class TVRelativeLayout extends RelativeLayout {
    public TVRelativeLayout(Context context) {
        this(context, null);
    }

    public TVRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ScreenUtil.viewAttrsMatched(getContext(), this);
    }

    public TVRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ScreenUtil.viewAttrsMatched(getContext(), this);
    }

    /**
     * Child params from XML have their positive sizes and margins scaled; the relative position
     * rules they hold are untouched.
     */
    @Override
    public RelativeLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return ScreenUtil
                .layoutParamsAttrsMatched(getContext(), super.generateLayoutParams(attrs));
    }
}
