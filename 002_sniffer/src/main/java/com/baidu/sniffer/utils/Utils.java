/*
 * Performs HTTP GET requests and returns the response body as UTF-8 text, trying up to three
 * times. The one-argument fetch passes null referer and User-Agent to the three-argument form, and
 * every attempt executes on the client returned by HttpClientHelper.getHttpClient().
 */
package com.baidu.sniffer.utils;

import android.text.TextUtils;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class Utils {

    /**
     * Counts total attempts: with 3, the loop sends at most three requests.
     */
    private static final int TRY_COUNT = 3;// 失败后尝试的次数

    /**
     * 实现默认的http get方法，包括默认的headers，得到返回的信息
     * 
     * @param url 要请求的网络地址
     * @return 字符串内容
     */
    public static String fetch(String url) {
        return fetch(url, null, null);
    }

    /* 可带referer和User-Agent的get请求，内容为空或出错时重试 */
    public static String fetch(String url, String referer, String ua) {
        for (int i = 0; i < TRY_COUNT; i++) {
            // A fresh request is built on each attempt, so its headers are set anew each time.
            HttpGet getMethod = new HttpGet(url);
            // A null or empty referer or ua is skipped, so that header is left off the request.
            if (!TextUtils.isEmpty(referer)) {
                getMethod.setHeader("referer", referer);
            }
            if (!TextUtils.isEmpty(ua)) {
                getMethod.setHeader("User-Agent", ua);
            }
            HttpParams params = new BasicHttpParams();
            
            HttpProtocolParams.setUserAgent(params, getUserAgent());
            HttpClient httpClient = HttpClientHelper.getHttpClient();

            try {
                HttpResponse response = httpClient.execute(getMethod);
                String resp = EntityUtils.toString(response.getEntity(),
                        "utf-8");
                // An empty body counts as a failure and falls through to the next attempt, as an
                // exception does.
                if (!TextUtils.isEmpty(resp)) {
                    return resp;
                }
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached only when all three attempts threw or returned an empty body.
        return null;
    }

    /**
     * 返回userAgent
     */
    public static String getUserAgent() {
        return "Mozilla/5.0 (Linux; Android 4.2.1; Nexus 7 Build/JOP40D) AppleWebKit/535.19 (KHTML, like Gecko) Chrome/18.0.1025.166  Safari/535.19";
    }

}
