/*
 * Handles the sniffer request for the current play source. A non-empty video URL is stored in
 * currentPlayUrl and opened in VideoPlayActivity for a result with request code 10001.
 * playerRunning is set so TesterHandler can time the player out. Otherwise onFinished calls
 * onFailed once, and onFailed hands the result Intent to the activity's onActivityResult with that
 * same code.
 */
package com.baidu.tv.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.tv.app.activity.video.refactor.VideoPlayActivity;
import com.baidu.tv.data.model.temp.video.VideoPlaySource;
import com.baidu.tv.requestmanager.Request;
import com.baidu.tv.util.Logger;

class SniffResultCallback extends SnifferCallback {
    final VideoTesterActivity activity3;

    /**
     * Carries error_code to onActivityResult, and is delivered only when onFailed runs.
     */
    Intent result = new Intent();

    SniffResultCallback(VideoTesterActivity activity3) {
        super(activity3);
        this.activity3 = activity3;
    }

    @Override
    public synchronized void onFailed() {
        super.onFailed();
        // 告知已经连接失败
        activity3.onActivityResult(10001, Activity.RESULT_OK, result);
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        super.onRequestFinished(request, resultData);
        // 63 is the default. It becomes 64 when a sniffer object arrived but its URL was empty or
        // currentPlayUrl was null.
        result.putExtra("error_code", 63);
        if (resultData != null) {
            VideoPlaySource sniffer = resultData.getParcelable("com.baidu.tv.result.video.sniffer");
            // 从sniffer_result中获取到该集的视频地址
            if (sniffer != null) {
                // 获取视频地址
                String playUrl = sniffer.getVideo_source_url();
                if (!TextUtils.isEmpty(playUrl) && activity3.currentPlayUrl != null) {
                    activity3.currentPlayUrl.setPlayurl(playUrl);
                    Logger.error(activity3.networkTag, String.format("playUrl = %s", playUrl));

                    Intent intent = new Intent(activity3, VideoPlayActivity.class);
                    intent.setData(Uri.parse(playUrl));
                    intent.putExtra("VIDEO_TEST", true);
                    // 调用播放, 等它回来继续
                    activity3.startActivityForResult(intent, 10001);
                    // Set after the launch so that TesterHandler's tick starts counting toward
                    // timeoutSeconds.
                    activity3.playerRunning = true;
                    return;
                }
                result.putExtra("error_code", 64);
            }
        }
        onFinished();
    }

}
