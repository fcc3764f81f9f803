/*
 * Resolves a playable address for one resolution. It asks SnifferManager to sniff the request's
 * link at the requested resolution, reads the reply as JSON with fastjson, and returns the value
 * stored under that resolution's key.
 */
package com.baidu.tv.data.operation.video;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.tv.data.operation.BaseOperation;
import com.baidu.tv.util.Logger;
import com.baidu.tv.requestmanager.Request;

import sniffer.SnifferManager;

public class VideoResolutionOperation extends BaseOperation {

    @Override
    public Bundle execute(Context context, Request request) {
        Logger.d("operation", "[VideoResolutionOper] execute()");

        String link = request.getString("link");
        String resolution = request.getString("resolution");
        request.getInt("sv");

        // The call is made inline, so execute waits for the sniffer's answer before it can return.
        String result = SnifferManager.getInstance(context).sniffer(link, resolution);

        // An empty or null reply produces a null return rather than an empty Bundle.
        if (TextUtils.isEmpty(result)) {
            return null;
        } else {
            // the sniffer answers with a JSON object keyed by resolution
            JSONObject object = JSON.parseObject(result);
            // If the JSON has no entry for this resolution, getString yields null and the Bundle
            // carries a null string.
            String videoUrl = object.getString(resolution);
            Bundle ret = new Bundle();
            ret.putString("com.baidu.tv.result.video.resolution", videoUrl);
            return ret;
        }
    }

}
