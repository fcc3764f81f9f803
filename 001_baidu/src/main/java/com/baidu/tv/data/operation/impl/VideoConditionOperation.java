/*
 * Returns the video search conditions for one "type". The JSON is served from DataCache when a
 * non-empty copy exists; otherwise it is fetched and cached. Either way, VideoConditionParser
 * turns the JSON into the Bundle.
 */
package com.baidu.tv.data.operation.impl;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.tv.data.cache.DataCache;
import com.baidu.tv.data.parser2.VideoConditionParser;
import com.baidu.tv.data.operation.BaseOperation;
import com.baidu.tv.util.Logger;
import com.baidu.tv.requestmanager.Request;

/**
 * 获取视频搜索条件列表 
 *
 */
public class VideoConditionOperation extends BaseOperation {

    static String  url  = "https://media.example/rest/3.1/video/searchCond";

	private DataCache cache;

    public VideoConditionOperation(Context context) {
        super(context, url);
    }

    @Override
    public Bundle execute(Context context, Request request) {
        Logger.debug("operation", "[VideoConditionOperation] execute()");

        // This is reassigned on every call, so the field holds no state between calls.
        cache = DataCache.get(context);

        String type = request.getParamMap().get("type");        
        // Type "movie" gives the key "VideoConditionmovie". A missing type gives
        // "VideoConditionnull".
        String json = cache.getAsString("VideoCondition" + type);
        // A null or empty cached value both trigger a network fetch.
        if ( TextUtils.isEmpty(json) ) {
            httpRequest.setParameters(request.getParamMap());
            json = httpRequest.execute().body;
            
            // The third argument, 720000, is passed to DataCache.put along with the key and value.
            cache.put("VideoCondition" + type, json, 720000);
        }
        
        return VideoConditionParser.parseResult(json);
    }

}
