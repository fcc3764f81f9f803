/*
 * Callback for the "quota" command of InterfaceService. When the request finishes with data, it
 * reads the JSON string stored under the quota result key and passes it to sendResult, which
 * answers the caller and stops the service.
 */
package com.baidu.tv.service;

import android.os.Bundle;

import com.baidu.tv.requestmanager.Request;
import com.baidu.tv.requestmanager.RequestListener;
import com.baidu.tv.util.Logger;

class QuotaRequestListener implements RequestListener {

    final InterfaceService service;

    QuotaRequestListener(InterfaceService fService) {
        service = fService;
    }

    public void onRequestStarted() {

    }

    public void onRequestFinished(Request request, Bundle resultData) {
        Logger.debug("ww", "onRequestFinished");
        // Without a result bundle nothing is sent, and the empty error callbacks below send
        // nothing either.
        if (null != resultData) {
            String quotaResult = resultData.getString("com.baidu.tv.result.tp.quota");
            Logger.debug("ww", "onRequestFinished result: " + quotaResult);
            service.sendResult(quotaResult);
            
        }
    }

    public void onRequestConnectionError(Request request, int statusCode) {
    }

    public void onRequestDataError(Request request) {
    }

    public void onRequestCustomError(Request request, Bundle resultData) {
    }

}
