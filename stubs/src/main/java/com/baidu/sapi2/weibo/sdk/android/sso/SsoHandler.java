/* Stand-in for the account SDK's (sapi2) Weibo SSO handler: signs in with the Weibo user signed in on this device (see
   the Weibo stand-in), or cancels when there is none. */
package com.baidu.sapi2.weibo.sdk.android.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;

public class SsoHandler {

    public SsoHandler(Activity activity, Weibo weibo) {
    }

    public void authorize(final WeiboAuthListener listener) {
        final String uid = Weibo.signedInUid();
        final Bundle values = new Bundle();
        values.putString("uid", uid);
        values.putString("access_token", Weibo.signedInToken());
        new Handler(Looper.getMainLooper()).post(() -> {
            if (uid == null) {
                listener.onCancel();
            } else {
                listener.onComplete(values);
            }
        });
    }

    /** No Weibo screen is started, so no result comes back to hand on. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
