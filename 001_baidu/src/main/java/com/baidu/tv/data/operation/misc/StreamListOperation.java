/*
 * Fetches a stream list: the constructor binds the inherited HTTP request to a fixed endpoint, and
 * execute forwards the request's parameter map there.
 */
package com.baidu.tv.data.operation.misc;

import android.content.Context;
import android.os.Bundle;

import com.baidu.tv.data.operation.BaseOperation;
import com.baidu.tv.http.HttpResponse2;
import com.baidu.tv.util.Logger;
import com.baidu.tv.requestmanager.Request;

public class StreamListOperation extends BaseOperation {
    private static String streamListUrl = "https://tv-api.example/rest/3.3/channel/streamlist";

    public StreamListOperation(Context context) {
        super(context, streamListUrl);
    }

    @Override
    public Bundle execute(Context context, Request request) {
        Logger.d("operation", "[PCSStreamListOperation] execute()");

        httpRequest.setParameters(request.getParamMap());
        HttpResponse2 response = httpRequest.execute();
        Bundle result = new Bundle();
        // The body is kept as a raw string without parsing, so callers reading this key must parse
        // it themselves.
        result.putString("com.baidu.tv.result.tp.stream", response.body);
        return result;
    }
}
