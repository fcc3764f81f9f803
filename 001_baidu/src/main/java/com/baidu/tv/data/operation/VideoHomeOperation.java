/*
 * Requests the video homepage endpoint and returns the Bundle that VideoMulListParser builds from
 * the response body.
 */
package com.baidu.tv.data.operation;

import android.content.Context;
import android.os.Bundle;

import com.baidu.tv.data.parser.VideoMulListParser;
import com.baidu.tv.http.HttpResponse2;
import com.baidu.tv.requestmanager.Request;
import com.baidu.tv.util.Logger;

public class VideoHomeOperation extends BaseOperation {
    static String url = "https://service.example/rest/2.0/video/homepage";

    public VideoHomeOperation(Context context) {
        super(context, url);
    }

    @Override
    public Bundle execute(Context context, Request pRequest) {
        Logger.debug("operation", "[VideoHomeOpration] execute()");
        httpRequest.setParameters(pRequest.getParamMap());
        HttpResponse2 httpResponse2 = httpRequest.execute();
        // VideoMulListOperation sends to the same URL with the same parser, so the two return
        // results of the same form.
        return VideoMulListParser.parseResult(httpResponse2.body);
    }
}
