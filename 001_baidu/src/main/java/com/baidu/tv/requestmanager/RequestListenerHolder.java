/*
 * Wraps one listener for a RequestManager, delivers a finished request's result to it and lets the
 * manager find holders by equality. dispatchResult first removes the request from the manager's
 * pendingRequests, then routes on the result code to the matching callback. The listener is held
 * weakly, and the hash is fixed from the listener's hashCode at construction.
 */
package com.baidu.tv.requestmanager;

import android.os.Bundle;

import com.baidu.tv.service.RequestService;
import com.baidu.tv.util.Logger;

import java.lang.ref.WeakReference;

final class RequestListenerHolder {
    /**
     * Weak, so a holder does not keep its listener alive. If the listener has been collected,
     * dispatchResult logs an error and drops the result.
     */
    private final WeakReference<RequestListener> listenerRef;
    private final int hashSeed;
    final RequestManager manager;

    RequestListenerHolder(RequestManager manager, RequestListener l) {
        this.manager = manager;
        this.listenerRef = new WeakReference<>(l);
        // Fixed at construction so the hash stays the same after the listener is collected. A null
        // listener throws here.
        this.hashSeed = l.hashCode() + 31;
    }

    void dispatchResult(Request request, int resultCode, Bundle resultData) {
        // Done before the listener check, so the request leaves the pending set even when no
        // listener is left to tell.
        this.manager.pendingRequests.remove(request);
        Logger.d(RequestManager.TAG, "onRequestFinished1 id:" + request.getRequestType());
        RequestListener listener = this.listenerRef.get();
        if (listener != null) {
            switch (resultCode) {
                // RequestService.ERROR_CODE means failure. The error kind is 1 for connection, 2 for
                // data and 3 for custom; any other value is dropped silently.
                case RequestService.ERROR_CODE:
                    switch (resultData.getInt("com.foxykeep.datadroid.extra.error")) {
                        case 1:
                            listener.onRequestConnectionError(request, resultData.getInt("com.foxykeep.datadroid.extra.connectionErrorStatusCode"));
                            return;
                        case 2:
                            listener.onRequestDataError(request);
                            return;
                        case 3:
                            listener.onRequestCustomError(request, resultData);
                            return;
                        default:
                            return;
                    }
                // Any result code other than ERROR_CODE counts as success.
                default:
                    Logger.d(RequestManager.TAG, "onRequestFinished2 id:" + request.getRequestType());
                    listener.onRequestFinished(request, resultData);
            }
        } else {
            Logger.e(RequestManager.TAG, "err listener is null!");
        }
    }

    @Override
    public boolean equals(Object another) {
        boolean z = true;
        if (!(another instanceof RequestListenerHolder)) {
            return false;
        }
        RequestListenerHolder obj = (RequestListenerHolder) another;
        // A holder whose listener was collected never equals anything. Otherwise holders match on
        // hashSeed alone, so two listeners with the same hashCode compare equal.
        if (this.listenerRef.get() == null || obj.listenerRef == null || this.hashSeed != obj.hashSeed) {
            z = false;
        }
        return z;
    }

    @Override
    public int hashCode() {
        return this.hashSeed;
    }
}
