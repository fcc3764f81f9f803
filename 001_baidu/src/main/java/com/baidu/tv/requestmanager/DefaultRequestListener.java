/*
 * Implements every RequestListener callback as an empty method, so a caller can subclass it and
 * override only the callbacks it cares about.
 */
package com.baidu.tv.requestmanager;

import android.os.Bundle;

/**
 * A default implementation of the request listener
 */
public class DefaultRequestListener implements RequestListener {

    @Override
    public void onRequestStarted() {
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
    }

    @Override
    public void onRequestConnectionError(Request request, int statusCode) {
    }

    @Override
    public void onRequestDataError(Request request) {
    }

    @Override
    public void onRequestCustomError(Request request, Bundle resultData) {
    }
}
