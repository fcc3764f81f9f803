/*
 * Base request listener for the video tester callbacks. All three error callbacks go to
 * onFinished. onFinished uses the failed flag so that onFailed runs at most once until
 * setFailed(false) clears it. EpisodeCallback and SniffResultCallback override onFailed and also
 * call onFinished when a result is unusable.
 */
package com.baidu.tv.app.activity;

import android.os.Bundle;

import com.baidu.tv.requestmanager.Request;
import com.baidu.tv.requestmanager.RequestListener;

class SnifferCallback implements RequestListener {
    final VideoTesterActivity activity;

    boolean failed; // 失败标志

    SnifferCallback(VideoTesterActivity activity) {
        super();
        this.activity = activity;
        failed = false;
    }

    @Override
    public void onRequestStarted() {
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
    }

    @Override
    public void onRequestConnectionError(Request request, int statusCode) {
        onFinished();
    }

    @Override
    public void onRequestDataError(Request request) {
        onFinished();
    }

    @Override
    public void onRequestCustomError(Request request, Bundle resultData) {
        onFinished();
    }

    public synchronized void onFailed() {
    }

    /**
     * Synchronized so two concurrent calls cannot both see failed as false and run onFailed twice.
     */
    public synchronized void onFinished() {
        if (!failed) {
            failed = true; // 相关请求已经完成, 没有必要进入该方法
            onFailed();
        }
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }

}
