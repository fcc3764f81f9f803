/*
 * Listens to the update check started by HelloActivity. A connection or data error sends the
 * activity straight on to the launcher, while a custom error is only logged. A finished request
 * with a Bundle passes its CloudTVUpdateInfo to the activity's updateManager with the argument 1,
 * then sets updateCheckAnswered.
 */
package com.baidu.tv.app.activity;

import android.os.Bundle;

import com.baidu.tv.data.model.temp.update.CloudTVUpdateInfo;
import com.baidu.tv.requestmanager.Request;
import com.baidu.tv.requestmanager.RequestListener;
import com.baidu.tv.util.Logger;

/**
 * 检查更新请求的监听者
 */
class CloudUpdateCheckListener implements RequestListener {

    private final String tag;

    final HelloActivity activity;

    CloudUpdateCheckListener(HelloActivity activity) {
        this.activity = activity;
        tag = "HelloActivity_checkCloudTVUpdate";
    }

    @Override
    public void onRequestConnectionError(Request request, int statusCode) {
        // 连接失败,直接跳转
        Logger.debug(tag, "onRequestConnectionError()");
        activity.switchLauncherActivity();
    }

    @Override
    public void onRequestCustomError(Request request, Bundle result) {
        // Unlike the other two error callbacks, this one does not call switchLauncherActivity, so
        // nothing moves on from here.
        Logger.debug(tag, "onRequestCustomError()");
    }

    @Override
    public void onRequestDataError(Request request) {
        Logger.debug(tag, "onRequestDataError()");
        // 直接跳转
        activity.switchLauncherActivity();
    }

    @Override
    public void onRequestFinished(Request request, Bundle result) {
        Logger.debug(tag, "onRequestFinished()");
        // A null Bundle leaves updateCheckAnswered unchanged and starts no navigation.
        if (result != null) {
            CloudTVUpdateInfo cloudTVUpdateInfo = (CloudTVUpdateInfo) result.getParcelable("com.baidu.tv.result.cloudtv.update");
            activity.updateManager.checkUpdate(activity, cloudTVUpdateInfo, 1);
            activity.updateCheckAnswered = true;
        }
    }

    @Override
    public void onRequestStarted() {
        Logger.debug(tag, "onRequestStarted()");
    }

}
