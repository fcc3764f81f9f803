package com.baidu.tv.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.tv.app.command.CommandFactory;

/**
 * Takes what the phone helper sends through the remote-control service (broadcast
 * com.baidu.tv.app.interact) and runs its command, as a push message is run.
 */
public class InteractReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        CommandFactory.createCommand(intent.getStringExtra("message")).execute(context);
    }
}
