/*
 * A FrameLayout that rescales its own padding when constructed, with each constructor path scaling
 * once, and also rescales the XML layout params of its children.
 */
package com.baidu.tv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TVFrameLayout extends FrameLayout {
    public TVFrameLayout(Context context) {
        this(context, null);
    }

    public TVFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ScreenUtil.viewAttrsMatched(getContext(), this);
    }

    public TVFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ScreenUtil.viewAttrsMatched(getContext(), this);
    }

    /**
     * Only params inflated from attributes pass through here, so their positive sizes and their
     * margins are scaled; params built in code are left as given.
     */
    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return ScreenUtil
                .layoutParamsAttrsMatched(getContext(), super.generateLayoutParams(attrs));
    }
}
