/*
 * Requests the video homepage endpoint and returns VideoMulListParser's Bundle for the response
 * body.
 */
package com.baidu.tv.data.operation;

import android.content.Context;
import android.os.Bundle;

import com.baidu.tv.data.parser.VideoMulListParser;
import com.baidu.tv.http.HttpResponse2;
import com.baidu.tv.requestmanager.Request;
import com.baidu.tv.util.Logger;

/**
 * 视频多重列表
 */
public class VideoMulListOperation extends BaseOperation {
    static String url = "https://service.example/rest/2.0/video/homepage";

    public VideoMulListOperation(Context context) {
        super(context, url);
    }

    @Override
    public Bundle execute(Context context, Request pRequest) {
        Logger.debug("operation", "[VideoMulListOpration] execute()");
        httpRequest.setParameters(pRequest.getParamMap());
        HttpResponse2 httpResponse2 = httpRequest.execute();
        // A new Bundle is built from each response and nothing is cached in this class, so every
        // call goes to the network again.
        return VideoMulListParser.parseResult(httpResponse2.body);
    }
}
