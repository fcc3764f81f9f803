/*
 * Builds one HttpRequest per operation instance, with the account cookie and a device id header
 * attached, for subclasses to send.
 */
package com.baidu.tv.data.operation;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.tv.account.AccountManager;
import com.baidu.tv.http.HttpRequest;
import com.baidu.tv.service.RequestExecutor;
import com.baidu.tv.util.Logger;
import com.baidu.tv.util.NetUtils;

import java.util.HashMap;

/**
 * Base for operations bound to one endpoint URL; subclasses set parameters on httpRequest and run
 * it in execute.
 */
public abstract class BaseOperation implements RequestExecutor {
    /**
     * Stays null after the no-argument constructor or an empty URL, and every subclass here uses
     * it in execute, so each passes a non-empty URL to the two-argument constructor.
     */
    protected HttpRequest httpRequest;

    public BaseOperation() {
    }

    public BaseOperation(Context context, String operation) {
        if (TextUtils.isEmpty(operation)) {
            Logger.error("operation", "NetworkConnection url is null!");
        } else {
            httpRequest = new HttpRequest(context, operation);
            HashMap<String, String> headers = new HashMap<String, String>();
            String bduss = AccountManager.getInstance(context).getCurrentBduss();
            // The cookie is only added when AccountManager returns a BDUSS value, while X-DeviceId
            // is always set from the ethernet interface MAC.
            if (bduss != null) {
                headers.put("Cookie", "BDUSS=" + bduss);
            }
            headers.put("X-DeviceId", NetUtils.getMACAddress(NetUtils.ethernetInterface));
            httpRequest.setHeaderList(headers);
        }
    }
}
