/*
 * Key handler for a setting row's inner layout. Center or Enter calls the row's click listener.
 * Left or right presses the matching arrow and sends it a synthesized center key down, which the
 * arrow's own key listener turns into its callback. Key up on left or right clears the pressed
 * state.
 */
package com.baidu.tv.app.widgets;

import android.view.KeyEvent;
import android.view.View;

class SettingItemKeyListener implements android.view.View.OnKeyListener {

    final MenuPcsVideoPlaySettingItemView settingItem;

    SettingItemKeyListener(MenuPcsVideoPlaySettingItemView item) {
        settingItem = item;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    if (settingItem.clickListener != null) {
                        settingItem.clickListener.onClick(settingItem);
                    }
                    return true;
                // When the arrows are locked or hidden, this case falls through to the right case,
                // whose identical check also fails, so the key returns false and focus can move
                // normally.
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (settingItem.arrowChangeable && settingItem.arrowVisible) {
                        settingItem.leftArrow.setPressed(true);
                        settingItem.leftArrow.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
                                KeyEvent.KEYCODE_DPAD_CENTER));
                        return true;
                    }
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (settingItem.arrowChangeable && settingItem.arrowVisible) {
                        settingItem.rightArrow.setPressed(true);
                        settingItem.rightArrow.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
                                KeyEvent.KEYCODE_DPAD_CENTER));
                        return true;
                    }
            }
            return false;
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // The pressed state is cleared without checking the flags, so it never stays
                    // set after a press.
                    settingItem.leftArrow.setPressed(false);
                    return true;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    settingItem.rightArrow.setPressed(false);
                    return true;
            }
        }
        return false;
    }
}
