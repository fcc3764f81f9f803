/*
 * Binds the whole JSON text to a MusicMulList with fastjson and returns it as a Parcelable in a
 * Bundle under the list-result key.
 */
package com.baidu.tv.data.parser;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.baidu.tv.data.model.MusicMulList;

public class MusicMulListParser {

    public static Bundle parseResult(String json) {
        MusicMulList musicMulList = JSON.parseObject(json, MusicMulList.class);

        Bundle b = new Bundle();
        b.putParcelable("com.baidu.tv.extra.list.result", musicMulList);

        return b;
    }

}
