/*
 * Sends the request's parameters as a POST to the tv/delete endpoint, and StatusResultParser turns
 * the response body into the result Bundle.
 */
package com.baidu.tv.data.operation.impl;

import android.content.Context;
import android.os.Bundle;

import com.baidu.tv.data.parser.video.StatusResultParser;
import com.baidu.tv.data.operation.BaseOperation;
import com.baidu.tv.http.HttpMethod;
import com.baidu.tv.util.Logger;
import com.baidu.tv.requestmanager.Request;

public class DeleteTestTvOperation extends BaseOperation {
    /**
     * Static and shared by every instance; it is handed to the BaseOperation constructor.
     */
    static String  url  = "http://service.example/rest/3.1/tv/delete";

    public DeleteTestTvOperation(Context context) {
        super(context, url);
    }

    @Override
    public Bundle execute(Context context, Request request) {
        Logger.debug("operation", "[DeleteTestTvOperation] execute()");

        httpRequest.setParameters(request.getParamMap());
        // Setting POST here overrides whatever default method httpRequest has.
        httpRequest.setMethod(HttpMethod.POST);

        return StatusResultParser.parseResult(httpRequest.execute().body);
    }

}
