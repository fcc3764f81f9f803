/*
 * Requests the video homepage endpoint and converts the body with MusicParser into the returned
 * Bundle.
 */
package com.baidu.tv.data.operation;

import android.content.Context;
import android.os.Bundle;

import com.baidu.tv.data.parser.MusicParser;
import com.baidu.tv.http.HttpResponse2;
import com.baidu.tv.requestmanager.Request;
import com.baidu.tv.util.Logger;

/**
 * 音乐首页
 */
public class MusicOperation extends BaseOperation {
    /**
     * Same endpoint as MusicHomepageOperation, but MusicParser reads the body here, so the
     * Bundle's layout is whatever MusicParser defines.
     */
    static String url = "https://service.example/rest/2.0/video/homepage";

    public MusicOperation(Context context) {
        super(context, url);
    }

    @Override
    public Bundle execute(Context context, Request pRequest) {
        Logger.debug("operation", "[MusicOpration] execute()");
        httpRequest.setParameters(pRequest.getParamMap());
        HttpResponse2 httpResponse2 = httpRequest.execute();
        return MusicParser.parseResult(httpResponse2.body);
    }
}
