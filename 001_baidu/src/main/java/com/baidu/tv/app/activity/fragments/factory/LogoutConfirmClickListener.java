/*
 * Confirm button of the logout dialog. It signs the user out of the SDK account manager, deletes
 * the local user and sets the fragment's quota to zero. It then broadcasts the logout action,
 * closes the dialog and redraws the fragment.
 */
package com.baidu.tv.app.activity.fragments.factory;

import android.content.Intent;
import android.view.View;

import com.baidu.tv.account.AccountManager;
import com.baidu.tv.account.UserInfo;
import com.baidu.tv.app.dialog.CustomAlertDialog;

class LogoutConfirmClickListener implements View.OnClickListener {

	final AccountClickListener parent;
	final UserInfo user;
	
	LogoutConfirmClickListener(AccountClickListener parent, UserInfo user){
		this.parent = parent;
		this.user = user;
	}
	
	@Override
	public void onClick(View v) {
		com.baidu.sapi2.AccountManager.getInstance().logout();
		AccountManager am = AccountManager.getInstance(parent.adapter.context);
		am.deleteUser( user );
		
		parent.fragment.updateQuotaInfo(0L, 0L);
		
		Intent intent = new Intent();
		intent.setAction("com.baidu.tv.action.logout");
		parent.adapter.context.sendBroadcast(intent);
		CustomAlertDialog.dismiss(parent.activity);
		parent.fragment.updateView();
	}

}
