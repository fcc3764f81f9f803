/*
 * Requests the music album relation endpoint with the caller's parameters and returns the Bundle
 * that MusicMulListParser builds from the response body.
 */
package com.baidu.tv.data.operation;

import android.content.Context;
import android.os.Bundle;

import com.baidu.tv.data.parser.MusicMulListParser;
import com.baidu.tv.http.HttpResponse2;
import com.baidu.tv.requestmanager.Request;
import com.baidu.tv.util.Logger;

/**
 * 音乐专辑 的相关
 */
public class MusicAlbumRelationOperation extends BaseOperation {
    static String url = "https://service.example/rest/3.1/music/album/relation";

    public MusicAlbumRelationOperation(Context context) {
        super(context, url);
    }

    @Override
    public Bundle execute(Context context, Request pRequest) {
        Logger.debug("operation", "[MovieRelevanceOperation] execute()");
        httpRequest.setParameters(pRequest.getParamMap());
        HttpResponse2 httpResponse2 = httpRequest.execute();
        // The result has the same form as MusicHomepageOperation's and MusicMulListOperation's,
        // which use the same parser.
        return MusicMulListParser.parseResult(httpResponse2.body);
    }
}
