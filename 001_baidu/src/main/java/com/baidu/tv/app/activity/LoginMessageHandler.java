/*
 * Routes queued login messages back to the activity. A what of 1 goes to the login result handler
 * and 2 goes to the verify-image result handler, with an arg1 of 1 read as true. Messages with
 * other codes are dropped.
 */
package com.baidu.tv.app.activity;

import android.os.Handler;
import android.os.Message;

class LoginMessageHandler extends Handler
{
    final LoginActivity loginActivity;

    LoginMessageHandler(LoginActivity loginActivity)
    {
        this.loginActivity = loginActivity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1:
                loginActivity.handleLoginResult(msg.arg1 == 1, msg.arg2, msg.obj);
                break;
            case 2:
                loginActivity.handleVerifyImageResult(msg.arg1 == 1, msg.arg2, msg.obj);
                break;
        }
    }
}
