/*
 * Gives the touched view focus on press and release so it can take key input, without consuming
 * the touch.
 */
package com.baidu.sapi2.ui;

import android.view.MotionEvent;
import android.view.View;

class ProfileTouchListener implements View.OnTouchListener {

    final FillUProfileAcivity activity;

    ProfileTouchListener(FillUProfileAcivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                if (!v.hasFocus()) {
                    v.requestFocus();
                }

                break;
            default:
                break;
        }

        // Returning false lets the view's own touch handling, such as scrolling or clicks, still
        // run.
        return false;
    }
}
