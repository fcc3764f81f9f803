/*
 * Runs on the main thread each time an intent finishes, dropping completed futures from the
 * service's shared list. Once none remain, it schedules the service to stop after IDLE_TIMEOUT_MS;
 * a new onStart cancels that pending stop.
 */
package com.baidu.tv.service;

import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.Future;

/**
 * 清理已完成的任务，没有任务时延时停止服务的runnable
 * 
 */
class CleanupRunnable implements Runnable {
    final MultiThreadedIntentService service;

    /**
     * 构造函数
     * 
     * @param fService
     *            any intent service running.
     */
    CleanupRunnable(MultiThreadedIntentService fService) {
        service = fService;
    }

    public void run() {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            throw new IllegalStateException(
                    "This runnable can only be called in the Main thread!");
        }
        ArrayList<Future<?>> futures = service.futures;
        for (int i = 0; i < futures.size(); i++) {
            Future<?> future = futures.get(i);
            if (future.isDone()) {
                futures.remove(i);
                // Stepping i back keeps the element that shifted into slot i from being skipped,
                // e.g. two finished futures in slots 0 and 1 are both removed.
                i--;
            }
        }
        if (futures.isEmpty()) {
            service.handler.postDelayed(service.stopSelfRunnable,
                    MultiThreadedIntentService.IDLE_TIMEOUT_MS);
        }
    }
}
