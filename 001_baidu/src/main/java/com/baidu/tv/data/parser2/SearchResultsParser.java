/*
 * Maps the JSON text onto a SearchResultInfo with fastjson and returns it as a parcelable under
 * the search results result key of a new Bundle.
 */
package com.baidu.tv.data.parser2;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.baidu.tv.data.model.temp.search.SearchResultInfo;

public class SearchResultsParser  {

    public static Bundle parseResult(String text) {
        SearchResultInfo resultsInfo = JSON.parseObject(text, SearchResultInfo.class);
        Bundle data = new Bundle();
        data.putParcelable("com.baidu.tv.result.search.results", resultsInfo);
        return data;
    }
}
