/*
 * Binds a top-level JSON array to Pic objects. It returns them as a Parcelable array list in a
 * Bundle under the list-result key.
 */
package com.baidu.tv.data.parser;

import android.os.Bundle;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.baidu.tv.data.model.Pic;

import java.util.ArrayList;
import java.util.List;

public class PicListParser {

    public static Bundle parseResult(String json) {
        JSONArray array = JSON.parseArray(json);
        // The parsed array goes back to text, and the second parseArray pass binds each element to
        // Pic.
        String listStr = array.toJSONString();

        List<Pic> picList = JSON.parseArray(listStr, Pic.class);
        Bundle b = new Bundle();
        b.putParcelableArrayList("com.baidu.tv.extra.list.result", (ArrayList<? extends Parcelable>) picList);

        return b;
    }

}
