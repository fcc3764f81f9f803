/*
 * Binds the JSON text to a VideoList with fastjson and returns it as a Parcelable in a Bundle
 * under the video-list key.
 */
package com.baidu.tv.data.parser.video;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.baidu.tv.data.model.temp.video.VideoList;

public class VideoListParser {

    public static Bundle parseResult(final String result) {
        VideoList videoList = JSON.parseObject(result, VideoList.class);
        Bundle b = new Bundle();
        b.putParcelable("com.baidu.tv.result.video.list", videoList);
        return b;
    }
}
