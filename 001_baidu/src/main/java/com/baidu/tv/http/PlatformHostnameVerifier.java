/*
 * Delegates every hostname check to the default verifier that HttpsURLConnection had when this
 * class was loaded.
 */
package com.baidu.tv.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class PlatformHostnameVerifier implements HostnameVerifier {
    /**
     * Captured once at class initialisation, so a later change to the HttpsURLConnection default
     * is not seen here.
     */
    private static final HostnameVerifier PLATFORM_VERIFIER =
            HttpsURLConnection.getDefaultHostnameVerifier();

    @Override 
    public boolean verify(String s, SSLSession sslSession) {
        return PLATFORM_VERIFIER.verify(s, sslSession);
    }
}
