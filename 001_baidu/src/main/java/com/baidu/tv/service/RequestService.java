package com.baidu.tv.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.baidu.tv.core.CoreBase;
import com.baidu.tv.exception.DataParseException;
import com.baidu.tv.http.ConnectionException;
import com.baidu.tv.requestmanager.Request;
import com.baidu.tv.util.Logger;

/**
 * 在工作线程中执行请求，把结果或错误通过请求附带的ResultReceiver送回RequestManager。
 * 错误的结果码为-1，错误类型：1 连接（带HTTP状态码），2 数据，3 自定义。
 */
public abstract class RequestService extends MultiThreadedIntentService {

    public static final String INTENT_EXTRA_RECEIVER = "com.baidu.tv.extra.receiver";

    public static final String INTENT_EXTRA_REQUEST = "com.baidu.tv.extra.request";

    public static final int SUCCESS_CODE = 0;

    public static final int ERROR_CODE = -1;

    private static final String EXTRA_ERROR = "com.foxykeep.datadroid.extra.error";

    private static final String EXTRA_CONNECTION_ERROR_STATUS_CODE =
            "com.foxykeep.datadroid.extra.connectionErrorStatusCode";

    protected String tag = getClass().getSimpleName();

    public abstract RequestExecutor getOperationForType(int requestType);

    /**
     * 自定义错误的结果数据
     */
    protected Bundle buildResultBundle(Request request, CoreBase exception) {
        return new Bundle();
    }

    @Override
    protected final void handleIntent(Intent intent) {
        Request request = intent.getParcelableExtra(INTENT_EXTRA_REQUEST);
        ResultReceiver receiver = intent.getParcelableExtra(INTENT_EXTRA_RECEIVER);
        Bundle result;
        int code = ERROR_CODE;
        try {
            result = getOperationForType(request.getRequestType()).execute(this, request);
            code = SUCCESS_CODE;
        } catch (ConnectionException e) {
            Logger.e(tag, "ConnectionException", e);
            result = new Bundle();
            result.putInt(EXTRA_ERROR, 1);
            result.putInt(EXTRA_CONNECTION_ERROR_STATUS_CODE, e.getStatusCode());
        } catch (DataParseException e) {
            Logger.e(tag, "DataParseException", e);
            result = new Bundle();
            result.putInt(EXTRA_ERROR, 2);
        } catch (CoreBase e) {
            Logger.e(tag, "CustomRequestException", e);
            result = buildResultBundle(request, e);
            result.putInt(EXTRA_ERROR, 3);
        } catch (RuntimeException e) {
            Logger.e(tag, "RuntimeException", e);
            result = new Bundle();
            result.putInt(EXTRA_ERROR, 2);
        }
        receiver.send(code, result);
    }
}
