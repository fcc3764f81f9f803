package com.baidu.tv.app.widgets;

import android.support.v4.view.PagerAdapter;

/**
 * 适配器更改监听器.
 * 
 */
interface OnAdapterChangeListener {
    /**
     * 适配器更改.
     * 
     * @param oldAdapter
     *            旧适配器.
     * @param newAdapter
     *            新适配器.
     */
    public void onAdapterChanged(PagerAdapter oldAdapter, PagerAdapter newAdapter);
}
