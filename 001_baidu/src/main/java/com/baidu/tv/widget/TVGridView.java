/*
 * A GridView that rescales its own padding when constructed and rescales the XML layout params of
 * its items; these params carry no margins, so only positive width and height change.
 */
package com.baidu.tv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.GridView;

public class TVGridView extends GridView {
    public TVGridView(Context context) {
        this(context, null);
    }

    public TVGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ScreenUtil.viewAttrsMatched(getContext(), this);
    }

    public TVGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ScreenUtil.viewAttrsMatched(getContext(), this);
    }

    @Override
    public AbsListView.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return ScreenUtil.layoutParamsAttrsMatched(getContext(), super.generateLayoutParams(attrs));
    }
}
