package com.baidu.tv.app.activity;

import android.widget.Toast;

import com.baidu.sapi2.SapiEventListener;
import com.baidu.tv.app.R;
import com.baidu.tv.app.activity.login.AccountSaveTask;

class LoginEventListener implements SapiEventListener
{
    final LoginActivity loginActivity;

    LoginEventListener(LoginActivity loginActivity)
    {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onEvent(int tag, Object data)
    {
        // The loading dialog closes on every event. Tag 0 saves the device's account to the TV,
        // which ends the activity, and any other tag shows a login error.
        loginActivity.loadingDialog.dismiss();
        switch (tag)
        {
            case 0:
                new AccountSaveTask(loginActivity, com.baidu.sapi2.AccountManager.getInstance().getUserData("bduss")).execute();
                break;
            default:
                Toast.makeText(loginActivity, R.string.sapi_device_login_error, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
