/*
 * Object exposed to the page JavaScript in SocialLoginAcitivity. When the page passes its source
 * text, the text is turned into an AuthResult for the activity's socialType and posted to
 * SocialAuthHandler.
 */
package com.baidu.sapi2.ui;

import android.os.Message;
import android.webkit.JavascriptInterface;

import com.baidu.sapi2.AccountService;
import com.baidu.sapi2.social.response.AuthResult;

final class SocialJsBridge {

    final SocialLoginAcitivity activity;
    SocialAuthHandler handler;

    SocialJsBridge(SocialLoginAcitivity activity, SocialAuthHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @JavascriptInterface
    public void showSource(String sourcetext) {
        if (sourcetext == null || activity.socialType == null)
            return;

        AuthResult result = AccountService.getInstance().authResult(sourcetext, activity.socialType);
        // JavaScript interface calls do not arrive on the main thread, so the result is handed
        // over through the handler, which was created on it.
        Message msg = new Message();
        msg.obj = result;
        handler.sendMessage(msg);
    }

}
