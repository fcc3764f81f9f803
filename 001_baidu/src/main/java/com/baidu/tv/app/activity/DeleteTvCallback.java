/*
 * Reports the outcome of a delete request from VideoTesterActivity. The progress bar shows while
 * the request runs. When it finishes, a success or failure toast appears with the activity's
 * deviceInfo appended.
 */
package com.baidu.tv.app.activity;

import android.os.Bundle;

import com.baidu.tv.app.util.ToastUtil;
import com.baidu.tv.requestmanager.Request;

class DeleteTvCallback extends SnifferCallback {
    final VideoTesterActivity activity5;

    DeleteTvCallback(VideoTesterActivity activity5) {
        super(activity5);
        this.activity5 = activity5;
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        super.onRequestFinished(request, resultData);
        activity5.showProgressBar(false);
        // A null Bundle counts as failure. So does a missing result flag, because
        // Bundle.getBoolean returns false for an absent key.
        if (resultData != null && resultData.getBoolean("com.baidu.tv.extra.operation.result")) {
            ToastUtil.makeText(activity5, "删除成功\r\n" + activity5.deviceInfo);
        } else {
            ToastUtil.makeText(activity5, "删除失败\r\n" + activity5.deviceInfo);
        }
    }

    @Override
    public void onRequestStarted() {
        activity5.showProgressBar(true);
    }
}
