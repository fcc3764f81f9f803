/*
 * Forwards focus changes of the row's inner setting layout to the item's
 * SettingFocusChangeListener, passing the item itself rather than the inner view; nothing happens
 * when none is set.
 */
package com.baidu.tv.app.widgets;

import android.view.View;

class SettingItemFocusListener implements android.view.View.OnFocusChangeListener {

    final MenuPcsVideoPlaySettingItemView settingItem;

    SettingItemFocusListener(MenuPcsVideoPlaySettingItemView item) {
        settingItem = item;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (settingItem.focusListener != null) {
            settingItem.focusListener.onFocusChange(settingItem, hasFocus);
        }
    }
}
