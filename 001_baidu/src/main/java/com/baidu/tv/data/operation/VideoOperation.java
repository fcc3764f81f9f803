/*
 * Requests the video homepage endpoint and converts the response body with VideoParser into the
 * returned Bundle.
 */
package com.baidu.tv.data.operation;

import android.content.Context;
import android.os.Bundle;

import com.baidu.tv.data.parser.VideoParser;
import com.baidu.tv.http.HttpResponse2;
import com.baidu.tv.requestmanager.Request;
import com.baidu.tv.util.Logger;

public class VideoOperation extends BaseOperation {
    /**
     * Shares its URL with VideoHomeOperation and VideoMulListOperation; what differs from those is
     * the parser applied to the body.
     */
    private static String url = "https://service.example/rest/2.0/video/homepage";

    public VideoOperation(Context context) {
        super(context, url);
    }

    @Override
    public Bundle execute(Context context, Request pRequest) {
        Logger.debug("operation", "[VideoOpration] execute()");
        httpRequest.setParameters(pRequest.getParamMap());
        HttpResponse2 httpResponse2 = httpRequest.execute();
        return VideoParser.parseResult(httpResponse2.body);
    }
}
