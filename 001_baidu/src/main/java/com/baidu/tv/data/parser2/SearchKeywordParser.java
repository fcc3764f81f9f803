/*
 * Maps the JSON text onto a SearchKeywordInfo with fastjson and returns it as a parcelable under
 * the search keywords result key of a new Bundle.
 */
package com.baidu.tv.data.parser2;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.baidu.tv.data.model.temp.search.SearchKeywordInfo;

public class SearchKeywordParser  {

    public static Bundle parseResult(String text) {
        SearchKeywordInfo keywordInfo = JSON.parseObject(text, SearchKeywordInfo.class);
        Bundle data = new Bundle();
        data.putParcelable("com.baidu.tv.result.search.keywords", keywordInfo);
        return data;
    }
}
