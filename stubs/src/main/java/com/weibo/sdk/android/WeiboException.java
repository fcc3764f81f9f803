/* Stand-in for the Sina Weibo SDK: a failed Weibo sign-in. */
package com.weibo.sdk.android;

public class WeiboException extends Exception {
    public WeiboException(String message) {
        super(message);
    }
}
