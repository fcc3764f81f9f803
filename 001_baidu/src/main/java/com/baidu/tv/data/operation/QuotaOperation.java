/*
 * Requests the user quota endpoint and returns the Bundle that QuotaParser builds from the
 * response body.
 */
package com.baidu.tv.data.operation;

import android.content.Context;
import android.os.Bundle;

import com.baidu.tv.data.parser.QuotaParser;
import com.baidu.tv.exception.DataParseException;
import com.baidu.tv.http.HttpResponse2;
import com.baidu.tv.requestmanager.Request;
import com.baidu.tv.util.Logger;

public final class QuotaOperation extends BaseOperation {
    static String url = "https://service.example/rest/3.1/user/quota";

    public QuotaOperation(Context context) {
        super(context, url);
    }

    @Override
    public Bundle execute(Context context, Request pRequest) throws DataParseException {
        Logger.debug("operation", "[QuotaOperation] execute()");
        httpRequest.setParameters(pRequest.getParamMap());
        HttpResponse2 httpResponse2 = httpRequest.execute();
        return QuotaParser.parseResult(httpResponse2.body);
    }
}
