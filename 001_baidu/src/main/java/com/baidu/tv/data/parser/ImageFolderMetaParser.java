/*
 * Reads the "total" count from a JSON object with fastjson. It returns that count as a long in a
 * Bundle under the list-result key.
 */
package com.baidu.tv.data.parser;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.tv.util.Logger;

public class ImageFolderMetaParser {

    public static Bundle parseResult(String result) {
        JSONObject metaJson = JSON.parseObject(result);
        long total = metaJson.getLong("total");
        Logger.debug("ww", "[ImageFolderMetaJsonFactory] total:" + total);
        Bundle b = new Bundle();
        b.putLong("com.baidu.tv.extra.list.result", total);
        return b;
    }
}
