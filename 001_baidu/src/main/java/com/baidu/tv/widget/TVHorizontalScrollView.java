/*
 * A HorizontalScrollView that rescales its own padding when constructed, with each constructor
 * path scaling once.
 */
package com.baidu.tv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

public class TVHorizontalScrollView extends HorizontalScrollView {
    public TVHorizontalScrollView(Context context) {
        this(context, null);
    }

    public TVHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ScreenUtil.viewAttrsMatched(getContext(), this);
    }

    public TVHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ScreenUtil.viewAttrsMatched(getContext(), this);
    }

    /**
     * Children inflated from XML get frame layout params whose positive width and height and all
     * four margins are scaled to the screen before being returned.
     */
    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return ScreenUtil
                .layoutParamsAttrsMatched(getContext(), super.generateLayoutParams(attrs));
    }
}
