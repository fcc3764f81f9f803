/*
 * Adds a watch-history record through a POST to the history/add endpoint. The signed-in user's
 * bdstoken is put into the request before its parameters are copied. StatusResultParser builds the
 * result Bundle from the body.
 */
package com.baidu.tv.data.operation.impl;

import android.content.Context;
import android.os.Bundle;

import com.baidu.tv.account.AccountManager;
import com.baidu.tv.account.UserInfo;
import com.baidu.tv.data.parser.video.StatusResultParser;
import com.baidu.tv.data.operation.BaseOperation;
import com.baidu.tv.http.HttpMethod;
import com.baidu.tv.util.Logger;
import com.baidu.tv.requestmanager.Request;

/**
 * 添加观看记录的请求操作
 *
 */
public class VideoHistoryAddOperation extends BaseOperation {
    static String  url  = "https://media.example/rest/3.1/history/add";

    public VideoHistoryAddOperation(Context context) {
        super(context, url);
    }

    @Override
    public Bundle execute(Context context, Request request) {
        Logger.debug("operation", "[VideoHistoryAddOperation] execute()");

        AccountManager accountManager = AccountManager.getInstance(context);
        UserInfo currentUser = accountManager.getCurrentUser();
        // With no signed-in user, the record is posted without a bdstoken.
        if (currentUser != null) {
            // This changes the caller's Request, and it must precede getParamMap() below so the
            // token is sent.
            request.put("bdstoken", currentUser.getBdstoken());
        }
        
        httpRequest.setParameters(request.getParamMap());
        httpRequest.setMethod(HttpMethod.POST);
        
        return StatusResultParser.parseResult(httpRequest.execute().body);
    }

}
