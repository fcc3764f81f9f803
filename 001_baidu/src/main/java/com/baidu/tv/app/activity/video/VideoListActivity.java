/*
 * Adds a Menu-key shortcut to the shared list screen that opens the filter and consumes the key;
 * other keys go to the parent.
 */
package com.baidu.tv.app.activity.video;

import android.view.KeyEvent;

public class VideoListActivity extends MetroListActivity {
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            openFilter();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }
}
