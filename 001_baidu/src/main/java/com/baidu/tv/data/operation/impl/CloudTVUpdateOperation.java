/*
 * Sends the request's parameters to the getLatestVersion endpoint and parses the body with
 * CloudTVUpdateParser into a Bundle.
 */
package com.baidu.tv.data.operation.impl;

import android.content.Context;
import android.os.Bundle;

import com.baidu.tv.data.parser2.CloudTVUpdateParser;
import com.baidu.tv.data.operation.BaseOperation;
import com.baidu.tv.util.Logger;
import com.baidu.tv.requestmanager.Request;

/**
 * 查询云视介客户端的升级信息
 */
public class CloudTVUpdateOperation extends BaseOperation {
    static String  url  = "https://media.example/rest/tv/getLatestVersion";

    public CloudTVUpdateOperation(Context context) {
        super(context, url);
    }

    @Override
    public Bundle execute(Context context, Request request) {
        Logger.debug("operation", "[CloudTVUpdateOperation] execute()");

        // No method is set, so the HttpRequest default applies, and the caller's parameters are
        // passed through unchanged.
        httpRequest.setParameters(request.getParamMap());

        return CloudTVUpdateParser.parseResult(httpRequest.execute().body);
    }

}
