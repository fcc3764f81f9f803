package com.baidu.cyberplayer.utils;

/**
 * Result of CyberPlayerUtils' sniffs of a page's video source.
 */
public interface SnifferCallback {

    enum SnifferResult {
        rSuccessful, rError, rTimeout, rCancel
    }

    void onComplete(String url, String result, SnifferResult r);
}
