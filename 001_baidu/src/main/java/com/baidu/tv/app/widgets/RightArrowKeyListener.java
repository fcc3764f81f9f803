/*
 * Key listener on the right arrow: a center or Enter key down calls the item's rightClickListener
 * when the arrows are changeable and visible, and the key is consumed either way.
 */
package com.baidu.tv.app.widgets;

import android.view.KeyEvent;
import android.view.View;

class RightArrowKeyListener implements android.view.View.OnKeyListener {

    final MenuPcsVideoPlaySettingItemView settingItem;

    RightArrowKeyListener(MenuPcsVideoPlaySettingItemView item) {
        settingItem = item;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    if (settingItem.rightClickListener != null && settingItem.arrowChangeable
                            && settingItem.arrowVisible) {
                        settingItem.rightClickListener.onClick(settingItem);
                    }
                    // Unlike the left arrow listener, this returns true even when no callback ran.
                    return true;
            }
        }
        return false;
    }
}
