package sniffer;

import android.content.Context;

/**
 * The sniffer plug-in's interface: the app loads an implementation and asks it for the play
 * addresses of a video page.
 */
public interface ISniffer {

    /** Whether the named video site is sniffed. */
    boolean isSupport(String source);

    /** The rate-to-address map of the page as JSON, "" for no result, null for no sniffer. */
    String sniffer(Context ctx, String pageUrl, String ratio);

    /** The rates the page offers, or null for no sniffer. */
    String[] getRates(Context ctx, String pageUrl);
}
