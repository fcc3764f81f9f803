/*
 * A TableRow with only context and attribute constructors; both rescale its padding, and each
 * cell's XML layout params get their positive sizes and margins scaled.
 */
package com.baidu.tv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TableRow;

public class TVTableRow extends TableRow {
    public TVTableRow(Context context) {
        this(context, null);
    }

    public TVTableRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        ScreenUtil.viewAttrsMatched(getContext(), this);
    }

    @Override
    public TableRow.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return ScreenUtil.layoutParamsAttrsMatched(getContext(), super.generateLayoutParams(attrs));
    }
}
