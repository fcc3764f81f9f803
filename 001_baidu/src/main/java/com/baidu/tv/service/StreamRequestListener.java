/*
 * Callback for the "stream" command of InterfaceService. When the request finishes with data, it
 * reads the JSON string stored under the stream result key and passes it to sendResult, which
 * answers the caller and stops the service.
 */
package com.baidu.tv.service;

import android.os.Bundle;

import com.baidu.tv.requestmanager.Request;
import com.baidu.tv.requestmanager.RequestListener;
import com.baidu.tv.util.Logger;

class StreamRequestListener implements RequestListener {

    final InterfaceService service;

    StreamRequestListener(InterfaceService fService) {
        service = fService;
    }

    public void onRequestStarted() {

    }

    public void onRequestFinished(Request request, Bundle resultData) {
        Logger.debug("ww", "onRequestFinished");
        // A null bundle sends nothing back, and neither do the empty error callbacks below, so the
        // caller is answered only on success with data.
        if (null != resultData) {
            String streamResult = resultData.getString("com.baidu.tv.result.tp.stream");
            Logger.debug("ww", "onRequestFinished result: " + streamResult);
            service.sendResult(streamResult);
        }
    }

    public void onRequestConnectionError(Request request, int statusCode) {
    }

    public void onRequestDataError(Request request) {
    }

    public void onRequestCustomError(Request request, Bundle resultData) {
    }

}
