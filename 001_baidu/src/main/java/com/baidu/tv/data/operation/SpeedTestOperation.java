/*
 * Calls the speed test endpoint and returns the Bundle that UrlParser builds from the response
 * body.
 */
package com.baidu.tv.data.operation;

import android.content.Context;
import android.os.Bundle;

import com.baidu.tv.data.parser.UrlParser;
import com.baidu.tv.http.HttpResponse2;
import com.baidu.tv.requestmanager.Request;
import com.baidu.tv.util.Logger;

public final class SpeedTestOperation extends BaseOperation {
    static String url = "https://service.example/rest/2.0/speed/test";

    public SpeedTestOperation(Context context) {
        super(context, url);
    }

    @Override
    public Bundle execute(Context context, Request pRequest) {
        Logger.debug("operation", "[SpeedTestOperation] execute()");
        httpRequest.setParameters(pRequest.getParamMap());
        HttpResponse2 httpResponse2 = httpRequest.execute();
        // The Bundle carries what UrlParser extracts from the reply; nothing in this method
        // measures or records time.
        return UrlParser.parseResult(httpResponse2.body);
    }
}
