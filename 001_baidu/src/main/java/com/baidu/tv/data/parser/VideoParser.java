/*
 * Binds only the first element of a JSON object's "result" array to Video and returns it in a
 * Bundle under the list-result key. When "result" is absent, it returns null instead of a Bundle,
 * so callers must check for null.
 */
package com.baidu.tv.data.parser;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.tv.data.model.Video;

public class VideoParser {

    public static Bundle parseResult(String json) {
        Bundle b = null;
        final JSONObject video = JSON.parseObject(json);
        if (video.containsKey("result")) {
            JSONArray videoItemJson = video.getJSONArray("result");
            String itemstr = videoItemJson.getString(0);
            Video videoItem = JSON.parseObject(itemstr, Video.class);

            b = new Bundle();
            b.putParcelable("com.baidu.tv.extra.list.result", videoItem);
        }

        return b;
    }
}
