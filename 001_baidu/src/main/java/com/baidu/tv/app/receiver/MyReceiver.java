package com.baidu.tv.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.tv.baidutvhelper.service.NetService;

/**
 * Registered for the screen coming on: starts the remote-control service again, as the boot
 * receiver does.
 */
public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, NetService.class));
    }
}
