/*
 * GridView that draws the child at the position given to setCurrentPosition on top of its
 * neighbours by changing the drawing order.
 */
package com.baidu.tv.app.ui.pcsvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class VideoPcsGridView extends GridView {

    private int currentPosition;

    public VideoPcsGridView(Context context) {
        super(context);
        enableChildDrawingOrder();
    }

    public VideoPcsGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        enableChildDrawingOrder();
        setSmoothScrollbarEnabled(true);
    }

    private void enableChildDrawingOrder() {
        super.setChildrenDrawingOrderEnabled(true);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Reverses the order from the current child onward: with 5 children and pos 1, i = 0..4
        // maps to 0, 4, 3, 2, 1, so child 1 draws last. A negative pos keeps the natural order.
        int pos = currentPosition - getFirstVisiblePosition();
        int ii = i;
        if (pos >= 0 && ii >= pos && ii >= pos) {
            return childCount - 1 - ii + pos;
        }
        return ii;
    }

    public void setCurrentPosition(int position) {
        this.currentPosition = position;
    }
}
