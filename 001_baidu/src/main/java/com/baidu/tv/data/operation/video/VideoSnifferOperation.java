/*
 * Fetches a sniffer result with a plain HTTP GET and parses it. execute reads the src URL from the
 * request, the static request helper downloads it as UTF-8 text, and VideoSnifferParser turns a
 * usable reply into a Bundle. Every failure along the way is logged and yields null.
 */
package com.baidu.tv.data.operation.video;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.tv.data.parser.video.VideoSnifferParser;
import com.baidu.tv.data.operation.BaseOperation;
import com.baidu.tv.util.Logger;
import com.baidu.tv.requestmanager.Request;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

import com.baidu.tv.http.HttpClientProvider;
import com.baidu.tv.http.UserAgentProvider;

public class VideoSnifferOperation extends BaseOperation {

    public VideoSnifferOperation(Context context) {
        // No endpoint is given to the base class, because the target URL arrives with each call in
        // the request's src value.
        super(context, null);
    }

    /**
     * Returns the body as a UTF-8 string. If executing the request or reading the entity throws,
     * it logs the exception with the URL and returns null.
     */
    public static String request(String url, Context ctx) {

        HttpGet get = new HttpGet(url);
        HttpClient httpClient = HttpClientProvider.getHttpClient();
        HttpResponse httpResponse;

        if (ctx != null) {
            // The User-Agent header is added only when a context is available to build it.
            get.addHeader("User-Agent", UserAgentProvider.get(ctx));
        }

        try {
            httpResponse = httpClient.execute(get);
            return EntityUtils.toString(httpResponse.getEntity(), "utf-8");
        } catch (Exception e) {
            Logger.e("operation", "requestTVID " + e.getMessage() + " " + url);
            return null;
        }
    }

    @Override
    public Bundle execute(Context context, Request request) {
        Logger.d("operation", "[VideoSnifferOperation] execute()");
        Bundle ret = null;

        String snifferURL = request.getString("src");
        // A missing or empty src skips the network call entirely, leaving ret null.
        if (TextUtils.isEmpty(snifferURL)) {
            Logger.e("operation", "snifferURL is null!");
        } else {
            Logger.i("operation", "snifferURL is : " + snifferURL);

            String json = request(snifferURL, context);

            // answers shorter than 5 characters are treated as empty
            if (TextUtils.isEmpty(json) || json.length() < 5) {
                Logger.e("operation", "result is null!");
            } else {
                Logger.i("operation", "result is : " + json);
                ret = VideoSnifferParser.parseResult(json);
            }
        }

        return ret;
    }
}
