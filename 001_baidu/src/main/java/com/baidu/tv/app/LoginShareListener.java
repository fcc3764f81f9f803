/*
 * SAPI login-share listener created by Cloud2TVApplication, keeping a reference to that
 * application.
 */
package com.baidu.tv.app;

import com.baidu.sapi2.d.o;

class LoginShareListener implements com.baidu.sapi2.d.c_2 {
    final Cloud2TVApplication application;

    LoginShareListener(final Cloud2TVApplication application) {
        this.application = application;
    }

    @Override
    public void onLoginShareEvent(final o event) {
    }
}
