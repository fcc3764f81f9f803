/*
 * Sends the request's parameters to the srt/searchShooter endpoint and turns the body into a
 * Bundle with SearchShooterParser.
 */
package com.baidu.tv.data.operation.impl;

import android.content.Context;
import android.os.Bundle;

import com.baidu.tv.data.parser2.SearchShooterParser;
import com.baidu.tv.data.operation.BaseOperation;
import com.baidu.tv.util.Logger;
import com.baidu.tv.requestmanager.Request;

/**
 * SearchShooter封装申请 
 *
 */
public class SearchShooterOperation extends BaseOperation {

    static String  url  = "https://media.example/rest/3.3/srt/searchShooter";

    public SearchShooterOperation(Context context) {
        super(context, url);
    }

    @Override
    public Bundle execute(Context context, Request request) {
        Logger.debug("operation", "[SearchShooterOperation] execute()");
        
        // The parameters go through unchanged and no method is set, so the HttpRequest default
        // applies.
        httpRequest.setParameters(request.getParamMap());
        
        return SearchShooterParser.parseResult(httpRequest.execute().body);
    }
}
