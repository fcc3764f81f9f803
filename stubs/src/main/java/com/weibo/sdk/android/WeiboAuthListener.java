/* Stand-in for the Sina Weibo SDK: the listener of a Weibo sign-in. */
package com.weibo.sdk.android;

import android.os.Bundle;

public interface WeiboAuthListener {
    void onComplete(Bundle values);

    void onCancel();

    void onError(WeiboDialogError error);

    void onWeiboException(WeiboException exception);
}
