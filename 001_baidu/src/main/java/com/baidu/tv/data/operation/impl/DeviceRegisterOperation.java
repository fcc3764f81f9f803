/*
 * Registers this TV device with the server through a POST to tv/register. If a user is signed in,
 * that user's bdstoken is added to the request before the parameters are copied.
 * DeviceRegisterParser builds the result Bundle from the body.
 */
package com.baidu.tv.data.operation.impl;

import android.content.Context;
import android.os.Bundle;

import com.baidu.tv.account.AccountManager;
import com.baidu.tv.account.UserInfo;
import com.baidu.tv.data.parser2.DeviceRegisterParser;
import com.baidu.tv.data.operation.BaseOperation;
import com.baidu.tv.http.HttpMethod;
import com.baidu.tv.util.Logger;
import com.baidu.tv.requestmanager.Request;

/**
 * 设备注册
 * 将 TV 端注册到服务器端
 *
 */
public class DeviceRegisterOperation extends BaseOperation {
    static String  url  = "https://media.example/rest/3.1/tv/register";

    public DeviceRegisterOperation(Context context) {
        super(context, url);
    }

    @Override
    public Bundle execute(Context context, Request request) {
        Logger.debug("operation", "[DeviceRegisterOperation] execute()");
        
        AccountManager accountManager = AccountManager.getInstance(context);
        UserInfo currentUser = accountManager.getCurrentUser();
        // Without a signed-in user the request goes out with no bdstoken at all.
        if ( currentUser != null ) {
            // This writes into the caller's Request, so the token must be added before
            // getParamMap() is read below.
            request.put("bdstoken", currentUser.getBdstoken());
        }

        httpRequest.setParameters(request.getParamMap());
        httpRequest.setMethod(HttpMethod.POST);

        return DeviceRegisterParser.parseResult(httpRequest.execute().body);
    }

}
