/*
 * Sends a GET with the request's parameters to the PCS stream endpoint. The body is parsed with
 * the same PcsFileParser that the file endpoint uses, so both return Bundles built the same way.
 */
package com.baidu.tv.data.operation.impl;

import android.content.Context;
import android.os.Bundle;

import com.baidu.tv.data.parser2.PcsFileParser;
import com.baidu.tv.data.operation.BaseOperation;
import com.baidu.tv.http.HttpMethod;
import com.baidu.tv.util.Logger;
import com.baidu.tv.requestmanager.Request;

/**
 * 查询文件信息
 *
 */
public class PcsStreamOperation extends BaseOperation {

    static String  url  = "https://pcs.baidu.com/rest/2.0/pcs/stream";

    public PcsStreamOperation(Context context) {
        super(context, url);
    }

    @Override
    public Bundle execute(Context context, Request request) {
        Logger.debug("operation", "[AddTestTvOperation] execute()");

        httpRequest.setParameters(request.getParamMap());
        // GET is set explicitly before the single execute() call.
        httpRequest.setMethod(HttpMethod.GET);

        return PcsFileParser.parseResult(httpRequest.execute().body);
    }

}
