/*
 * Handles the update request from PushUpdateAlertDialogActivity. Only a finished request with a
 * Bundle has any effect: its update info goes to the UpdateManager instance with the argument 3.
 * The start callback and all three error callbacks are empty, so a failed request changes nothing.
 */
package com.baidu.tv.app.activity;

import android.os.Bundle;

import com.baidu.tv.app.update.UpdateManager;
import com.baidu.tv.data.model.temp.update.CloudTVUpdateInfo;
import com.baidu.tv.requestmanager.Request;
import com.baidu.tv.requestmanager.RequestListener;

class PushUpdateRequestListener implements RequestListener {

    final PushUpdateAlertDialogActivity activity;

    PushUpdateRequestListener(PushUpdateAlertDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestStarted() {

    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        if (resultData != null) {
            // The info is null if the key is absent and is passed on as it is.
            CloudTVUpdateInfo cloudTVUpdateInfo = resultData.getParcelable("com.baidu.tv.result.cloudtv.update");
            UpdateManager.getInstances(activity).checkUpdate(activity, cloudTVUpdateInfo, 3);
        }
    }

    @Override
    public void onRequestConnectionError(Request request, int statusCode) {

    }

    @Override
    public void onRequestDataError(Request request) {

    }

    @Override
    public void onRequestCustomError(Request request, Bundle resultData) {

    }

}
