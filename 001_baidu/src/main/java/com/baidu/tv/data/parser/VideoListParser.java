/*
 * Binds the whole JSON text to a VideoList with fastjson and returns it as a Parcelable under the
 * list-result key.
 */
package com.baidu.tv.data.parser;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.baidu.tv.data.model.VideoList;

public class VideoListParser {


    public static Bundle parseResult(String json) {
        VideoList videoList = JSON.parseObject(json, VideoList.class);


        Bundle b = new Bundle();
        b.putParcelable("com.baidu.tv.extra.list.result", videoList);

        return b;
    }
}
