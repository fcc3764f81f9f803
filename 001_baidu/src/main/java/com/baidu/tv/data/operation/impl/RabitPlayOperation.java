/*
 * Sends a POST to the pcs/copyshare endpoint with the request's parameters. When a user is signed
 * in, the bdstoken is added first. RabitPlayParser turns the body into the result Bundle.
 */
package com.baidu.tv.data.operation.impl;

import android.content.Context;
import android.os.Bundle;

import com.baidu.tv.account.AccountManager;
import com.baidu.tv.account.UserInfo;
import com.baidu.tv.data.parser2.RabitPlayParser;
import com.baidu.tv.data.operation.BaseOperation;
import com.baidu.tv.http.HttpMethod;
import com.baidu.tv.util.Logger;
import com.baidu.tv.requestmanager.Request;

public class RabitPlayOperation extends BaseOperation {
    static String  url  = "https://media.example/rest/3.2/pcs/copyshare/";

    public RabitPlayOperation(Context context) {
        super(context, url);
    }

    @Override
    public Bundle execute(Context context, Request request) {
        Logger.debug("operation", "[RabitPlayOperation] execute()");

        AccountManager accountManager = AccountManager.getInstance(context);
        UserInfo currentUser = accountManager.getCurrentUser();
        // The bdstoken is added only when a user is signed in. Otherwise the request goes out
        // without it.
        if (currentUser != null) {
            // This mutates the caller's Request, and it must happen before getParamMap() is copied
            // into httpRequest.
            request.put("bdstoken", currentUser.getBdstoken());
        }

        httpRequest.setParameters(request.getParamMap());
        httpRequest.setMethod(HttpMethod.POST);
        
        return RabitPlayParser.parseResult(httpRequest.execute().body);
    }

}
