/*
 * Passes the request's parameters to the video/sug endpoint, and SearchKeywordParser turns the
 * body into the result Bundle.
 */
package com.baidu.tv.data.operation.impl;

import android.content.Context;
import android.os.Bundle;

import com.baidu.tv.data.parser2.SearchKeywordParser;
import com.baidu.tv.data.operation.BaseOperation;
import com.baidu.tv.util.Logger;
import com.baidu.tv.requestmanager.Request;

public class SearchKeywordOperation extends BaseOperation {
    static String  url  = "http://media.example/rest/3.2/video/sug";

    public SearchKeywordOperation(Context context) {
        super(context, url);
    }

    @Override
    public Bundle execute(Context context, Request request) {
        Logger.debug("operation", "[SearchKeywordOperation] execute()");

        // No method is set, so the HttpRequest default is used.
        httpRequest.setParameters(request.getParamMap());
        
        return SearchKeywordParser.parseResult(httpRequest.execute().body);
    }
    
}
