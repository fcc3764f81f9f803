/*
 * An ImageView whose constructors rescale its padding through ScreenUtil; it is not a TextView, so
 * no text size is changed, and each constructor path scales once.
 */
package com.baidu.tv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TVImageView extends ImageView {
    public TVImageView(Context context) {
        this(context, null);
    }

    public TVImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ScreenUtil.viewAttrsMatched(getContext(), this);
    }

    public TVImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ScreenUtil.viewAttrsMatched(getContext(), this);
    }
}
