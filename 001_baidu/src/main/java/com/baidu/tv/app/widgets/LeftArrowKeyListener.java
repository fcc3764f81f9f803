/*
 * Key listener on the left arrow: a center or Enter key down calls the item's leftClickListener,
 * but only while the arrows are both changeable and visible.
 */
package com.baidu.tv.app.widgets;

import android.view.KeyEvent;
import android.view.View;

class LeftArrowKeyListener implements android.view.View.OnKeyListener {

    final MenuPcsVideoPlaySettingItemView settingItem;

    LeftArrowKeyListener(MenuPcsVideoPlaySettingItemView item) {
        settingItem = item;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    if (settingItem.leftClickListener != null && settingItem.arrowChangeable
                            && settingItem.arrowVisible) {
                        settingItem.leftClickListener.onClick(settingItem);
                    }
                    break;
            }
        }
        // Always returns false, so even a handled key continues to the view's own handling.
        return false;
    }

}
