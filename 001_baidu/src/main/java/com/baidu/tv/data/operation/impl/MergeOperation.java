/*
 * Merges data into the signed-in user through a POST to the merge endpoint. The bdstoken is added
 * first when a user exists, and StatusResultParser builds the Bundle from the body.
 */
package com.baidu.tv.data.operation.impl;

import android.content.Context;
import android.os.Bundle;

import com.baidu.tv.account.AccountManager;
import com.baidu.tv.account.UserInfo;
import com.baidu.tv.data.parser.video.StatusResultParser;
import com.baidu.tv.data.operation.BaseOperation;
import com.baidu.tv.http.HttpMethod;
import com.baidu.tv.requestmanager.Request;

/**
 * 合并数据到当前登录用户中
 *
 */
public class MergeOperation extends BaseOperation {
    static String  url  = "https://media.example/rest/3.1/merge/";

    public MergeOperation(Context context) {
        super(context, url);
    }

    @Override
    public Bundle execute(Context context, Request request) {
        AccountManager accountManager = AccountManager.getInstance(context);
        UserInfo currentUser = accountManager.getCurrentUser();
        // The token is put into the caller's Request before getParamMap() is read, so it goes out
        // with the other parameters. With no user, none is sent.
        if (currentUser != null) {
            request.put("bdstoken", currentUser.getBdstoken());
        }

        httpRequest.setParameters(request.getParamMap());
        
        // POST is set before execute(), so it applies to this call.
        httpRequest.setMethod(HttpMethod.POST);
        
        return StatusResultParser.parseResult(httpRequest.execute().body);
    }

}
