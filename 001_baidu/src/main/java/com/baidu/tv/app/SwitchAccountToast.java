/*
 * Shows a short toast, through the handler's context, saying the account has switched to the phone
 * account.
 */
package com.baidu.tv.app;

import android.widget.Toast;

class SwitchAccountToast implements Runnable {
    final ApiRequestHandler handler;

    SwitchAccountToast(final ApiRequestHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        Toast.makeText(handler.context, "帐号已切换至手机帐号", Toast.LENGTH_SHORT).show();
    }
}
