/*
 * Runnable that StopSelfRunnable's service posts after the idle timeout; stopSelf() without a
 * start id stops the service whatever requests it has seen.
 */
package com.baidu.tv.service;

/**
 * 停止服务的runnable
 * 
 */
class StopSelfRunnable implements Runnable {

    final MultiThreadedIntentService service;

    /**
     * Constructor
     * 
     * @param fService
     *            the Intent service
     */
    StopSelfRunnable(MultiThreadedIntentService fService) {
        service = fService;
    }

    public void run() {
        service.stopSelf();
    }

}
