/*
 * Pulls the "list" array out of a JSON object and binds each element to PCSFile with fastjson. It
 * returns the resulting list in array order.
 */
package com.baidu.tv.data.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.tv.data.model.PCSFile;

import java.util.ArrayList;
import java.util.List;

public final class PcsFileListParser {

    private static final String tag = PcsFileListParser.class.getSimpleName();

    private PcsFileListParser() {
    }

    public static ArrayList<PCSFile> parseResult(String json) {
        JSONObject listJson = JSON.parseObject(json);
        // The array is written back to text so that JSON.parseArray can bind it to the typed
        // class.
        String listStr = listJson.getJSONArray("list").toJSONString();

        List<PCSFile> list = JSON.parseArray(listStr, PCSFile.class);
        ArrayList<PCSFile> pcsFileList = (ArrayList<PCSFile>) list;
        return pcsFileList;
    }
}
