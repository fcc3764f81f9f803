/*
 * Reports a play URL that failed. The request's parameters are sent as a POST to the play/feedback
 * endpoint, and StatusResultParser turns the body into the result Bundle.
 */
package com.baidu.tv.data.operation.impl;

import android.content.Context;
import android.os.Bundle;

import com.baidu.tv.data.parser.video.StatusResultParser;
import com.baidu.tv.data.operation.BaseOperation;
import com.baidu.tv.http.HttpMethod;
import com.baidu.tv.util.Logger;
import com.baidu.tv.requestmanager.Request;

/**
 * 发送播放失败 url 的反馈
 *
 */
public class NotifyPlayErrorUrlOperation extends BaseOperation {
    static String  url  = "http://service.example/rest/3.1/play/feedback";

    public NotifyPlayErrorUrlOperation(Context context) {
        super(context, url);
    }

    @Override
    public Bundle execute(Context context, Request request) {
        Logger.debug("operation", "[NotifyPlayErrorUrlOperation] execute()");

        httpRequest.setParameters(request.getParamMap());
        // The method must be set before execute() below, because that single call sends the
        // request.
        httpRequest.setMethod(HttpMethod.POST);

        return StatusResultParser.parseResult(httpRequest.execute().body);
    }

}
