/*
 * Builds the normal-account dropdown once the account service returns its saved accounts, adding
 * one item view per account in list order. The list stays hidden until the user opens it, and the
 * boolean result is ignored.
 */
package com.baidu.tv.app.activity;

import android.view.View;

import com.baidu.sapi2.account.DisplayAccount;
import com.baidu.sapi2.a.i;

import java.util.List;

class AccountListCallback implements i
{
    final LoginActivity loginActivity;

    AccountListCallback(LoginActivity loginActivity)
    {
        this.loginActivity = loginActivity;
    }

    @Override
    public void getResult(List<DisplayAccount> accounts)
    {
        for (int index = 0; index < accounts.size(); index++)
        {
            View view = null;
            view = loginActivity.createAccountItemView(index, accounts.get(index));
            loginActivity.normalAccountList.addView(view);
        }

        // Redraw the list and its enclosing layout so the added rows appear once the list is made
        // visible.
        loginActivity.normalAccountList.invalidate();
        loginActivity.workLayout.invalidate();
        loginActivity.normalAccountList.setVisibility(View.GONE);
    }

    @Override
    public void getResult(boolean result)
    {
    }
}
