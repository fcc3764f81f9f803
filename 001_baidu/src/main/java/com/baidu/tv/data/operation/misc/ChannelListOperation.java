/*
 * Fetches the channel list: the constructor binds the inherited HTTP request to a fixed endpoint,
 * and execute sends the request's parameter map there.
 */
package com.baidu.tv.data.operation.misc;

import android.content.Context;
import android.os.Bundle;

import com.baidu.tv.data.operation.BaseOperation;
import com.baidu.tv.http.HttpResponse2;
import com.baidu.tv.util.Logger;
import com.baidu.tv.requestmanager.Request;

public class ChannelListOperation extends BaseOperation {
    private static String channelListUrl = "https://tv-api.example/rest/3.3/channel/list";

    public ChannelListOperation(Context context) {
        super(context, channelListUrl);
    }

    @Override
    public Bundle execute(Context context, Request request) {
        Logger.d("operation", "[PCSListOperation] execute()");

        httpRequest.setParameters(request.getParamMap());
        HttpResponse2 response = httpRequest.execute();
        Bundle result = new Bundle();
        // The body is stored as a raw string without parsing, so whoever reads this key from the
        // Bundle must parse it.
        result.putString("com.baidu.tv.result.tp.list", response.body);
        return result;
    }    
}
