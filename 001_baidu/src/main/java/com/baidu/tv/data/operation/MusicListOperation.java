/*
 * Requests the music home list endpoint and returns the Bundle that MusicSpecialParser builds from
 * the response body.
 */
package com.baidu.tv.data.operation;

import android.content.Context;
import android.os.Bundle;

import com.baidu.tv.data.parser.MusicSpecialParser;
import com.baidu.tv.http.HttpResponse2;
import com.baidu.tv.requestmanager.Request;
import com.baidu.tv.util.Logger;

/**
 * 音乐专辑
 */
public class MusicListOperation extends BaseOperation {
    /**
     * MusicSpecialOperation targets this same endpoint with the same parser, so both give results
     * of the same shape for equal parameters.
     */
    static String url = "https://service.example/rest/3.1/music/home/list";

    public MusicListOperation(Context context) {
        super(context, url);
    }

    @Override
    public Bundle execute(Context context, Request pRequest) {
        Logger.debug("operation", "[MusicListOpration] execute()");
        httpRequest.setParameters(pRequest.getParamMap());
        HttpResponse2 httpResponse2 = httpRequest.execute();
        return MusicSpecialParser.parseResult(httpResponse2.body);
    }
}
