package com.baidu.tv.app.activity.login;

import android.os.Bundle;

import com.baidu.sapi2.ui.TitleActivity;

/**
 * Base of the login screen: the title bar and dialogs of the account screens, and the one login
 * screen open now, which a phone pushing its account (LoginCommand) signs in through.
 */
public class LoginBaseActivity extends TitleActivity {

    private static LoginBaseActivity activity;

    /** The login screen that is open, or null. */
    public static LoginBaseActivity getActivity() {
        return activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
    }

    @Override
    protected void onDestroy() {
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    /** Signs the TV in with this BDUSS and leaves the login screen. */
    public void executeBduss2TokenTask(String bduss) {
        new AccountSaveTask(this, bduss).execute();
    }

    /** Starts the screen this login was opened for once the TV is logged in; true if it did. */
    protected boolean redirectIfLoggedIn() {
        return false;
    }

    public void setLoadingDialogMessage(int resId) {
        setLoadingText(resId);
    }
}
