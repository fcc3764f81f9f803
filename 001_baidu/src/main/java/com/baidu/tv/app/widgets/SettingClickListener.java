/*
 * Callback for a center or Enter key on a setting item's row.
 */
package com.baidu.tv.app.widgets;

public interface SettingClickListener {
    void onClick(MenuPcsVideoPlaySettingItemView view);
}
