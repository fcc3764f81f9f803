/*
 * A TextView whose constructors rescale its padding and its pixel text size through ScreenUtil;
 * the one-argument constructor passes null attributes on, so each path scales once.
 */
package com.baidu.tv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TVTextView extends TextView {
    public TVTextView(Context context) {
        this(context, null);
    }

    public TVTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ScreenUtil.viewAttrsMatched(getContext(), this);
    }

    public TVTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ScreenUtil.viewAttrsMatched(getContext(), this);
    }
}
