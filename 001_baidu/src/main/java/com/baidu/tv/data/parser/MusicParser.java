/*
 * Binds only the first element of a JSON object's "result" array to Music and returns it in a
 * Bundle under the list-result key. When "result" is absent, it returns null instead of a Bundle,
 * so callers must check for null.
 */
package com.baidu.tv.data.parser;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.tv.data.model.Music;

public final class MusicParser {
    public static Bundle parseResult(String json) {
        Bundle b = null;
        final JSONObject music = JSON.parseObject(json);
        if (music.containsKey("result")) {
            JSONArray musicItemJson = music.getJSONArray("result");
            String itemstr = musicItemJson.getString(0);
            Music mus = JSON.parseObject(itemstr, Music.class);

            b = new Bundle();
            b.putParcelable("com.baidu.tv.extra.list.result", mus);
        }

        return b;
    }
}
