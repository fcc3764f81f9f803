package com.baidu.tv.requestmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.util.LruCache;

import com.baidu.tv.service.RequestService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * 把请求交给RequestService执行，并把结果分发给各请求的监听者。相同的请求在执行中只发送一次；
 * 打开内存缓存的请求成功后，其结果会被缓存，供请求结束后才回来的监听者取用。只在主线程调用。
 */
public abstract class RequestManager {

    public static final String TAG = RequestManager.class.getSimpleName();

    private static final int MEMORY_CACHE_SIZE = 30;

    final HashMap<Request, RequestReceiver> pendingRequests = new HashMap<Request, RequestReceiver>();

    private final LruCache<Request, Bundle> memoryCache = new LruCache<Request, Bundle>(MEMORY_CACHE_SIZE);

    private final Context context;

    private final Class<? extends RequestService> service;

    protected RequestManager(Context context, Class<? extends RequestService> service) {
        this.context = context.getApplicationContext();
        this.service = service;
    }

    /**
     * 执行请求，listener可以为null
     */
    public final void execute(Request request, RequestListener listener) {
        if (listener != null) {
            listener.onRequestStarted();
        }
        RequestReceiver receiver = pendingRequests.get(request);
        if (receiver != null) {
            receiver.addListener(listener);
            return;
        }
        receiver = new RequestReceiver(request);
        receiver.addListener(listener);
        pendingRequests.put(request, receiver);

        Intent intent = new Intent(context, service);
        intent.putExtra(RequestService.INTENT_EXTRA_RECEIVER, receiver);
        intent.putExtra(RequestService.INTENT_EXTRA_REQUEST, request);
        context.startService(intent);
    }

    public final boolean isRequestInProgress(Request request) {
        return pendingRequests.containsKey(request);
    }

    /**
     * 为执行中的请求添加监听者；请求已结束且结果在内存缓存中时，直接回调结果
     */
    public final void addRequestListener(RequestListener listener, Request request) {
        RequestReceiver receiver = pendingRequests.get(request);
        if (receiver != null) {
            receiver.addListener(listener);
        } else if (request.isMemoryCacheEnabled()) {
            Bundle cached = memoryCache.get(request);
            if (cached != null) {
                listener.onRequestFinished(request, cached);
            }
        }
    }

    public final void removeRequestListener(RequestListener listener) {
        RequestListenerHolder holder = new RequestListenerHolder(this, listener);
        for (RequestReceiver receiver : pendingRequests.values()) {
            receiver.listeners.remove(holder);
        }
    }

    final class RequestReceiver extends ResultReceiver {

        private final Request request;

        final HashSet<RequestListenerHolder> listeners = new HashSet<RequestListenerHolder>();

        RequestReceiver(Request request) {
            super(new Handler(Looper.getMainLooper()));
            this.request = request;
        }

        void addListener(RequestListener listener) {
            if (listener != null) {
                listeners.add(new RequestListenerHolder(RequestManager.this, listener));
            }
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            if (resultCode != RequestService.ERROR_CODE && resultData != null
                    && request.isMemoryCacheEnabled()) {
                memoryCache.put(request, resultData);
            }
            pendingRequests.remove(request);
            for (RequestListenerHolder holder : new ArrayList<RequestListenerHolder>(listeners)) {
                holder.dispatchResult(request, resultCode, resultData);
            }
        }
    }
}
