/*
 * Receives page HTML from JavaScript in the profile WebView and parses it through AccountService
 * into a ProfileResult. It then passes that result to the ProfileJsCallback handler, which
 * finishes the activity.
 */
package com.baidu.sapi2.ui;

import android.os.Message;
import android.webkit.JavascriptInterface;

import com.baidu.sapi2.AccountService;
import com.baidu.sapi2.web.result.ProfileResult;

final class ProfileJsBridge {

    final FillUProfileAcivity activity;

    ProfileJsCallback handler;

    ProfileJsBridge(FillUProfileAcivity activity, ProfileJsCallback handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @JavascriptInterface
    public void showSource(String html) {
        // A null page is ignored, so no message is sent and the activity stays open.
        if (html != null) {
            ProfileResult result = AccountService.getInstance().fillUProfileResult(html);
            Message msg = new Message();
            msg.obj = result;
            handler.sendMessage(msg);
        }
    }
}
