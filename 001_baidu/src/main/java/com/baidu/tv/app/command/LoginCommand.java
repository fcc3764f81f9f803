/*
 * Signs the TV in with a bduss value pushed from a phone. If a login screen is open it does the
 * exchange itself; otherwise a background task trades the bduss for tokens and profile data and
 * replaces the current stored user, while a toast on the main thread tells the user the account
 * changed.
 */
package com.baidu.tv.app.command;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.baidu.tv.account.AccountManager;
import com.baidu.tv.account.UserInfo;
import com.baidu.tv.app.activity.LoginActivity;
import com.baidu.tv.app.activity.login.LoginBaseActivity;
import com.baidu.tv.app.oauth.OAuthApi;
import com.baidu.tv.data.db.DatabaseHelper;

import java.util.HashMap;

public class LoginCommand extends Command
{
    private String bduss;

    public LoginCommand(CommandMessage message)
    {
        super(message);
    }

    @Override
    public void execute(Context context)
    {
        // A non-null result means a login screen is alive and takes over the exchange.
        LoginBaseActivity activity = LoginActivity.getActivity();
        if (activity != null)
        {
            activity.executeBduss2TokenTask(bduss);
        }
        else
        {
            Bduss2TokenTask task = new Bduss2TokenTask(context, bduss);
            task.execute();

            // Posting to the main looper lets the toast show even when execute runs off the main
            // thread; it appears as soon as the task starts, not after it succeeds.
            Handler mHandler = new Handler(Looper.getMainLooper());
            mHandler.post(new SwitchAccountToast(context));
        }
    }

    @Override
    public void parseParams(HashMap<String, String> params)
    {
        // bduss stays null when the key is absent or its value was empty.
        if (params.get("bduss") != null)
        {
            bduss = params.get("bduss");
        }
        else if (params.get("uname") != null)
        {
        }
    }

    private class SwitchAccountToast implements Runnable
    {
        private Context context;

        SwitchAccountToast(Context context)
        {
            this.context = context;
        }

        public void run()
        {
            Toast.makeText(context, "帐号已切换至手机帐号", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Network calls run in doInBackground; account storage changes run in onPostExecute on the
     * main thread.
     */
    public class Bduss2TokenTask extends AsyncTask<String, Void, UserInfo>
    {

        private String bduss;
        private Context context;

        public Bduss2TokenTask(Context context, String rd)
        {
            this.bduss = rd;
            this.context = context;
        }

        protected UserInfo doInBackground(String... tokens)
        {
            // Three calls in order: the bduss yields the access token and the bdstoken, then the
            // access token fetches nickname, UID and portrait, which are copied onto this first
            // result.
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

        protected void onPostExecute(UserInfo user)
        {
            super.onPostExecute(user);

            // Only a non-empty access token changes the stored accounts.
            if (user.getAccesstoken().equals(""))
            {

            }
            else
            {
                UserInfo localUser = AccountManager.getInstance(context).getCurrentUser();

                // The current user is removed before the new one is added, so the new user
                // replaces it rather than sitting beside it.
                if (localUser != null)
                {
                    AccountManager.getInstance(context).deleteUser(localUser);
                }

                AccountManager.getInstance(context).addUser(user);
                DatabaseHelper.getInstance(context).get("device_id");
                DatabaseHelper.getInstance(context).get("tv_id");
                com.baidu.sapi2.AccountManager.getInstance().logout();
            }
        }
    }
}
