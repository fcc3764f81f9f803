/*
 * Fetches a video list from the same endpoint that VideoListOperation calls, but parses the body
 * with VideoPcsListParser. Callers therefore receive that parser's Bundle layout instead of the
 * one VideoListParser produces.
 */
package com.baidu.tv.data.operation.video;

import android.content.Context;
import android.os.Bundle;

import com.baidu.tv.data.parser.video.VideoPcsListParser;
import com.baidu.tv.data.operation.BaseOperation;
import com.baidu.tv.http.HttpResponse2;
import com.baidu.tv.util.Logger;
import com.baidu.tv.requestmanager.Request;

public class VideoPcsListOperation extends BaseOperation {
    static String videoPcsListUrl = "https://tv-api.example/rest/3.1/video/list";

    public VideoPcsListOperation(Context ctx) {
        super(ctx, videoPcsListUrl);
    }

    @Override
    public Bundle execute(Context context, Request request) {
        Logger.d("operation", "[VideoPcsListOperation] execute()");

        httpRequest.setParameters(request.getParamMap());
        HttpResponse2 response = httpRequest.execute();
        return VideoPcsListParser.parseResult(response.body);
    }
}
