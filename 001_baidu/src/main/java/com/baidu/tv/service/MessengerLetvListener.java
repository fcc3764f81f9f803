/*
 * Receives the result of InterfaceMessengerService's getLetvVideoList request and broadcasts the
 * video-list JSON to every registered client; the other callbacks keep DefaultRequestListener's
 * behaviour.
 */
package com.baidu.tv.service;

import android.os.Bundle;

import com.baidu.tv.requestmanager.DefaultRequestListener;
import com.baidu.tv.requestmanager.Request;
import com.baidu.tv.util.Logger;

class MessengerLetvListener extends DefaultRequestListener{
    
    final InterfaceMessengerService service;
    
    MessengerLetvListener(InterfaceMessengerService fService) {
        service = fService;
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        Logger.debug(service.tag, "onRequestFinished");
        if (null != resultData) {
            String jsonVideoList = resultData.getString("com.baidu.tv.result.tp.letv.videolist");
            Logger.debug(service.tag, "onRequestFinished result: " + jsonVideoList);
            // 1003 equals MSG_GET_LETV_LIST, so clients get the reply under the same what code
            // they used to ask.
            service.sendToClients(1003, jsonVideoList);
        }
    }
}
