package com.baidu.tv.data.parser;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class UrlParser {

    /**
     * Expects a JSON object. Only its "url" string is kept.
     */
    public static Bundle parseResult(String json) {
        JSONObject urlJson = JSON.parseObject(json);
        String url = urlJson.getString("url");

        Bundle b = new Bundle();
        b.putString("com.baidu.tv.extra.list.result", url);
        return b;
    }
}
