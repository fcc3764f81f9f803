/*
 * Runnable posted to the main-looper handler; it shows the decoded showtoast content as a long
 * toast using the service's application context.
 */
package com.baidu.tv.baidutvhelper.service;

import android.widget.Toast;

class ShowContentToast implements Runnable {
    final ControlHttpServer server;
    final String message;

    ShowContentToast(ControlHttpServer server, String message) {
        super();
        this.server = server;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(this.server.netService.getApplicationContext(), this.message, Toast.LENGTH_LONG).show();
    }
}
