/*
 * Fetches the site list for a video and returns the Bundle that VideoSiteParser builds from the
 * response body. Whichever constructor is used sets the target address before execute runs.
 */
package com.baidu.tv.data.operation.video;

import android.content.Context;
import android.os.Bundle;

import com.baidu.tv.data.parser.video.VideoSiteParser;
import com.baidu.tv.data.operation.BaseOperation;
import com.baidu.tv.http.HttpResponse2;
import com.baidu.tv.util.Logger;
import com.baidu.tv.requestmanager.Request;

public class VideoSiteOperation extends BaseOperation {

    private static String videoSiteListUrl = "http://tv-api.example/rest/3.1/video/sitelist";

    public VideoSiteOperation(Context context) {
        super(context, videoSiteListUrl);
    }

    /**
     * The port string takes the default endpoint's place in the base constructor, so this instance
     * calls that address instead.
     */
    public VideoSiteOperation(Context context, String port) {
        super(context, port);
    }

    @Override
    public Bundle execute(Context context, Request request) {
        Logger.d("operation", "[VideoSiteOperation] execute()");

        httpRequest.setParameters(request.getParamMap());
        HttpResponse2 response = httpRequest.execute();
        // The returned Bundle's keys and contents come from VideoSiteParser.
        return VideoSiteParser.parseResult(response.body);
    }
}
