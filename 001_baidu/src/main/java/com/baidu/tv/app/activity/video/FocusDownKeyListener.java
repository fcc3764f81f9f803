/*
 * Handles the D-pad down key on the list screen by moving focus into the pager. It tries the
 * remembered focused view first, then the next focusable view found inside the pager's bounds.
 */
package com.baidu.tv.app.activity.video;

import android.graphics.Rect;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;

class FocusDownKeyListener implements View.OnKeyListener {
    final MetroListActivity activity;

    FocusDownKeyListener(MetroListActivity referent) {
        activity = referent;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                handled = true;
                // requestFocus returns false when the saved view cannot take focus, and that sends
                // control to the search below.
                if (activity.curFocusView == null ||
                        !activity.curFocusView.requestFocus()) {
                    Rect r = new Rect(activity.listPager.getLeft(), activity.listPager.getTop(),
                            activity.listPager.getRight(), activity.listPager.getBottom());
                    try {
                        View newView = FocusFinder.getInstance().findNextFocusFromRect(
                                activity.listPager, r, View.FOCUS_FORWARD);
                        newView.requestFocus();
                    } catch (Exception e) {
                        // If the search finds nothing, the call on the null result throws, and the
                        // key is reported as unhandled.
                        handled = false;
                    }
                }
            }
        }
        return handled;
    }
}
