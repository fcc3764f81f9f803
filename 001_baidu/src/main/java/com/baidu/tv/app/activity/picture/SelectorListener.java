package com.baidu.tv.app.activity.picture;

import android.graphics.Rect;

/**
 * gridview item选中框监听
 */
interface SelectorListener {
    /**
     * 选中框区域变化回调
     */
    void onSelectorChanged(Rect r);

    /**
     * 按键被处理后回调
     */
    void afterSelectorChanged();

}
