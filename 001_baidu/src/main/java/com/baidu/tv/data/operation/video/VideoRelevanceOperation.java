/*
 * Fetches related videos by sending the request's parameters to a fixed endpoint through the
 * inherited HTTP request. The response body is turned into a Bundle by VideoRelevanceParser, whose
 * keys are defined by that parser.
 */
package com.baidu.tv.data.operation.video;

import android.content.Context;
import android.os.Bundle;

import com.baidu.tv.data.parser.video.VideoRelevanceParser;
import com.baidu.tv.data.operation.BaseOperation;
import com.baidu.tv.http.HttpResponse2;
import com.baidu.tv.util.Logger;
import com.baidu.tv.requestmanager.Request;

public class VideoRelevanceOperation extends BaseOperation {
    static String videoRelatedUrl = "https://tv-api.example/rest/3.1/video/related";

    public VideoRelevanceOperation(Context context) {
        super(context, videoRelatedUrl);
    }

    @Override
    public Bundle execute(Context context, Request request) {
        Logger.d("operation", "[VideoRelevanceOperation] execute()");

        httpRequest.setParameters(request.getParamMap());
        HttpResponse2 response = httpRequest.execute();
        return VideoRelevanceParser.parseResult(response.body);
    }
}
