/*
 * Requests quota data: the constructor binds the inherited HTTP request to a fixed endpoint, and
 * execute forwards the request's parameter map there.
 */
package com.baidu.tv.data.operation.misc;

import android.content.Context;
import android.os.Bundle;

import com.baidu.tv.data.operation.BaseOperation;
import com.baidu.tv.http.HttpResponse2;
import com.baidu.tv.util.Logger;
import com.baidu.tv.requestmanager.Request;

public class QuotaOperation extends BaseOperation {
    private static String quotaUrl = "https://tv-api.example/rest/3.1/user/quota";

    public QuotaOperation(Context context) {
        super(context, quotaUrl);
    }

    @Override
    public Bundle execute(Context context, Request request) {
        Logger.d("operation", "[PCSQuotaOperation] execute()");

        httpRequest.setParameters(request.getParamMap());
        HttpResponse2 response = httpRequest.execute();
        Bundle result = new Bundle();
        // The raw body is returned unparsed, and readers of the Bundle must look it up by this
        // exact key.
        result.putString("com.baidu.tv.result.tp.quota", response.body);
        return result;
    }
}
