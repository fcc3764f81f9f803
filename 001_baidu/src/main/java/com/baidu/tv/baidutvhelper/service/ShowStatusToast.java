/*
 * Runnable posted to the main-looper handler; it shows the status message chosen from the link
 * parameter as a long toast.
 */
package com.baidu.tv.baidutvhelper.service;

import android.widget.Toast;

class ShowStatusToast implements Runnable {

    final ControlHttpServer server;
    final String message;

    ShowStatusToast(ControlHttpServer server, String msg) {
        super();
        this.server = server;
        this.message = msg;
    }

    @Override
    public void run() {
        Toast.makeText(this.server.netService.getApplicationContext(), this.message, Toast.LENGTH_LONG).show();
    }
}
