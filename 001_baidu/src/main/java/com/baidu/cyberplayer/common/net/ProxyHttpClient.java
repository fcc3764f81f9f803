package com.baidu.cyberplayer.common.net;

import android.content.Context;

import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * The SDK's HTTP client: it goes through the system's HTTP proxy when one is set.
 */
public class ProxyHttpClient extends DefaultHttpClient {

    public ProxyHttpClient(Context context) {
        String host = System.getProperty("http.proxyHost");
        if (host != null && host.length() > 0) {
            int port = Integer.parseInt(System.getProperty("http.proxyPort", "80"));
            getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(host, port));
        }
    }

    public void close() {
        getConnectionManager().shutdown();
    }
}
