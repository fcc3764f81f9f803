/*
 * Fetches an episode list and returns the Bundle that VideoEpisodeListParser builds from the
 * response body. Whichever constructor is used fixes the target address before execute runs.
 */
package com.baidu.tv.data.operation.video;

import android.content.Context;
import android.os.Bundle;

import com.baidu.tv.data.parser.video.VideoEpisodeListParser;
import com.baidu.tv.data.operation.BaseOperation;
import com.baidu.tv.http.HttpResponse2;
import com.baidu.tv.util.Logger;
import com.baidu.tv.requestmanager.Request;

public class VideoEpisodeListOperation extends BaseOperation {

    private static String videoEpisodeListUrl = "http://tv-api.example/rest/3.1/video/eplist";

    public VideoEpisodeListOperation(Context ctx) {
        super(ctx, videoEpisodeListUrl);
    }

    /**
     * The port string goes to the base constructor in the same slot as the default endpoint, so it
     * replaces that endpoint for this instance.
     */
    public VideoEpisodeListOperation(Context ctx, String port) {
        super(ctx, port);
    }

    @Override
    public Bundle execute(Context context, Request request) {
        Logger.d("operation", "[VideoEpisodeListOperation] execute()");

        httpRequest.setParameters(request.getParamMap());
        HttpResponse2 response = httpRequest.execute();
        // The returned Bundle's contents and keys come from the parser, not from this class.
        return VideoEpisodeListParser.parseResult(response.body);
    }
}
