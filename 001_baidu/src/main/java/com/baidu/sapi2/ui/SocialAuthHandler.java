/*
 * Receives the parsed social login result from SocialJsBridge and ends SocialLoginAcitivity. An
 * error code of 0 finishes it with RESULT_OK. Anything else shows a toast, switches the view
 * switcher to child 1 and finishes without setting a result. The activity is held through a
 * WeakReference.
 */
package com.baidu.sapi2.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.baidu.sapi2.social.response.AuthResult;

import java.lang.ref.WeakReference;

class SocialAuthHandler extends Handler {

	private WeakReference<SocialLoginAcitivity> activityRef = null;

	public SocialAuthHandler(SocialLoginAcitivity activity) {
		activityRef = new WeakReference<SocialLoginAcitivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		AuthResult result = (AuthResult) msg.obj;

		// 授权成功，result.getErrorCode() = 0
		if (activityRef != null && result != null && result.getErrorCode() == 0) {
			activityRef.get().setResult(Activity.RESULT_OK);
			activityRef.get().finish();
		}
		// 授权失败
		else {
			if (activityRef != null) {
				// A null result or code -100 gets a fixed unknown-error text instead of the
				// result's own message.
				if (result != null && result.getErrorCode() != -100) {
					Toast.makeText(activityRef.get(), result.getErrorMsg(), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activityRef.get(), "未知错误", Toast.LENGTH_SHORT).show();
				}
			}
			activityRef.get().viewSwitcher.setDisplayedChild(1);
			activityRef.get().finish();
		}
	}

}
