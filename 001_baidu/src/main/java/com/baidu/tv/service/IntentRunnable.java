/*
 * Worker-thread task that hands one intent to the service's handleIntent and then queues
 * CleanupRunnable on the main-thread handler.
 */
package com.baidu.tv.service;

import android.content.Intent;

/**
 * 在工作线程中处理服务收到的Intent
 * 
 */
class IntentRunnable implements Runnable {

    final MultiThreadedIntentService service;

    private final Intent intent;

    /**
     * 构造函数
     * 
     * @param fService
     *            MultiThreaded服务
     * @param fIntent
     *            服务处理实例.
     */
    public IntentRunnable(MultiThreadedIntentService fService, Intent fIntent) {
        service = fService;
        intent = fIntent;
    }

    public void run() {
        // This runs on a pool thread. Afterwards any queued cleanup is removed before a new one is
        // posted, so at most one waits however many workers finish together.
        service.handleIntent(intent);
        // 运行完成后在主线程安排清理
        service.handler.removeCallbacks(service.cleanupRunnable);
        service.handler.post(service.cleanupRunnable);
    }

}
