/*
 * Starts NetService whenever this receiver gets any broadcast, without checking the intent's
 * action. If the service is already running, starting it again only delivers another
 * onStartCommand.
 */
package com.baidu.tv.baidutvhelper.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.baidu.tv.baidutvhelper.service.NetService;

public class BootActionReceiver extends BroadcastReceiver {

    public BootActionReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("bdinput", "received recv msg.");

        // Skips the start when the context is null, so startService is never called on null.
        if (context == null) return;
        Intent i = new Intent(context,NetService.class);
        context.startService(i);
    }
}
