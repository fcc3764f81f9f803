package com.baidu.tv.requestmanager;

import android.os.Bundle;

import java.util.EventListener;

/**
 * Callbacks for {@link Request} execution.
 */
public interface RequestListener extends EventListener {

    /**
     * Called when the request has started.
     */
    void onRequestStarted();

    /**
     * Called when the request is successfully finished.
     *
     * @param resultData the result data of the request
     */
    void onRequestFinished(Request request, Bundle resultData);

    /**
     * Called when the request failed because of a connection error.
     *
     * @param statusCode the connection status code
     */
    void onRequestConnectionError(Request request, int statusCode);

    /**
     * Called when the request failed because of a data error.
     */
    void onRequestDataError(Request request);

    /**
     * Called when the request failed with a custom error.
     *
     * @param resultData a Bundle that contains the error value
     */
    void onRequestCustomError(Request request, Bundle resultData);
}
