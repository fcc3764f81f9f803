/*
 * Runs a video search by forwarding the request's parameters, such as the query, to a fixed
 * endpoint. The reply is parsed with VideoListParser, so results have the same Bundle shape as the
 * plain and favorite lists.
 */
package com.baidu.tv.data.operation.video;

import android.content.Context;
import android.os.Bundle;

import com.baidu.tv.data.parser.video.VideoListParser;
import com.baidu.tv.data.operation.BaseOperation;
import com.baidu.tv.http.HttpResponse2;
import com.baidu.tv.util.Logger;
import com.baidu.tv.requestmanager.Request;

public class VideoQueryListOperation extends BaseOperation {
    static String videoSearchUrl = "https://tv-api.example/rest/3.1/video/search";

    public VideoQueryListOperation(Context ctx) {
        super(ctx, videoSearchUrl);
    }

    @Override
    public Bundle execute(Context context, Request request) {
        Logger.d("operation", "[VideoQueryListOperation] execute()");

        httpRequest.setParameters(request.getParamMap());
        HttpResponse2 response = httpRequest.execute();
        return VideoListParser.parseResult(response.body);
    }
}
