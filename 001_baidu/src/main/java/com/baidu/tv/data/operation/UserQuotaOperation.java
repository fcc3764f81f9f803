/*
 * Requests the same user quota endpoint as QuotaOperation, parses the body with the same
 * QuotaParser and returns its Bundle.
 */
package com.baidu.tv.data.operation;

import android.content.Context;
import android.os.Bundle;

import com.baidu.tv.data.parser.QuotaParser;
import com.baidu.tv.exception.DataParseException;
import com.baidu.tv.http.HttpResponse2;
import com.baidu.tv.requestmanager.Request;
import com.baidu.tv.util.Logger;

public final class UserQuotaOperation extends BaseOperation {
    /**
     * Private here, while QuotaOperation's copy is package-visible; this constructor is the only
     * reader.
     */
    private static String url = "https://service.example/rest/3.1/user/quota";

    public UserQuotaOperation(Context context) {
        super(context, url);
    }

    @Override
    public Bundle execute(Context context, Request pRequest) throws DataParseException {
        Logger.debug("operation", "[QuotaOperation] execute()");
        httpRequest.setParameters(pRequest.getParamMap());
        HttpResponse2 response = httpRequest.execute();
        return QuotaParser.parseResult(response.body);
    }
}
