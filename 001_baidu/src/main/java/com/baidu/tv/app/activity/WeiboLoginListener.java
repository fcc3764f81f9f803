/*
 * Passes a completed Weibo authorization on to the social login activity. It copies the uid and
 * access token into the same bundle under the sapi_social keys, then starts that activity for a
 * result with request code 3. Dialog errors and Weibo exceptions only show their message in a
 * short toast, and cancel does nothing.
 */
package com.baidu.tv.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.sapi2.ui.SocialLoginAcitivity;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;

class WeiboLoginListener implements WeiboAuthListener
{
    final LoginActivity loginActivity;

    WeiboLoginListener(LoginActivity loginActivity)
    {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onCancel()
    {
    }

    @Override
    public void onComplete(Bundle values)
    {
        // The incoming bundle is modified and forwarded as is, so its original entries travel
        // along with the copied ones.
        values.putString("sapi_social_osuid", values.getString("uid"));
        values.putString("sapi_social_accesstoken", values.getString("access_token"));
        Intent intent = new Intent(loginActivity, SocialLoginAcitivity.class);
        intent.putExtra("sapi_social_type", com.baidu.sapi2.social.config.SocialType.SINA_WEIBO.getType());
        intent.putExtra("sapi_social_sso_info", values);
        loginActivity.startActivityForResult(intent, 3);
    }

    @Override
    public void onError(WeiboDialogError error)
    {
        Toast.makeText(loginActivity, error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onWeiboException(WeiboException exception)
    {
        Toast.makeText(loginActivity, exception.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
