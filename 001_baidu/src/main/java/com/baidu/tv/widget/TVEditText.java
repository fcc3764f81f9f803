/*
 * An EditText whose constructors rescale its padding and text size through ScreenUtil; the
 * one-argument constructor passes null attributes on, so each path scales once.
 */
package com.baidu.tv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class TVEditText extends EditText {
    public TVEditText(Context context) {
        this(context, null);
    }

    public TVEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        ScreenUtil.viewAttrsMatched(getContext(), this);
    }

    public TVEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ScreenUtil.viewAttrsMatched(getContext(), this);
    }
}
