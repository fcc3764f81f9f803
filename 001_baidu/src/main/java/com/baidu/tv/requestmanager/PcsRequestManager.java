/*
 * Keeps one process-wide RequestManager whose requests run through PCSService. It is created
 * lazily on the first call to from, and the same instance is returned after that.
 */
package com.baidu.tv.requestmanager;

import android.content.Context;

import com.baidu.tv.service.PCSService;

/**
 * Singleton {@link RequestManager} bound to {@link PCSService}.
 */
public final class PcsRequestManager extends RequestManager {

    // *************************************************//
    // ********************* Singleton *****************//
    // *************************************************//

    private static PcsRequestManager instance;

    private PcsRequestManager(Context context) {
        super(context, PCSService.class);
    }

    /**
     * Synchronized so two threads calling it at the same time cannot build two instances. Only the
     * first call's context reaches the constructor; later contexts are ignored.
     */
    public static synchronized PcsRequestManager from(Context context) {
        if (instance == null) {
            instance = new PcsRequestManager(context);
        }

        return instance;
    }
}
