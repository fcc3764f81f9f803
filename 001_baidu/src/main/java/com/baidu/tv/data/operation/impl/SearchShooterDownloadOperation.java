/*
 * Calls the srt/download endpoint with the request's parameters. It parses the body with
 * SubtitleParser, the same parser that srt/extract uses.
 */
package com.baidu.tv.data.operation.impl;

import android.content.Context;
import android.os.Bundle;

import com.baidu.tv.data.parser2.SubtitleParser;
import com.baidu.tv.data.operation.BaseOperation;
import com.baidu.tv.util.Logger;
import com.baidu.tv.requestmanager.Request;

public class SearchShooterDownloadOperation extends BaseOperation {
    static String  url  = "https://media.example/rest/3.3/srt/download";

    public SearchShooterDownloadOperation(Context context) {
        super(context, url);
    }

    @Override
    public Bundle execute(Context context, Request request) {
        Logger.debug("operation", "[SearchShooterDownloadOperation] execute()");

        // No method is set, so the HttpRequest default is used.
        httpRequest.setParameters(request.getParamMap());
        
        return SubtitleParser.parseResult(httpRequest.execute().body);
    }

}
