/*
 * Callback run when a setting item's right arrow is activated.
 */
package com.baidu.tv.app.widgets;

public interface RightClickListener {
    void onClick(MenuPcsVideoPlaySettingItemView view);
}
