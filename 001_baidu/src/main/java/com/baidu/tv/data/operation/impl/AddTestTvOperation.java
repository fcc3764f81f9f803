/*
 * Sends the caller's parameters as a POST to the tv/add endpoint and turns the response body into
 * a result Bundle with StatusResultParser.
 */
package com.baidu.tv.data.operation.impl;

import android.content.Context;
import android.os.Bundle;

import com.baidu.tv.data.parser.video.StatusResultParser;
import com.baidu.tv.data.operation.BaseOperation;
import com.baidu.tv.http.HttpMethod;
import com.baidu.tv.util.Logger;
import com.baidu.tv.requestmanager.Request;

public class AddTestTvOperation extends BaseOperation {
    /**
     * Static, so every instance shares it; it is passed to the BaseOperation constructor.
     */
    static String  url  = "http://service.example/rest/3.1/tv/add";

    public AddTestTvOperation(Context context) {
        super(context, url);
    }

    @Override
    public Bundle execute(Context context, Request request) {
        Logger.debug("operation", "[AddTestTvOperation] execute()");

        httpRequest.setParameters(request.getParamMap());
        // The parameters and the method are both set before the single execute() call below.
        httpRequest.setMethod(HttpMethod.POST);

        return StatusResultParser.parseResult(httpRequest.execute().body);
    }

}
