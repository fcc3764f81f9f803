/*
 * Sends the request's parameters to the pcs/files endpoint and returns the Bundle that
 * VideoPcsListParser builds from the body.
 */
package com.baidu.tv.data.operation.impl;

import android.content.Context;
import android.os.Bundle;

import com.baidu.tv.data.parser2.VideoPcsListParser;
import com.baidu.tv.data.operation.BaseOperation;
import com.baidu.tv.util.Logger;
import com.baidu.tv.requestmanager.Request;

/**
 * 获取 pcs 文件列表
 *
 */
public class VideoPcsListOperation extends BaseOperation {
    static String  url  = "https://media.example/rest/3.2/pcs/files";

    public VideoPcsListOperation(Context context) {
        super(context, url);
    }

    @Override
    public Bundle execute(Context context, Request request) {
        Logger.debug("operation", "[VideoPcsListOperation] execute()");

        // No method is set, so the HttpRequest default applies.
        httpRequest.setParameters(request.getParamMap());
        
        return VideoPcsListParser.parseResult(httpRequest.execute().body);
    }
    
}
