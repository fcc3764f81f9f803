/*
 * Requests the video homepage endpoint but reads the body with MusicMulListParser rather than a
 * video parser, and returns that parser's Bundle.
 */
package com.baidu.tv.data.operation;

import android.content.Context;
import android.os.Bundle;

import com.baidu.tv.data.parser.MusicMulListParser;
import com.baidu.tv.http.HttpResponse2;
import com.baidu.tv.requestmanager.Request;
import com.baidu.tv.util.Logger;

/**
 * 音乐首页
 */
public class MusicHomepageOperation extends BaseOperation {
    /**
     * VideoHomeOperation, MusicOperation, VideoMulListOperation and VideoOperation send to this
     * same URL; what sets them apart is the parser applied to the body.
     */
    static String url = "https://service.example/rest/2.0/video/homepage";

    public MusicHomepageOperation(Context context) {
        super(context, url);
    }

    @Override
    public Bundle execute(Context context, Request pRequest) {
        Logger.debug("operation", "[MusicMulListOpration] execute()");
        httpRequest.setParameters(pRequest.getParamMap());
        HttpResponse2 httpResponse2 = httpRequest.execute();
        return MusicMulListParser.parseResult(httpResponse2.body);
    }
}
