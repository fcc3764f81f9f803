/*
 * A Button whose constructors rescale its padding and text size through ScreenUtil; the
 * one-argument constructor passes null attributes to the two-argument one, so each path scales
 * once.
 */
package com.baidu.tv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class TVButton extends Button {
    public TVButton(Context context) {
        this(context, null);
    }

    public TVButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        ScreenUtil.viewAttrsMatched(getContext(), this);
    }

    public TVButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ScreenUtil.viewAttrsMatched(getContext(), this);
    }
}
