/*
 * Requests related videos from the video related endpoint and returns the Bundle that
 * VideoListParser builds from the response body.
 */
package com.baidu.tv.data.operation;

import android.content.Context;
import android.os.Bundle;

import com.baidu.tv.data.parser.VideoListParser;
import com.baidu.tv.http.HttpResponse2;
import com.baidu.tv.requestmanager.Request;
import com.baidu.tv.util.Logger;

public class MovieRelevanceOperation extends BaseOperation {
    static String url = "https://service.example/rest/2.0/video/related";

    public MovieRelevanceOperation(Context context) {
        super(context, url);
    }

    @Override
    public Bundle execute(Context context, Request pRequest) {
        Logger.debug("operation", "[MovieRelevanceOperation] execute()");
        httpRequest.setParameters(pRequest.getParamMap());
        HttpResponse2 httpResponse2 = httpRequest.execute();
        // Uses the same parser as VideoListOperation and TvAnthologyOperation, so a change to
        // VideoListParser's output reaches all three.
        return VideoListParser.parseResult(httpResponse2.body);
    }
}
