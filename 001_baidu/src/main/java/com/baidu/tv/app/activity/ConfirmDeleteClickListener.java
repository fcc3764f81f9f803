/*
 * Carries out a confirmed deletion. It drops the account's row from its parent list at once and
 * closes the dialog. It then asks the account service to delete the stored entry asynchronously by
 * type and name, and finally hides both account lists.
 */
package com.baidu.tv.app.activity;

import android.view.View;
import android.view.ViewGroup;
import android.view.View.OnClickListener;

import com.baidu.sapi2.account.AccountAPI;

class ConfirmDeleteClickListener implements OnClickListener
{
    final DeleteAccountClickListener deleteClickListener;

    ConfirmDeleteClickListener(DeleteAccountClickListener deleteClickListener)
    {
        this.deleteClickListener = deleteClickListener;
    }

    @Override
    public void onClick(View view)
    {
        ((ViewGroup) deleteClickListener.accountView.getParent()).removeView(deleteClickListener.accountView);
        deleteClickListener.loginActivity.tipsDialog.dismiss();
        AccountAPI accountService = AccountAPI.getInstance(deleteClickListener.loginActivity);
        // The row is already gone before this request returns, and the callback passed here does
        // not re-add it.
        accountService.asyncDeleteSingleItem(new DeleteAccountCallback(this), deleteClickListener.account.getAccountType(),
                deleteClickListener.account.getAccountName());
        deleteClickListener.loginActivity.hideAccountLists();
    }
}
