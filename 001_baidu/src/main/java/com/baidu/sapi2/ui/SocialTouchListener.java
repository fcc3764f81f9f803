/*
 * Touch listener for the login WebView. On each press or release it gives the view focus if it
 * lacks it, and it returns false so the WebView still handles the touch itself.
 */
package com.baidu.sapi2.ui;

import android.view.MotionEvent;
import android.view.View;

class SocialTouchListener implements View.OnTouchListener {

    final SocialLoginAcitivity activity;

    SocialTouchListener(SocialLoginAcitivity activity) {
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

        }
        return false;
    }
}
