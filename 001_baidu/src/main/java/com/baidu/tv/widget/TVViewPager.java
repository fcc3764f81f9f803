/*
 * A support ViewPager that rescales its own padding when constructed and scales the positive width
 * and height of page params inflated from XML; these params carry no margins.
 */
package com.baidu.tv.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class TVViewPager extends ViewPager {
    public TVViewPager(Context context) {
        this(context, null);
    }

    public TVViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        ScreenUtil.viewAttrsMatched(getContext(), this);
    }

    @Override public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return ScreenUtil
                .layoutParamsAttrsMatched(getContext(), super.generateLayoutParams(attrs));
    }
}
