/*
 * Fetches the favorites list by forwarding the request's parameters to a fixed endpoint and
 * parsing the reply with VideoListParser. That is the same parser the plain and search list
 * operations use, so the Bundles share one shape.
 */
package com.baidu.tv.data.operation.video;

import android.content.Context;
import android.os.Bundle;

import com.baidu.tv.data.parser.video.VideoListParser;
import com.baidu.tv.data.operation.BaseOperation;
import com.baidu.tv.http.HttpResponse2;
import com.baidu.tv.util.Logger;
import com.baidu.tv.requestmanager.Request;

public class VideoFavoriteListOperation extends BaseOperation {
    static String videoFavoriteListUrl= "https://tv-api.example/rest/3.1/fav/list";

    public VideoFavoriteListOperation(Context context) {
        super(context, videoFavoriteListUrl);
    }

    @Override
    public Bundle execute(Context context, Request request) {
        Logger.d("operation", "[VideoFavoriteListOperation] execute()");

        httpRequest.setParameters(request.getParamMap());
        HttpResponse2 response = httpRequest.execute();
        return VideoListParser.parseResult(response.body);
    }

}
