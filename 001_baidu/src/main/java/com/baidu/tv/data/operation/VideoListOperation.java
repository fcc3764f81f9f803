/*
 * Requests the video list endpoint and returns the Bundle that VideoListParser builds from the
 * response body.
 */
package com.baidu.tv.data.operation;

import android.content.Context;
import android.os.Bundle;

import com.baidu.tv.data.parser.VideoListParser;
import com.baidu.tv.http.HttpResponse2;
import com.baidu.tv.requestmanager.Request;
import com.baidu.tv.util.Logger;

public class VideoListOperation extends BaseOperation {
    private static String url = "https://service.example/rest/2.0/video/list";

    public VideoListOperation(Context context) {
        super(context, url);
    }

    @Override
    public Bundle execute(Context context, Request pRequest) {
        Logger.debug("operation", "[VideoListOpration] execute()");
        // The Request's map is the only source of query parameters; this class adds nothing beyond
        // BaseOperation's headers.
        httpRequest.setParameters(pRequest.getParamMap());
        HttpResponse2 httpResponse2 = httpRequest.execute();
        return VideoListParser.parseResult(httpResponse2.body);
    }

}
