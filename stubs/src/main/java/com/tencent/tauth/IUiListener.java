/* Stand-in for Tencent's QQ open SDK: the listener of a QQ sign-in. */
package com.tencent.tauth;

import org.json.JSONObject;

public interface IUiListener {
    void onComplete(JSONObject response);

    void onError(UiError error);

    void onCancel();
}
