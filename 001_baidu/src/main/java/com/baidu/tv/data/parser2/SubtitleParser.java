/*
 * Reads the items array out of a JSON object, parses it into SubtitleInfo entries and stores that
 * list under the subtitleinfo extra.
 */
package com.baidu.tv.data.parser2;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.tv.data.model.SubtitleInfo;

import java.util.ArrayList;

public class SubtitleParser {
    public static Bundle parseResult(String text) {
        JSONObject object = JSON.parseObject(text);
        // The array is parsed again from its string form rather than read as a JSONArray node.
        ArrayList<SubtitleInfo> list = (ArrayList<SubtitleInfo>) JSON.parseArray(object.getString("items"),
                SubtitleInfo.class);

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("com.baidu.tv.extra.subtitleinfo", list);

        return bundle;
    }
}
