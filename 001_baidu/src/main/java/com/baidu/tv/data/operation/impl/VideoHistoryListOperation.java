/*
 * Fetches the watch history from the history/list endpoint using the request's parameters, and
 * VideoHistoryListParser turns the body into the result Bundle.
 */
package com.baidu.tv.data.operation.impl;

import android.content.Context;
import android.os.Bundle;

import com.baidu.tv.data.parser2.VideoHistoryListParser;
import com.baidu.tv.data.operation.BaseOperation;
import com.baidu.tv.util.Logger;
import com.baidu.tv.requestmanager.Request;

/**
 * 获取观看记录
 *
 */
public class VideoHistoryListOperation extends BaseOperation {
    static String  url  = "https://media.example/rest/3.1/history/list";

    public VideoHistoryListOperation(Context context) {
        super(context, url);
    }

    @Override
    public Bundle execute(Context context, Request request) {
        Logger.debug("operation", "[VideoHistoryListOpration] execute()");

        // No method or token is added, so the HttpRequest default and the caller's parameters are
        // used as they are.
        httpRequest.setParameters(request.getParamMap());
        return VideoHistoryListParser.parseResult(httpRequest.execute().body);
    }

}
