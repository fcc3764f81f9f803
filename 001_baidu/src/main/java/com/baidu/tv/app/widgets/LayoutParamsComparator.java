/*
 * Orders views by their MViewPager layout params: non-decor views come before decor views, and
 * views of the same kind sort by ascending position.
 */
package com.baidu.tv.app.widgets;

import android.view.View;

import java.util.Comparator;

/**
 * Layout参数比较器
 */
class LayoutParamsComparator implements Comparator<View> {
    @Override
    public int compare(View lhs, View rhs) {
        MViewPager.LayoutParams llp = (MViewPager.LayoutParams) lhs.getLayoutParams();
        MViewPager.LayoutParams rlp = (MViewPager.LayoutParams) rhs.getLayoutParams();
        return llp.isDecor != rlp.isDecor ? (llp.isDecor ? 1 : -1) : llp.position - rlp.position;
    }
}
