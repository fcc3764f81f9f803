/*
 * Binds the JSON text to a VideoPlaySource and returns it in a Bundle under the video-sniffer key.
 * Any exception is caught, and null is returned instead of a Bundle.
 */
package com.baidu.tv.data.parser.video;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.baidu.tv.data.model.temp.video.VideoPlaySource;

public class VideoSnifferParser {

    public static Bundle parseResult(String result) {
        Bundle b = null;
        try
        {
            VideoPlaySource videoPlaySource = JSON.parseObject(result, VideoPlaySource.class);

            b = new Bundle();
            b.putParcelable("com.baidu.tv.result.video.sniffer",videoPlaySource);
        }
        catch (Exception e)
        {

        }
        return b;
    }
}
