/*
 * Closes the delete-confirmation dialog opened by the delete listener it was built from, leaving
 * the account and its list row untouched.
 */
package com.baidu.tv.app.activity;

import android.view.View;
import android.view.View.OnClickListener;

class CancelDeleteClickListener implements OnClickListener
{
    final DeleteAccountClickListener deleteClickListener;

    CancelDeleteClickListener(DeleteAccountClickListener deleteClickListener)
    {
        this.deleteClickListener = deleteClickListener;
    }

    @Override
    public void onClick(View view)
    {
        deleteClickListener.loginActivity.tipsDialog.dismiss();
    }
}
