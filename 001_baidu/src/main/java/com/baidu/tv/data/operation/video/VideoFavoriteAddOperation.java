/*
 * Adds a favorite by POSTing the request's parameters to a fixed endpoint. Before sending, it
 * attaches the current user's bdstoken when a user is signed in, and FavoriteParser then turns the
 * reply body into a Bundle.
 */
package com.baidu.tv.data.operation.video;

import android.content.Context;
import android.os.Bundle;

import com.baidu.tv.account.AccountManager;
import com.baidu.tv.account.UserInfo;
import com.baidu.tv.data.parser.video.FavoriteParser;
import com.baidu.tv.data.operation.BaseOperation;
import com.baidu.tv.http.HttpMethod;
import com.baidu.tv.http.HttpResponse2;
import com.baidu.tv.util.Logger;
import com.baidu.tv.requestmanager.Request;

public class VideoFavoriteAddOperation extends BaseOperation {
    private static String videoFavoriteAddUrl = "https://tv-api.example/rest/3.1/fav/add";

    public VideoFavoriteAddOperation(Context context) {
        super(context, videoFavoriteAddUrl);
    }

    @Override
    public Bundle execute(Context context, Request request) {
        Logger.d("operation", "[VideoFavoriteAddOperation] execute()");

        UserInfo current = AccountManager.getInstance(context).getCurrentUser();
        // When there is no current user, the token is simply left out and the request is still
        // sent.
        if (current != null) {
            // The token is written into the request before its parameter map is copied below,
            // which is what lets it travel with the call.
            request.put("bdstoken", current.getBdstoken());
        }
        httpRequest.setParameters(request.getParamMap());
        // The method is switched to POST before execute, so the parameters, including the token
        // added above, are sent that way.
        httpRequest.setMethod(HttpMethod.POST);
        HttpResponse2 response = httpRequest.execute();
        return FavoriteParser.parseResult(response.body);
    }

}
