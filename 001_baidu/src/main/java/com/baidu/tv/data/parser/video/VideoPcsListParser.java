/*
 * Binds the JSON text to a PcsVideoList with fastjson and returns it as a Parcelable in a Bundle
 * under the PCS video-list key.
 */
package com.baidu.tv.data.parser.video;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.baidu.tv.data.model.temp.pcs.PcsVideoList;

public class VideoPcsListParser {

    public static Bundle parseResult(String result) {
        PcsVideoList videoList = JSON.parseObject(result, PcsVideoList.class);

        Bundle b = new Bundle();
        b.putParcelable("com.baidu.tv.result.video.pcs.list", videoList);
        return b;
    }
}
