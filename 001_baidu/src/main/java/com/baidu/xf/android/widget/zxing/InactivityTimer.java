/*
 * Holds start and cancel hooks with empty bodies; the constructor calls start.
 */
package com.baidu.xf.android.widget.zxing;

import android.app.Activity;

final class InactivityTimer {

    InactivityTimer(Activity activity) {
        start();
    }

    void start() {
    }

    void cancel() {
    }
}
