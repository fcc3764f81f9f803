/*
 * Binds the whole JSON text to a MusicSpecialOrList with fastjson and returns it as a Parcelable
 * in a Bundle under the list-result key.
 */
package com.baidu.tv.data.parser;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.baidu.tv.data.model.MusicSpecialOrList;

public final class MusicSpecialParser {

    public static Bundle parseResult(String json) {
        MusicSpecialOrList musicPlayList = JSON.parseObject(json, MusicSpecialOrList.class);

        Bundle b = new Bundle();
        b.putParcelable("com.baidu.tv.extra.list.result", musicPlayList);

        return b;
    }
}
