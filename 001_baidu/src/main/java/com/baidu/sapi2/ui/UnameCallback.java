/*
 * Posts a fill-username result to FillUnameActivity's handler as what 1 with the code in arg2, but
 * only while this is still the activity's current callback.
 */
package com.baidu.sapi2.ui;

import com.baidu.sapi2.SapiEventListener;

class UnameCallback implements SapiEventListener {

    final FillUnameActivity activity;

    UnameCallback(FillUnameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(final int resultCode, final Object result) {
        if (this == activity.callback) {
            activity.handler.sendMessage(activity.handler.obtainMessage(
                    1, 0, resultCode, result));
        }
    }
}
