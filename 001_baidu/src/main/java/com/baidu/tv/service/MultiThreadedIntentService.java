/*
 * Runs each started intent on a fixed thread pool, in the manner of IntentService but with more
 * than one worker, and stops itself after an idle period. onStartCommand goes through onStart,
 * which cancels any pending stop and submits an IntentRunnable whose Future joins futures. When a
 * task ends, CleanupRunnable prunes finished futures on the main thread and, if none are left,
 * posts StopSelfRunnable after IDLE_TIMEOUT_MS (30 s, i.e. 30000 ms). Subclasses implement
 * handleIntent and may raise getMaxThreads.
 */
package com.baidu.tv.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * 一个类似IntentService的类，但是用户可以设置支持多线程
 * 
 * 
 * @see IntentService
 */
public abstract class MultiThreadedIntentService extends Service {

    private ExecutorService executor;

    // 当线程池中运行多长时间后没有新任务，服务会被关闭
    static final long IDLE_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(30);

    /**
     * Read and written only on the main thread, by onStart and CleanupRunnable, so this
     * unsynchronized list sees no concurrent access.
     */
    ArrayList<Future<?>> futures;

    Handler handler;

    private boolean redelivery;

    final Runnable stopSelfRunnable = new StopSelfRunnable(this);

    final Runnable cleanupRunnable = new CleanupRunnable(this);

    /**
     * worker线程的最大数量
     */
    protected int getMaxThreads() {
        return 1;
    }

    /**
     * 处理multi-threaded服务发出的单独实体
     * 
     * @see IntentService#onHandleIntent(Intent)
     */
    protected abstract void handleIntent(Intent intent);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        int threads = getMaxThreads();
        if (threads <= 0) {
            throw new IllegalArgumentException(
                    "Maximum number of threads must be strictly positive");
        }
        executor = Executors.newFixedThreadPool(threads);
        // Created in onCreate, so it is bound to the main thread's Looper; CleanupRunnable's
        // thread check depends on that.
        handler = new Handler();
        futures = new ArrayList<Future<?>>();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        executor.shutdown();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // 提交新任务前取消待执行的停止服务回调
        handler.removeCallbacks(stopSelfRunnable);
        futures.add(executor.submit(new IntentRunnable(this, intent)));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onStart(intent, startId);
        // START_REDELIVER_INTENT asks the system to redeliver the last intent if the process is
        // killed; START_NOT_STICKY does not restart the service for it.
        return redelivery ? START_REDELIVER_INTENT : START_NOT_STICKY;
    }

    /**
     * 设置intent服务是否在处理时进行重发送
     * 
     * @see IntentService#setIntentRedelivery(boolean)
     */
    public void setIntentRedelivery(boolean enabled) {
        redelivery = enabled;
    }

}
