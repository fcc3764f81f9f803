/*
 * Fills the login form from a saved account picked in a dropdown list. A NORMAL account goes into
 * the username and password fields, and a PHONE account goes into the phone fields. The account is
 * then recorded on the activity for the matching form. Afterwards both list buttons get the
 * left-arrow background and both lists are hidden, so the dropdown closes whichever account type
 * was picked.
 */
package com.baidu.tv.app.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.baidu.sapi2.account.AccountType;
import com.baidu.sapi2.account.DisplayAccount;
import com.baidu.tv.app.R;

class AccountItemClickListener implements OnClickListener
{
    final LoginActivity loginActivity;
    final DisplayAccount account;

    AccountItemClickListener(LoginActivity loginActivity, DisplayAccount account)
    {
        this.loginActivity = loginActivity;
        this.account = account;
    }

    @Override
    public void onClick(View view)
    {
        // An account of any other type changes no field, but the lists still close below.
        if (account.getAccountType() == AccountType.NORMAL)
        {
            loginActivity.usernameInput.setText(account.getAccountName());
            loginActivity.passwordInput.setText(account.getDisplayPassword());
            loginActivity.usernameAccount = account;
        }
        else if (account.getAccountType() == AccountType.PHONE)
        {
            loginActivity.phoneInput.setText(account.getAccountName());
            loginActivity.phonePasswordInput.setText(account.getDisplayPassword());
            loginActivity.phoneAccount = account;
        }
        // 选择完账号修改按钮样式
        loginActivity.showNormalAccountsButton.setBackgroundResource(R.drawable.sapi_login_left_arrow);
        loginActivity.showPhoneAccountsButton.setBackgroundResource(R.drawable.sapi_login_left_arrow);
        loginActivity.normalAccountList.setVisibility(View.GONE);
        loginActivity.phoneAccountList.setVisibility(View.GONE);
    }
}
