/*
 * Fetches a video list by forwarding the request's parameters to a fixed endpoint and parsing the
 * body with VideoListParser. The favorites and search operations use that same parser, so all
 * three return Bundles of one shape.
 */
package com.baidu.tv.data.operation.video;

import android.content.Context;
import android.os.Bundle;

import com.baidu.tv.data.parser.video.VideoListParser;
import com.baidu.tv.data.operation.BaseOperation;
import com.baidu.tv.http.HttpResponse2;
import com.baidu.tv.util.Logger;
import com.baidu.tv.requestmanager.Request;

public class VideoListOperation extends BaseOperation {
    static String videoListUrl = "https://tv-api.example/rest/3.1/video/list";

    public VideoListOperation(Context ctx) {
        super(ctx, videoListUrl);
    }

    @Override
    public Bundle execute(Context context, Request request) {
        Logger.d("operation", "[VideoListOperation] execute()");

        httpRequest.setParameters(request.getParamMap());
        HttpResponse2 response = httpRequest.execute();
        return VideoListParser.parseResult(response.body);
    }
}
