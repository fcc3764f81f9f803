/*
 * Opens the update dialog activity when an update push arrives; the command takes no params, so
 * parseParams does nothing.
 */
package com.baidu.tv.app.command;

import android.content.Context;
import android.content.Intent;

import com.baidu.tv.app.activity.PushUpdateAlertDialogActivity;

import java.util.HashMap;

public class PushUpdateCommand extends Command {

	public PushUpdateCommand(CommandMessage message) {
		super(message);
	}

	@Override
	public void parseParams(HashMap<String, String> params) {

	}

	@Override
	public void execute(Context context) {
		Intent intent = new Intent(context,PushUpdateAlertDialogActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
	}
}
