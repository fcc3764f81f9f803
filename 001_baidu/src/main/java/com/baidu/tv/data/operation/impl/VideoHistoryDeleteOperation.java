/*
 * Deletes watch-history entries through a POST to the history/delete endpoint. The signed-in
 * user's bdstoken is added to the request first. The body is parsed by HistoryDeleteResultParser,
 * not by the shared StatusResultParser.
 */
package com.baidu.tv.data.operation.impl;

import android.content.Context;
import android.os.Bundle;

import com.baidu.tv.account.AccountManager;
import com.baidu.tv.account.UserInfo;
import com.baidu.tv.data.parser.video.HistoryDeleteResultParser;
import com.baidu.tv.data.operation.BaseOperation;
import com.baidu.tv.http.HttpMethod;
import com.baidu.tv.util.Logger;
import com.baidu.tv.requestmanager.Request;

/**
 * 删除视频播放历史
 */
public class VideoHistoryDeleteOperation extends BaseOperation {
    static String  url  = "https://media.example/rest/3.1/history/delete";

    public VideoHistoryDeleteOperation(Context context) {
        super(context, url);
    }

    @Override
    public Bundle execute(Context context, Request request) {
        Logger.debug("operation", "[VideoHistoryDeleteOperation] execute()");
        
        AccountManager accountManager = AccountManager.getInstance(context);
        UserInfo currentUser = accountManager.getCurrentUser();
        // The token is added only when a user is signed in.
        if (currentUser != null) {
            // This is written into the caller's Request before its parameter map is copied, so the
            // token is part of the POST.
            request.put("bdstoken", currentUser.getBdstoken());
        }
        
        httpRequest.setParameters(request.getParamMap());
        httpRequest.setMethod(HttpMethod.POST);
        
        return HistoryDeleteResultParser.parseResult(httpRequest.execute().body);
    }

}
