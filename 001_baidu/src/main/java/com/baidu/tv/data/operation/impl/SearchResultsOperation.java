/*
 * Sends the request's parameters to the video/q endpoint and returns the Bundle that
 * SearchResultsParser builds from the body.
 */
package com.baidu.tv.data.operation.impl;

import android.content.Context;
import android.os.Bundle;

import com.baidu.tv.data.parser2.SearchResultsParser;
import com.baidu.tv.data.operation.BaseOperation;
import com.baidu.tv.util.Logger;
import com.baidu.tv.requestmanager.Request;

public class SearchResultsOperation extends BaseOperation {
    static String  url  = "http://media.example/rest/3.2/video/q";

    public SearchResultsOperation(Context context) {
        super(context, url);
    }

    @Override
    public Bundle execute(Context context, Request request) {
        Logger.debug("operation", "[SearchResultsOperation] execute()");

        // No method is set, so the HttpRequest default applies.
        httpRequest.setParameters(request.getParamMap());
        
        return SearchResultsParser.parseResult(httpRequest.execute().body);
    }
    
}
