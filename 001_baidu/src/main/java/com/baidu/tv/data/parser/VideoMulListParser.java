/*
 * Binds the whole JSON text to a VideoMulList with fastjson and returns it as a Parcelable in a
 * Bundle under the list-result key.
 */
package com.baidu.tv.data.parser;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.baidu.tv.data.model.VideoMulList;

public class VideoMulListParser {

    public static Bundle parseResult(String json) {
        VideoMulList videoMulList = JSON.parseObject(json, VideoMulList.class);

        Bundle b = new Bundle();
        b.putParcelable("com.baidu.tv.extra.list.result", videoMulList);

        return b;
    }
}
