/*
 * Fetches video detail data by sending the request's parameters to a fixed endpoint through the
 * inherited HTTP request, then parsing the reply.
 */
package com.baidu.tv.data.operation.video;

import android.content.Context;
import android.os.Bundle;

import com.baidu.tv.data.parser.video.VideoDetailParser;
import com.baidu.tv.data.operation.BaseOperation;
import com.baidu.tv.http.HttpResponse2;
import com.baidu.tv.util.Logger;
import com.baidu.tv.requestmanager.Request;

public class VideoDetailOperation extends BaseOperation {
    private static String videoDetailUrl = "https://tv-api.example/rest/3.1/video/detail";

    public VideoDetailOperation(Context context) {
        super(context, videoDetailUrl);
    }

    @Override
    public Bundle execute(Context context, Request request) {
        Logger.d("operation", "[VideoDetailOperation] execute()");

        httpRequest.setParameters(request.getParamMap());
        HttpResponse2 response = httpRequest.execute();
        // Parsing happens inside execute, so the returned Bundle's keys and contents are defined
        // by VideoDetailParser rather than by this class.
        return VideoDetailParser.parseResult(response.body);
    }

}
