package com.baidu.tv.app.ui.list;

import android.view.View;

/**
 * Implemented by the activity hosting MetroListFragment. getGridLayoutStyle must return 1 or 2.
 * Other values leave the grid unconfigured and give no layout params.
 */
public interface MovieFilterListener {

    /**
     * 返回 grid 对应的样式 可以参考 GridLayout
     * 
     * @return grid style
     */
    int getGridLayoutStyle();

    /**
     * 某页上的 metro item 数量
     * 
     * @param pageIndex
     * @return item count
     */
    int getMetroCurPageCount(int pageIndex);

    /**
     * 返回当前 t tab 对应 某 index 页上的 某位置的 metro item view
     * 
     * @param posInPager
     * @return specific metro item view
     */
    View getMetroItem(int posInPager);

    /**
     * 第一行 item 向上移动焦点时的目标控件 Id（小于 0 时不设置）
     * 
     * @return view id
     */
    int getTitleId();

    /**
     * 是否第一次加载 Tab内容
     * 
     * @return
     */
    boolean isFirstLoad();

    /**
     * 回调当前获取焦点的View
     * 
     * @param curFocusView
     */
    void setCurFocusView(View curFocusView);
}
