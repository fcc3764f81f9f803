package com.baidu.tv.app.widgets;

import android.view.View;

/**
 * 页面滚动变换器
 */
public interface PageTransformer {
    /**
     * 变换页面形态，具体见MViewPager的实现
     * 
     * @param view    要变换的页面
     * @param position    该页面的位置参数（相对正中位置）
     */
    void transformPage(View view, float position);
}
