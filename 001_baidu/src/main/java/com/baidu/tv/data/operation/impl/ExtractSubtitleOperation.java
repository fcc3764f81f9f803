/*
 * Calls the srt/extract endpoint with the request's parameters and turns the body into a Bundle
 * with SubtitleParser.
 */
package com.baidu.tv.data.operation.impl;

import android.content.Context;
import android.os.Bundle;

import com.baidu.tv.data.parser2.SubtitleParser;
import com.baidu.tv.data.operation.BaseOperation;
import com.baidu.tv.util.Logger;
import com.baidu.tv.requestmanager.Request;

/**
 * 提取字幕
 */
public class ExtractSubtitleOperation extends BaseOperation {

    static String  url  = "https://media.example/rest/3.3/srt/extract";

    public ExtractSubtitleOperation(Context context) {
        super(context, url);
    }

    @Override
    public Bundle execute(Context context, Request request) {
        Logger.debug("operation", "[ExtractSubtitleOperation] execute()");
        
        // No method is set here, so the HttpRequest default is used, and the parameters pass
        // through unchanged.
        httpRequest.setParameters(request.getParamMap());
        
        return SubtitleParser.parseResult(httpRequest.execute().body);
    }
    
}
