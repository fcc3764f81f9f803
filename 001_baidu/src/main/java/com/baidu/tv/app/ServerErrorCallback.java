/*
 * Error callback that Cloud2TVApplication sets on its HTTP server, holding the application that
 * created it.
 */
package com.baidu.tv.app;

import com.koushikdutta.async.callback.CompletedCallback;

class ServerErrorCallback implements CompletedCallback {
    final Cloud2TVApplication application;

    ServerErrorCallback(final Cloud2TVApplication application) {
        this.application = application;
    }

    @Override
    public void onCompleted(final Exception exception) {

    }
}
