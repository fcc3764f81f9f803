/*
 * Turns the shared tips dialog into a delete prompt for one saved account, setting the title, a
 * message with the account name, and both button labels. New cancel and confirm listeners are
 * attached on every click, replacing whatever handlers the buttons held. These listeners reach the
 * account, its row view and the activity through this listener's fields.
 */
package com.baidu.tv.app.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.baidu.sapi2.account.DisplayAccount;
import com.baidu.tv.app.R;

class DeleteAccountClickListener implements OnClickListener
{
    final LoginActivity loginActivity;
    final DisplayAccount account;
    final View accountView;

    DeleteAccountClickListener(LoginActivity loginActivity, DisplayAccount account, View accountView)
    {
        this.loginActivity = loginActivity;
        this.account = account;
        this.accountView = accountView;
    }

    @Override
    public void onClick(View view)
    {
        loginActivity.setDialogTitle(R.string.sapi_login_dialog_delete_account_title);
        loginActivity.setDialogMessage(loginActivity.getString(R.string.sapi_login_dialog_delete_account_message,
                account.getAccountName()));
        loginActivity.getCancelButton().setText(R.string.sapi_login_dialog_delete_account_btn_cancel);
        loginActivity.getOkButton().setText(R.string.sapi_login_dialog_delete_account_btn_ok);

        loginActivity.getCancelButton().setOnClickListener(new CancelDeleteClickListener(this));
        loginActivity.getOkButton().setOnClickListener(new ConfirmDeleteClickListener(this));
        // The dialog is shown only after its text and handlers are set.
        loginActivity.tipsDialog.show();
    }
}
