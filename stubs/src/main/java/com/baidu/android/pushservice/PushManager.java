/*
 * Stand-in for the push service: startWork binds this device (one push user id per installation, kept in the app's
 * preferences) and tells the app's push receiver; deliver hands the receiver a message as the push server would.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

public class PushManager {

    public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
    public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";

    /** Binds with the app's API key; without one the bind fails with error 1. */
    public static void startWork(Context context, int loginType, String apiKey) {
        SharedPreferences prefs = context.getSharedPreferences("pushservice_stub", Context.MODE_PRIVATE);
        String userId = prefs.getString("user_id", null);
        if (userId == null) {
            userId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("user_id", userId).commit();
        }
        Intent intent = new Intent(ACTION_RECEIVE).setPackage(context.getPackageName());
        intent.putExtra("error_code", TextUtils.isEmpty(apiKey) ? 1 : 0);
        intent.putExtra("app_id", apiKey);
        intent.putExtra("user_id", userId);
        intent.putExtra("channel_id", userId.substring(0, 8));
        intent.putExtra("request_id", UUID.randomUUID().toString());
        context.sendBroadcast(intent);
    }

    /** A pass-through message for the app, as the push server sends one. */
    public static void deliver(Context context, String message, String customContent) {
        Intent intent = new Intent(ACTION_MESSAGE).setPackage(context.getPackageName());
        intent.putExtra("message_string", message);
        intent.putExtra("custom_content", customContent);
        context.sendBroadcast(intent);
    }
}
