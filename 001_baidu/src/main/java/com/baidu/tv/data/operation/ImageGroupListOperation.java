/*
 * Requests the image home list endpoint with the caller's parameters and returns the Bundle that
 * PicListParser builds from the reply body.
 */
package com.baidu.tv.data.operation;

import android.content.Context;
import android.os.Bundle;

import com.baidu.tv.data.parser.PicListParser;
import com.baidu.tv.http.HttpResponse2;
import com.baidu.tv.requestmanager.Request;
import com.baidu.tv.util.Logger;

public final class ImageGroupListOperation extends BaseOperation {
    static String url = "https://service.example/rest/2.0/image/home/list";

    public ImageGroupListOperation(Context context) {
        super(context, url);
    }

    @Override
    public Bundle execute(Context context, Request pRequest) {
        Logger.debug("operation", "[ImageGroupListOperation] execute()");
        httpRequest.setParameters(pRequest.getParamMap());
        HttpResponse2 httpResponse2 = httpRequest.execute();
        // Shares PicListParser with ImageGroupOperation, so both endpoints' bodies have to fit the
        // shape that parser reads.
        return PicListParser.parseResult(httpResponse2.body);
    }
}
