package sniffer;

import android.content.Context;

import com.baidu.sniffer.Sniffer;
import com.baidu.sniffer.source.SnifferBase;

/**
 * Holds the sniffer plug-in (the local one, built from 002_sniffer) and calls it through ISniffer
 * with the application's context.
 */
public class SnifferManager {

    private static SnifferManager instance;

    private final Context context;
    private final ISniffer plugin = new Sniffer();

    private SnifferManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized SnifferManager getInstance(Context context) {
        if (instance == null) {
            instance = new SnifferManager(context);
        }
        return instance;
    }

    /** Whether the local plug-in is at least the version sv that a play source asks for. */
    public boolean checkJarUpdate(int sv) {
        return localJarCode() >= sv;
    }

    public boolean checkSupport(String siteName) {
        return plugin.isSupport(siteName);
    }

    /** The rate-to-address map of the page as JSON, "" for no result, null for no sniffer. */
    public String sniffer(String url, String rate) {
        return plugin.sniffer(context, url, rate);
    }

    public int localJarCode() {
        return SnifferBase.VERSION;
    }
}
