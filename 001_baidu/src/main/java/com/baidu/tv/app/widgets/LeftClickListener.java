/*
 * Callback run when a setting item's left arrow is activated.
 */
package com.baidu.tv.app.widgets;

public interface LeftClickListener {
    void onClick(MenuPcsVideoPlaySettingItemView view);
}
