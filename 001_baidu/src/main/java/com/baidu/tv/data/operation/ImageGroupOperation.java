/*
 * Requests the image homepage endpoint and returns PicListParser's Bundle for the body, so its
 * result has the same form as ImageGroupListOperation's.
 */
package com.baidu.tv.data.operation;

import android.content.Context;
import android.os.Bundle;

import com.baidu.tv.data.parser.PicListParser;
import com.baidu.tv.http.HttpResponse2;
import com.baidu.tv.requestmanager.Request;
import com.baidu.tv.util.Logger;

public final class ImageGroupOperation extends BaseOperation {
    static String url = "https://service.example/rest/2.0/image/homepage";

    public ImageGroupOperation(Context context) {
        super(context, url);
    }

    @Override
    public Bundle execute(Context context, Request pRequest) {
        Logger.debug("operation", "[ImageGroupOperation] execute()");
        // The Request supplies every query parameter; the only fixed inputs here are the URL and
        // the headers added by BaseOperation.
        httpRequest.setParameters(pRequest.getParamMap());
        HttpResponse2 httpResponse2 = httpRequest.execute();
        return PicListParser.parseResult(httpResponse2.body);
    }
}
