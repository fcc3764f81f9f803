/*
 * Handler behind InterfaceMessengerService's Messenger that forwards each message to the service's
 * handleMessage through a weak reference; once the service has been collected, messages are
 * dropped.
 */
package com.baidu.tv.service;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 服务Handler
 * 
 */
final class ServiceHandler extends Handler {
    
    private final WeakReference<InterfaceMessengerService> serviceRef;
    
    ServiceHandler(InterfaceMessengerService fService) {
        serviceRef = new WeakReference<InterfaceMessengerService>(fService);
    }
    
    public void handleMessage(Message msg) {
        InterfaceMessengerService service = serviceRef.get();
        if (service != null) {
            service.handleMessage(msg);
        }
    }
}
