/*
 * Serves as the callback for the single-account delete request. Neither result method acts on what
 * it receives, so the row removed beforehand stays removed.
 */
package com.baidu.tv.app.activity;

import com.baidu.sapi2.account.DisplayAccount;
import com.baidu.sapi2.a.i;

import java.util.List;

class DeleteAccountCallback implements i
{
    final ConfirmDeleteClickListener confirmListener;

    DeleteAccountCallback(ConfirmDeleteClickListener confirmListener)
    {
        this.confirmListener = confirmListener;
    }

    @Override
    public void getResult(List<DisplayAccount> accounts)
    {
    }

    @Override
    public void getResult(boolean result)
    {

    }
}
