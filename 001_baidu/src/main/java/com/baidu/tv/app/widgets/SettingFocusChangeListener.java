/*
 * Receives the setting row and whether its inner layout gained focus.
 */
package com.baidu.tv.app.widgets;

public interface SettingFocusChangeListener {
    void onFocusChange(MenuPcsVideoPlaySettingItemView view, boolean hasFocus);
}
