/*
 * With a user signed in, a click asks for confirmation and passes the user to
 * LogoutConfirmClickListener. With no user, it starts the login screen through the factory.
 */
package com.baidu.tv.app.activity.fragments.factory;

import android.view.View;

import com.baidu.tv.account.AccountManager;
import com.baidu.tv.account.UserInfo;
import com.baidu.tv.app.activity.LauncherActivity;
import com.baidu.tv.app.activity.fragments.AccountFragment;
import com.baidu.tv.app.dialog.AlertDialogBuilder;

class AccountClickListener implements View.OnClickListener {

	final MetroItemFactory adapter;
	final LauncherActivity activity;
	final AccountFragment fragment;
	
	AccountClickListener(MetroItemFactory adapter, LauncherActivity activity, AccountFragment fragment){
		this.adapter = adapter;
		this.activity = activity;
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		AccountManager am = AccountManager.getInstance(adapter.context);
		UserInfo user = am.getCurrentUser();
		if( user != null ){
			AlertDialogBuilder builder = new AlertDialogBuilder( activity );
			builder.setTitle( "提示" );
			builder.setMessage( "确认退出吗" );
			builder.setPositiveButton( android.R.string.ok, new LogoutConfirmClickListener(this, user));
			// Cancel has no listener, so it only closes the dialog.
			builder.setNegativeButton( android.R.string.cancel, null);
			builder.show();
		}else{
			adapter.startLoginActivity();
		}
	}

}
