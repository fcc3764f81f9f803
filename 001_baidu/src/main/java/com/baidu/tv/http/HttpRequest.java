package com.baidu.tv.http;

import android.content.Context;

import com.baidu.tv.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * 一次HTTP请求：参数在GET时拼到URL上，POST时作为表单提交；非200的响应与连接失败都抛出ConnectionException
 */
public final class HttpRequest {

    private static final String TAG = "HttpRequest";

    private final String url;

    private HttpMethod method = HttpMethod.GET;

    private Map<String, String> parameters;

    private HashMap<String, String> headers;

    public HttpRequest(Context context, String url) {
        this.url = url;
    }

    public void setParameters(Map<String, String> parameters) {
        this.parameters = parameters;
    }

    public void setMethod(HttpMethod method) {
        this.method = method;
    }

    public void setHeaderList(HashMap<String, String> headers) {
        this.headers = headers;
    }

    public HttpResponse2 execute() {
        String query = encodeParameters();
        String target = url;
        if (method != HttpMethod.POST && query.length() > 0) {
            target = url + (url.indexOf('?') < 0 ? "?" : "&") + query;
        }
        Logger.d(TAG, method + " " + target);
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(target).openConnection();
            if (conn instanceof HttpsURLConnection) {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[] {new PlatformTrustManager()}, null);
                ((HttpsURLConnection) conn).setSSLSocketFactory(sslContext.getSocketFactory());
                ((HttpsURLConnection) conn).setHostnameVerifier(new PlatformHostnameVerifier());
            }
            conn.setRequestMethod(method.name());
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (method == HttpMethod.POST) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                out.write(query.getBytes("UTF-8"));
                out.close();
            }
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new ConnectionException("Invalid response from server: " + status, status);
            }
            return new HttpResponse2(conn.getHeaderFields(), read(conn.getInputStream()));
        } catch (IOException e) {
            throw new ConnectionException(e);
        } catch (GeneralSecurityException e) {
            throw new ConnectionException(e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private String encodeParameters() {
        StringBuilder sb = new StringBuilder();
        if (parameters != null) {
            try {
                for (Map.Entry<String, String> param : parameters.entrySet()) {
                    if (param.getValue() == null) {
                        continue;
                    }
                    if (sb.length() > 0) {
                        sb.append('&');
                    }
                    sb.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(param.getValue(), "UTF-8"));
                }
            } catch (IOException e) {
                throw new ConnectionException(e);
            }
        }
        return sb.toString();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
