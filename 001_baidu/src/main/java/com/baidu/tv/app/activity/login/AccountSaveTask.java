package com.baidu.tv.app.activity.login;

import android.os.AsyncTask;

import com.baidu.tv.account.AccountManager;
import com.baidu.tv.account.UserInfo;
import com.baidu.tv.app.oauth.OAuthApi;

/**
 * Makes a signed-in BDUSS the TV's account: gets its token and user, puts them in place of the
 * current user, then goes on to the screen the login was opened for, if any, and closes the
 * login screen.
 */
public class AccountSaveTask extends AsyncTask<Void, Void, UserInfo> {

    private final LoginBaseActivity activity;
    private final String bduss;

    public AccountSaveTask(LoginBaseActivity activity, String bduss) {
        this.activity = activity;
        this.bduss = bduss;
    }

    @Override
    protected UserInfo doInBackground(Void... params) {
        UserInfo user = OAuthApi.getAccessToken(bduss);
        String bdstoken = OAuthApi.getBdsToken(bduss);
        UserInfo userTmp = OAuthApi.getUser(user.getAccesstoken());
        user.setBdsToken(bdstoken);
        user.setBduss(bduss);
        user.setNickname(userTmp.getNickname());
        user.setUID(userTmp.getUID());
        user.setPortrait(userTmp.getPortrait());
        return user;
    }

    @Override
    protected void onPostExecute(UserInfo user) {
        if (!user.getAccesstoken().equals("")) {
            AccountManager accounts = AccountManager.getInstance(activity);
            UserInfo localUser = accounts.getCurrentUser();
            if (localUser != null) {
                accounts.deleteUser(localUser);
            }
            accounts.addUser(user);
        }
        activity.redirectIfLoggedIn();
        activity.finish();
    }
}
