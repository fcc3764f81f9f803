/*
 * A ProgressBar whose constructors rescale its padding through ScreenUtil; the one-argument
 * constructor passes null attributes on, so each path scales once.
 */
package com.baidu.tv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class TVProgressBar extends ProgressBar {
    public TVProgressBar(Context context) {
        this(context, null);
    }

    public TVProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ScreenUtil.viewAttrsMatched(getContext(), this);
    }

    public TVProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ScreenUtil.viewAttrsMatched(getContext(), this);
    }
}
