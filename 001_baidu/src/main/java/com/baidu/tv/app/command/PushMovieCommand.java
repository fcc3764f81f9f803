/*
 * Prompts about a pushed movie by opening a dialog activity with the message text and sid.
 */
package com.baidu.tv.app.command;

import android.content.Context;
import android.content.Intent;

import com.baidu.tv.app.activity.PushMovieAlertDialogActivity;

import java.util.HashMap;

public class PushMovieCommand extends Command{
	private String msg;
	private String sid;

	public PushMovieCommand(CommandMessage message) {
		super(message);
	}

	@Override
	public void parseParams(HashMap<String, String> params) {
		
		if(params.get("msg") != null){
			msg = params.get("msg");
		}
		if(params.get("sid") != null){
			sid = params.get("sid");
		}
	}

	@Override
	public void execute(Context context) {
		
		Intent intent = new Intent(context,PushMovieAlertDialogActivity.class);
        intent.putExtra("msg", msg);
        intent.putExtra("sid", sid);
        // NEW_TASK lets a non-activity context start the dialog; NO_HISTORY drops it from the back
        // stack once left.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
	}

}
