/*
 * Binds the JSON text to a video-detail Video object with fastjson and returns it in a Bundle
 * under the video-detail key.
 */
package com.baidu.tv.data.parser.video;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.baidu.tv.data.model.temp.video.Video;

public class VideoDetailParser {

    public static Bundle parseResult(String result) {
        Video video = JSON.parseObject(result, Video.class);

        Bundle b = new Bundle();
        b.putParcelable("com.baidu.tv.result.video.detail", video);
        return b;

    }
}
