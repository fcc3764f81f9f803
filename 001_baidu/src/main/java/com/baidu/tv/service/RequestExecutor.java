package com.baidu.tv.service;

import android.content.Context;
import android.os.Bundle;

import com.baidu.tv.exception.DataParseException;
import com.baidu.tv.requestmanager.Request;

/**
 * Implementations return the response in a Bundle; parse failures are thrown as
 * DataParseException.
 */
public interface RequestExecutor {

    /**
     * The body of sending request, the return value should include the response in bundle.
     */
    Bundle execute(Context context, Request request) throws DataParseException;
}
