/*
 * Fills the phone-account dropdown from the saved accounts the service returns, adding one item
 * view per account in order. The list stays hidden until opened, and the boolean result is
 * ignored.
 */
package com.baidu.tv.app.activity;

import android.view.View;

import com.baidu.sapi2.account.DisplayAccount;
import com.baidu.sapi2.a.i;

import java.util.List;

class SavedAccountsCallback implements i
{
    final LoginActivity loginActivity;

    SavedAccountsCallback(LoginActivity loginActivity)
    {
        this.loginActivity = loginActivity;
    }

    @Override
    public void getResult(List<DisplayAccount> accounts)
    {
        for (int index = 0; index < accounts.size(); index++)
        {
            // Rows are built by the same activity method used for the normal-account list, with
            // the index counted within this list.
            View view = loginActivity.createAccountItemView(index, accounts.get(index));
            loginActivity.phoneAccountList.addView(view);
        }

        loginActivity.phoneAccountList.invalidate();
        loginActivity.workLayout.invalidate();
        loginActivity.phoneAccountList.setVisibility(View.GONE);
    }

    @Override
    public void getResult(boolean result)
    {

    }
}
