/*
 * Asks the getLatestVersion service for update information on one named component. The URL is
 * built from the request's "component" and "version" values, and a new HttpRequest is made for
 * each call. When an account is signed in, its BDUSS value goes out as a Cookie header, and
 * CloudTVUpdateParser turns the body into the result Bundle.
 */
package com.baidu.tv.data.operation.impl;

import android.content.Context;
import android.os.Bundle;

import com.baidu.tv.account.AccountManager;
import com.baidu.tv.data.parser2.CloudTVUpdateParser;
import com.baidu.tv.data.operation.BaseOperation;
import com.baidu.tv.http.HttpRequest;
import com.baidu.tv.util.Logger;
import com.baidu.tv.requestmanager.Request;

import java.util.HashMap;

/**
 * 获取客户端组件的升级信息
 *
 * 已登录时带上 Cookie 信息
 */
public class CloudTVComponentDownloadOperation extends BaseOperation {
    /**
     * This is overwritten on every execute() call, so its initial value is only a format template.
     */
    String  url  = "https://media.example/rest/tv/getLatestVersion?channel=general&osname=%s&version=%s";

    public CloudTVComponentDownloadOperation(Context context) {
    }

    @Override
    public Bundle execute(Context context, Request request) {
        Logger.debug("operation", "[CloudTVComponentDownloadOperation] execute()");

        // For example, component "player" and version "1.2" give ...osname=player&version=1.2. A
        // missing key is formatted as the text "null".
        url = String.format("https://media.example/rest/tv/getLatestVersion?channel=general&osname=%s&version=%s",
                request.getParamMap().get("component"), request.getParamMap().get("version"));
        // A new HttpRequest is needed because the URL depends on this request's parameters.
        httpRequest = new HttpRequest(context, url);

        HashMap<String, String> headers = new HashMap<String, String>();
        AccountManager accountManager = AccountManager.getInstance(context);
        String bduss = accountManager.getCurrentBduss();
        // The header is sent only for a signed-in account.
        if (bduss != null) {
            headers.put("Cookie", "BDUSS=" + bduss);
        }
        // The headers are set even when the map is empty.
        httpRequest.setHeaderList(headers);

        return CloudTVUpdateParser.parseResult(httpRequest.execute().body);
    }

}
