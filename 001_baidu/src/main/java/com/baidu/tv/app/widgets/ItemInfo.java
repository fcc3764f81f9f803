/*
 * Plain record of a page's object, position, scrolling flag, width factor and offset.
 */
package com.baidu.tv.app.widgets;

/**
 * 页信息
 */
class ItemInfo {
    Object object;

    int position;

    boolean scrolling;

    float widthFactor;

    float offset;
}
