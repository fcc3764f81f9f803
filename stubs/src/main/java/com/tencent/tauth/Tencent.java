/* Stand-in for Tencent's QQ open SDK: QQ sign-in (SSO) answers with the QQ user that a run or test signed in on this
   device (signInUser), or fails when there is none. */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    private static String openId;
    private static String accessToken;
    private boolean session;

    public static void signInUser(String openId, String accessToken) {
        Tencent.openId = openId;
        Tencent.accessToken = accessToken;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public boolean isSessionValid() {
        return session;
    }

    public void login(Activity activity, String scope, final IUiListener listener) {
        final String id = openId;
        final String token = accessToken;
        session = id != null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (id == null) {
                listener.onError(new UiError());
                return;
            }
            try {
                listener.onComplete(new JSONObject().put("openid", id).put("access_token", token));
            } catch (JSONException e) {
                listener.onError(new UiError());
            }
        });
    }

    public void logout(Context context) {
        session = false;
    }

    /** No QQ screen is started, so no result comes back to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
