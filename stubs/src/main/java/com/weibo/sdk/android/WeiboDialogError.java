/* Stand-in for the Sina Weibo SDK: a failed Weibo sign-in. */
package com.weibo.sdk.android;

public class WeiboDialogError extends Exception {
    public WeiboDialogError(String message) {
        super(message);
    }
}
