/*
 * Fetches a playback source with a GET to the play endpoint. It reads "video_source_url" from the
 * JSON body and returns it in a Bundle under "com.baidu.tv.result.pcs.video.url". It returns null
 * when there is no response or when parsing fails.
 */
package com.baidu.tv.data.operation.impl;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.tv.data.operation.BaseOperation;
import com.baidu.tv.http.HttpMethod;
import com.baidu.tv.http.HttpResponse2;
import com.baidu.tv.util.Logger;
import com.baidu.tv.requestmanager.Request;

/**
 * 获取播放原始地址
 *
 */
public class GetPcsSharePlayOriginalUrlOperation extends BaseOperation {

    static String  url  = "http://media.example/play/";

    public GetPcsSharePlayOriginalUrlOperation(Context context) {
        super(context, url);
    }

    @Override
    public Bundle execute(Context context, Request request) {
        Logger.debug("operation", "[GetPcsSharePlayOriginalUrlOperation] execute()");
        
        httpRequest.setParameters(request.getParamMap());
        httpRequest.setMethod(HttpMethod.GET);

        HttpResponse2 response = httpRequest.execute();
        // A null response skips the parse and falls through to return null.
        if ( response != null ) {
            try {
                // If the body is not a JSON object, or is null, an exception is thrown or a null
                // result is dereferenced; either way the catch below logs it and null is returned.
                JSONObject result = JSON.parseObject(response.body);
                // This local variable hides the static url field. fastjson getString yields null
                // when the key is absent, so the Bundle may hold a null string.
                String url = result.getString("video_source_url");
                
                Bundle data = new Bundle();
                data.putString("com.baidu.tv.result.pcs.video.url", url);
                return data;
            } catch (Exception e) {
                Logger.error("operation", "", e);
            }
        }

        return null;
    }

}
