/*
 * Deletes a favorite by POSTing the request's parameters to a fixed endpoint. It first adds the
 * current user's bdstoken when a user is signed in, and the reply is parsed by the same
 * FavoriteParser the add operation uses.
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

public class VideoFavoriteDeleteOperation extends BaseOperation {
    private static String videoFavoriteDeleteUrl = "https://tv-api.example/rest/3.1/fav/delete";

    public VideoFavoriteDeleteOperation(Context context) {
        super(context, videoFavoriteDeleteUrl);
    }

    @Override
    public Bundle execute(Context context, Request request) {
        Logger.d("operation", "[VideoFavoriteAddOperation] execute()");
        UserInfo current = AccountManager.getInstance(context).getCurrentUser();
        // When there is no current user, the token is omitted and the request still goes out.
        if (current != null) {
            // The token must be put into the request before the parameter map is read on the next
            // step, or it would not be sent.
            request.put("bdstoken", current.getBdstoken());
        }
        httpRequest.setParameters(request.getParamMap());
        // POST is set before execute so that this call, including the token, goes out with that
        // method.
        httpRequest.setMethod(HttpMethod.POST);
        HttpResponse2 response = httpRequest.execute();
        return FavoriteParser.parseResult(response.body);
    }
}
