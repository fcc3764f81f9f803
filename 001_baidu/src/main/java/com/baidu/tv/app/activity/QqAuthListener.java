/*
 * Turns the outcome of QQ authorization into a social login. On success the open id and access
 * token go in a bundle to the social login activity. On error that activity is started with only
 * the QQ type, and cancel does nothing. Both paths start it for a result with request code 3, so
 * the outcome comes back to the login activity.
 */
package com.baidu.tv.app.activity;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.sapi2.ui.SocialLoginAcitivity;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QqAuthListener implements IUiListener
{
    final LoginActivity loginActivity;

    QqAuthListener(LoginActivity loginActivity)
    {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onCancel()
    {
        
    }

    @Override
    public void onComplete(JSONObject response)
    {
        Bundle bundle = new Bundle();
        // optString does not throw when a key is missing from the response.
        bundle.putString("sapi_social_osuid", response.optString("openid"));
        bundle.putString("sapi_social_accesstoken", response.optString("access_token"));
        Intent intent = new Intent(loginActivity, SocialLoginAcitivity.class);
        intent.putExtra("sapi_social_type", com.baidu.sapi2.social.config.SocialType.QQ.getType());
        intent.putExtra("sapi_social_sso_info", bundle);
        loginActivity.startActivityForResult(intent, 3);
    }
    
    @Override
    public void onError(UiError error)
    {
        Intent intent = new Intent(loginActivity, SocialLoginAcitivity.class);
        intent.putExtra("sapi_social_type", com.baidu.sapi2.social.config.SocialType.QQ.getType());
        loginActivity.startActivityForResult(intent, 3);
    }
}
