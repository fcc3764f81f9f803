/*
 * Fetches one page of episode data and returns the Bundle that VideoEpisodeParser builds from the
 * response body. Whichever constructor is used fixes the target address before execute runs.
 */
package com.baidu.tv.data.operation.video;

import android.content.Context;
import android.os.Bundle;

import com.baidu.tv.data.parser.video.VideoEpisodeParser;
import com.baidu.tv.data.operation.BaseOperation;
import com.baidu.tv.http.HttpResponse2;
import com.baidu.tv.util.Logger;
import com.baidu.tv.requestmanager.Request;

public class VideoEpisodeOperation extends BaseOperation {

    private static String videoEpisodeUrl = "https://tv-api.example/rest/3.2/video/page";

    public VideoEpisodeOperation(Context ctx) {
        super(ctx, videoEpisodeUrl);
    }

    /**
     * The port string goes to the base constructor in the same slot as the default endpoint, so it
     * replaces that endpoint for this instance.
     */
    public VideoEpisodeOperation(Context ctx, String port) {
        super(ctx, port);
    }

    @Override
    public Bundle execute(Context context, Request request) {
        Logger.d("operation", "[VideoEpisodeOperation] execute()");

        httpRequest.setParameters(request.getParamMap());
        HttpResponse2 response = httpRequest.execute();
        // The returned Bundle's contents and keys come from the parser, not from this class.
        return VideoEpisodeParser.parseResult(response.body);
    }
}
