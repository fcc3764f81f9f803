/*
 * Finishes FillUProfileAcivity once a ProfileResult message arrives. When the result is non-null,
 * it first sets RESULT_OK with the result's error code and message as extras.
 */
package com.baidu.sapi2.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.baidu.sapi2.web.result.ProfileResult;

import java.lang.ref.WeakReference;

class ProfileJsCallback extends Handler {

    /**
     * Held weakly so a queued message does not keep a destroyed activity in memory.
     */
    private WeakReference<FillUProfileAcivity> activityRef;

    public ProfileJsCallback(FillUProfileAcivity activity) {
        activityRef = new WeakReference<FillUProfileAcivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        ProfileResult result = (ProfileResult) msg.obj;
        // the activity may already have been collected
        FillUProfileAcivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        if (result != null && activityRef != null) {
            Intent intent = new Intent();
            intent.putExtra("sapi_resultcode", result.getErrorCode());
            intent.putExtra("sapi_resultmsg", result.getErrorMsg());
            activity.setResult(Activity.RESULT_OK, intent);
        }

        // A null result still finishes the activity, but no result is set here.
        activity.finish();
    }
}
