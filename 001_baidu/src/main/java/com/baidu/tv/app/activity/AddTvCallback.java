/*
 * Reports the outcome of an add request from VideoTesterActivity. The progress bar shows while the
 * request runs. When it finishes, a success or failure toast appears with the activity's
 * deviceInfo appended.
 */
package com.baidu.tv.app.activity;

import android.os.Bundle;

import com.baidu.tv.app.util.ToastUtil;
import com.baidu.tv.requestmanager.Request;

class AddTvCallback extends SnifferCallback {
    final VideoTesterActivity activity4;

    AddTvCallback(VideoTesterActivity activity4) {
        super(activity4);
        this.activity4 = activity4;
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        super.onRequestFinished(request, resultData);
        activity4.showProgressBar(false);
        // A null Bundle counts as failure. So does a missing result flag, because
        // Bundle.getBoolean returns false for an absent key.
        if (resultData != null && resultData.getBoolean("com.baidu.tv.extra.operation.result")) {
            ToastUtil.makeText(activity4, "增加成功\r\n" + activity4.deviceInfo);
        } else {
            ToastUtil.makeText(activity4, "增加失败\r\n" + activity4.deviceInfo);
        }
    }

    @Override
    public void onRequestStarted() {
        activity4.showProgressBar(true);
    }
}
