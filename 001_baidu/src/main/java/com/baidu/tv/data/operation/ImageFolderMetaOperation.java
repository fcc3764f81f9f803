/*
 * Fetches a listing from the pcs list endpoint with the headers set up in BaseOperation and turns
 * the response body into a Bundle through ImageFolderMetaParser.
 */
package com.baidu.tv.data.operation;

import android.content.Context;
import android.os.Bundle;

import com.baidu.tv.data.parser.ImageFolderMetaParser;
import com.baidu.tv.http.HttpResponse2;
import com.baidu.tv.requestmanager.Request;
import com.baidu.tv.util.Logger;

public final class ImageFolderMetaOperation extends BaseOperation {
    static String url = "https://service.example/rest/2.0/pcs/list";

    public ImageFolderMetaOperation(Context context) {
        super(context, url);
    }

    @Override
    public Bundle execute(Context context, Request pRequest) {
        Logger.debug("operation", "[ImageFolderMetaOperation] execute()");
        httpRequest.setParameters(pRequest.getParamMap());
        HttpResponse2 httpResponse2 = httpRequest.execute();
        // The Bundle is the parser's own result, with no keys or null check added here.
        return ImageFolderMetaParser.parseResult(httpResponse2.body);
    }
}
