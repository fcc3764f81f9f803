/*
 * Answers requests from the embedded HTTP server, whose query carries a callback name and
 * URL-decoded JSON data, and replies through the application's JSON builders with the TV and push
 * ids given at construction. The data's login field picks the branch. Only a consent dialog
 * answered with "1" leads to the builder that also takes the bduss. That answer passes through the
 * database key allow_login, which is cleared before the dialog starts and polled until the dialog
 * sets it.
 */
package com.baidu.tv.app;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.baidu.tv.account.AccountManager;
import com.baidu.tv.account.UserInfo;
import com.baidu.tv.app.activity.AlertDialogActivity;
import com.baidu.tv.data.db.DatabaseHelper;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;
import com.koushikdutta.async.http.server.HttpServerRequestCallback;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

class ApiRequestHandler implements HttpServerRequestCallback {

    final Cloud2TVApplication application;

    final Context context;

    final String tvId;

    final String pushId;

    ApiRequestHandler(final Cloud2TVApplication application, final Context context, final String tvId, final String pushId) {
        this.application = application;
        this.context = context;
        this.tvId = tvId;
        this.pushId = pushId;
    }

    @Override
    public void onRequest(final AsyncHttpServerRequest request, final AsyncHttpServerResponse response) {
        final String callback = request.getQuery().getString("callback");
        final String data = URLDecoder.decode(request.getQuery().getString("data"));
        final UserInfo userInfo = AccountManager.getInstance(context).getCurrentUser();

        // loginflag is 1 when an account is current and 0 otherwise; it is read once here, so a
        // branch that deletes the user still reports the state at request start.
        final int loginflag = userInfo != null ? 1 : 0;
        try {
            final JSONObject json = new JSONObject(data);
            if (!json.has("login")) {
                response.send(application.buildJsonResponse(callback, tvId, pushId, loginflag, userInfo));
            } else {
                final int flag = json.getInt("login");
                final boolean isExistBduss = json.has("bduss");
                // login 1 without a bduss key only reports status, login 1 with one removes the
                // current user, login 0 may ask for consent, and any other value sends no
                // response.
                if (flag == 1 && !isExistBduss) {
                    response.send(application.buildJsonResponse(callback, tvId, pushId, loginflag, userInfo));
                } else if (flag == 1 && isExistBduss) {
                    if (AccountManager.getInstance(context).getCurrentUser() != null) {
                        AccountManager.getInstance(context).deleteUser(userInfo);
                    }
                    response.send(application.buildJsonResponse(callback, tvId, pushId, loginflag, userInfo));
                    // Posted to the main looper so that this work runs on the UI thread.
                    new Handler(Looper.getMainLooper()).post(new SwitchAccountToast(this));
                } else if (flag == 0) {
                    if (userInfo != null) {
                        // Clearing the key first makes the poll below wait for a fresh answer
                        // instead of reading an earlier one.
                        DatabaseHelper.getInstance(context).put("allow_login", null);
                        final Intent intent = new Intent(context, AlertDialogActivity.class);
                        // NEW_TASK is required because context need not be an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);

                        // waits until the dialog has stored the user's answer
                        while (DatabaseHelper.getInstance(context).get("allow_login") == null) {

                        }

                        // Any stored value other than "1" is treated as a refusal.
                        if (DatabaseHelper.getInstance(context).get("allow_login").equals("1")) {
                            response.send(application.buildJsonResponseWithBduss(callback, tvId, pushId, userInfo, loginflag));
                        } else {
                            response.send(application.buildJsonResponse(callback, tvId, pushId, loginflag, userInfo));
                        }
                    } else {
                        response.send(application.buildJsonResponse(callback, tvId, pushId, loginflag, userInfo));
                    }

                }
            }
        } catch (final JSONException e) {
            // Malformed data, or a login value that is not an integer, still gets the plain status
            // reply.
            response.send(application.buildJsonResponse(callback, tvId, pushId, loginflag, userInfo));
            e.printStackTrace();
        }
    }

}
