/*
 * Forwards login service events to the activity's message handler as message 1. The send flag goes
 * in arg1, the event tag in arg2, and the data in obj, so results reach the activity through the
 * handler's queue.
 */
package com.baidu.tv.app.activity;

import com.baidu.sapi2.SapiEventListener;

class LoginCallback implements SapiEventListener
{
    final LoginActivity loginActivity;
    /**
     * Kept as 1 or 0 so it fits a message's int argument.
     */
    private int sendFlag = 0;

    public LoginCallback(LoginActivity loginActivity, boolean sendFlag)
    {
        this.loginActivity = loginActivity;
        this.sendFlag = sendFlag ? 1 : 0;
    }

    @Override
    public void onEvent(int tag, Object data)
    {
        // 仅处理当前有效的回调
        if (this == loginActivity.loginCallback)
        {
            loginActivity.messageHandler
                    .sendMessage(loginActivity.messageHandler.obtainMessage(1, sendFlag, tag, data));
        }
    }
}
