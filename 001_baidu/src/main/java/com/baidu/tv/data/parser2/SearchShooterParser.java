/*
 * Parses text that is a top-level JSON array into SearchShooterGzip items and stores the list
 * under the subtitleinfo extra, the same key SubtitleParser uses.
 */
package com.baidu.tv.data.parser2;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.baidu.tv.data.model.SearchShooterGzip;

import java.util.ArrayList;

public class SearchShooterParser {
    public static Bundle parseResult(String text) {
        ArrayList<SearchShooterGzip> list = (ArrayList<SearchShooterGzip>) JSON.parseArray(text, SearchShooterGzip.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("com.baidu.tv.extra.subtitleinfo", list);
        return bundle;
    }
}
