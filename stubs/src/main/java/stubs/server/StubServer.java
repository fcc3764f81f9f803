/*
 * Stand-in server: answers, on this machine, every host name that the app and the sniffers call (stubs/hosts points
 * them at 127.0.0.1). HTTP on port 80, HTTPS on port 443 with the key pair that the build makes (stubs/target/stubs.jks,
 * also the JVM's trust store). Each Handler serves some hosts and computes its answers from its data and the request.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    /** Serves the hosts it names. */
    public interface Handler {
        String[] hosts();

        void handle(Call call) throws Exception;
    }

    private static final Handler[] HANDLERS = {
        // the video sites that the sniffers call
        new VideoSites(),

        // the app's own services
        new Passport(),
        new ServiceApi(), new MediaApi(), new TvApi(), new Pcs(), new Web(),

    };

    private static final Map<String, Handler> BY_HOST = new HashMap<>();
    private static HttpServer http;
    private static HttpsServer https;

    private StubServer() {
    }

    /** Starts both listeners once; later calls do nothing. */
    public static synchronized void start() throws Exception {
        if (http != null) {
            return;
        }
        for (Handler h : HANDLERS) {
            for (String host : h.hosts()) {
                BY_HOST.put(host, h);
            }
        }
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
            https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
        } catch (BindException e) {
            throw new IOException("ports 80 and 443 on 127.0.0.1 must be free (and this must run as root)", e);
        }
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        for (HttpServer s : new HttpServer[] {http, https}) {
            s.createContext("/", StubServer::dispatch);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            s.start();
        }
    }

    private static SSLContext sslContext() throws Exception {
        String store = System.getProperty("javax.net.ssl.trustStore", "stubs/target/stubs.jks");
        char[] pass = System.getProperty("javax.net.ssl.trustStorePassword", "stubpass").toCharArray();
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(store)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static void dispatch(HttpExchange ex) throws IOException {
        Call call = new Call(ex);
        try {
            Handler h = BY_HOST.get(call.host);
            if (h == null) {
                call.send(404, "text/plain", "no stand-in for host " + call.host);
            } else {
                h.handle(call);
                if (!call.answered()) {
                    call.send(404, "text/plain", "not found: " + call.path);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (!call.answered()) {
                call.send(500, "text/plain", String.valueOf(e));
            }
        } finally {
            ex.close();
        }
    }
}
