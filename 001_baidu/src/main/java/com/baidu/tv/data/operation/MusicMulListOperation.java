/*
 * Requests the music homepage endpoint and returns MusicMulListParser's Bundle for the response
 * body.
 */
package com.baidu.tv.data.operation;

import android.content.Context;
import android.os.Bundle;

import com.baidu.tv.data.parser.MusicMulListParser;
import com.baidu.tv.http.HttpResponse2;
import com.baidu.tv.requestmanager.Request;
import com.baidu.tv.util.Logger;

/**
 * 音乐多重列表
 */
public class MusicMulListOperation extends BaseOperation {
    static String url = "https://service.example/rest/3.1/music/homepage";

    public MusicMulListOperation(Context context) {
        super(context, url);
    }

    @Override
    public Bundle execute(Context context, Request pRequest) {
        Logger.debug("operation", "[MusicMulListOpration] execute()");
        httpRequest.setParameters(pRequest.getParamMap());
        HttpResponse2 httpResponse2 = httpRequest.execute();
        // The body goes to the parser exactly as returned, so MusicMulListParser decides how a
        // failed or empty reply is handled.
        return MusicMulListParser.parseResult(httpResponse2.body);
    }
}
