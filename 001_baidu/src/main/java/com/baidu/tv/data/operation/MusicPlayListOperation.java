/*
 * Requests the music home playlist endpoint and returns the Bundle that MusicSpecialParser builds
 * from the response body.
 */
package com.baidu.tv.data.operation;

import android.content.Context;
import android.os.Bundle;

import com.baidu.tv.data.parser.MusicSpecialParser;
import com.baidu.tv.http.HttpResponse2;
import com.baidu.tv.requestmanager.Request;
import com.baidu.tv.util.Logger;

/**
 * 音乐按照专辑分组
 */
public class MusicPlayListOperation extends BaseOperation {
    static String url = "https://service.example/rest/3.1/music/home/playlist";

    public MusicPlayListOperation(Context context) {
        super(context, url);
    }

    @Override
    public Bundle execute(Context context, Request pRequest) {
        Logger.debug("operation", "[MusicPlayListOperation] execute()");
        httpRequest.setParameters(pRequest.getParamMap());
        HttpResponse2 httpResponse2 = httpRequest.execute();
        // Playlist replies go through the same parser as the list endpoint used by
        // MusicListOperation, so both bodies must share the format MusicSpecialParser expects.
        return MusicSpecialParser.parseResult(httpResponse2.body);
    }
}
