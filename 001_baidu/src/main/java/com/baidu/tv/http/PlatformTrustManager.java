/*
 * Wraps the platform's default X509 trust manager and forwards each call to it. Certificate
 * failures are rethrown unchanged but unchecked, so the overriding check methods need no throws
 * clause.
 */
package com.baidu.tv.http;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class PlatformTrustManager implements X509TrustManager {
    /**
     * Loaded once per instance during construction, so construction itself fails if no platform
     * manager is found.
     */
    private final X509TrustManager platformManager = loadPlatformManager();

    /**
     * A null KeyStore makes the factory use the system trust store. The first X509 manager found
     * is returned. Any failure ends in IllegalStateException.
     */
    private static X509TrustManager loadPlatformManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

    /**
     * Generic rethrow: the cast to T is erased at runtime, so the original Throwable is thrown as
     * is while the compiler treats it as T.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void rethrow(Throwable t) throws T {
        throw (T) t;
    }

    @Override 
    public X509Certificate[] getAcceptedIssuers() {
        return platformManager.getAcceptedIssuers();
    }

    @Override 
    public void checkClientTrusted(X509Certificate[] certs, String authType) {
        try {
            platformManager.checkClientTrusted(certs, authType);
        } catch (CertificateException e) {
            // Binding T to RuntimeException removes the need for a throws clause, yet callers
            // still receive the original CertificateException.
            PlatformTrustManager.<RuntimeException>rethrow(e);
        }
    }

    @Override 
    public void checkServerTrusted(X509Certificate[] certs, String authType) {
        try {
            platformManager.checkServerTrusted(certs, authType);
        } catch (CertificateException e) {
            PlatformTrustManager.<RuntimeException>rethrow(e);
        }
    }
}
