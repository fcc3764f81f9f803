/*
 * Intercepts sms: links in the page and hands them to an SMS app; every other URL is left for the
 * WebView to load.
 */
package com.baidu.sapi2.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ForgetPwdWebClient extends WebViewClient {

    final ForgetPwdActivity activity;

    ForgetPwdWebClient(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean processed = false;
        if (!TextUtils.isEmpty(url) && url.startsWith("sms:")) {
            // For example sms:12345 becomes smsto:12345 for ACTION_SENDTO; replace removes every
            // sms: occurrence, not only the prefix.
            Uri uri = Uri.parse("smsto:" + url.replace("sms:", ""));
            Intent it = new Intent(Intent.ACTION_SENDTO, uri);
            try {
                activity.startActivity(it);
            } catch (ActivityNotFoundException e) {
                // No app on the device can handle the link.
            }
            // Set even when no app took the intent, so the WebView never tries to load the sms:
            // URL itself.
            processed = true;
        }

        return processed;
    }
}
