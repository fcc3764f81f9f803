/*
 * Maps the JSON text onto a VideoHistoryList with fastjson and returns it as a parcelable under
 * the video history list result key.
 */
package com.baidu.tv.data.parser2;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.baidu.tv.data.model.temp.video.VideoHistoryList;

public class VideoHistoryListParser   {

    public static Bundle parseResult(String text) {
        VideoHistoryList bundle = JSON.parseObject(text, VideoHistoryList.class);
        Bundle data = new Bundle();
        data.putParcelable("com.baidu.tv.result.video.history.list", bundle);
        return data;
    }
}
