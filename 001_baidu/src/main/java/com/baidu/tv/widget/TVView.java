/*
 * A View that rescales its padding only in the constructors taking attributes; the one-argument
 * constructor calls the base class directly and leaves the padding as given.
 */
package com.baidu.tv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TVView extends View {
    public TVView(Context context) {
        super(context);
    }

    public TVView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ScreenUtil.viewAttrsMatched(getContext(), this);
    }

    public TVView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ScreenUtil.viewAttrsMatched(getContext(), this);
    }
}
