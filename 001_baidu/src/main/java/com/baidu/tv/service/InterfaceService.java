/*
 * IntentService that serves commands from another app: each intent carries a "command" string and
 * a ResultReceiver under "receiver". Every answer goes back through sendResult as a string under
 * "extra" with result code 200, and sendResult also stops the service. "logout" and "islogin"
 * answer at once from AccountManager, while "quota", "list" and "stream" start asynchronous
 * requests on the Api from CloudTvImpl and the matching listener calls sendResult when data
 * arrives. An empty command or a missing required parameter answers "params err!", and an unknown
 * command answers null.
 */
package com.baidu.tv.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mobstat.StatService;
import com.baidu.tv.account.AccountManager;
import com.baidu.tv.account.UserInfo;
import com.baidu.tv.api.Api;
import com.baidu.tv.cloud.CloudTvImpl;
import com.baidu.tv.requestmanager.RequestListener;
import com.baidu.tv.util.Logger;

import java.util.HashMap;

/**
 * 接口服务
 * 
 */
public class InterfaceService extends IntentService{
    
    private ResultReceiver resultReceiver = null;
    
    private Context remoteContext = null;
    
    private Api dataSource;
    
    private boolean thumbEnabled = false;
    
    /**
     * offset and pageSize never change in this class, so list and stream requests always ask for
     * entries 0 to 99.
     */
    private int offset = 0;
    
    private int pageSize = 100;

    /**
     * The request manager holds its listeners weakly, and this service stops before the answer
     * comes: the listener of the request in flight is held here.
     */
    private static RequestListener listener;
    
    public InterfaceService() {
        super("InterfaceService");
    }

    public InterfaceService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Logger.debug("ww", "InterfaceService getApplicationContext() = " + getApplicationContext());
        StatService.onEvent(this, "ServiceApi", "服务接口");
        try {
            // Loading the caller package's context with its code gives access to its class loader.
            // If the package is absent, the exception is only printed and remoteContext keeps its
            // earlier value, which is null on first use.
            remoteContext = this.createPackageContext("com.haiertvbic.baiduCloudSpace",
                    Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        // The caller's classes unparcel the receiver; without the caller's package, this app's own.
        ClassLoader bundleClassLoader = remoteContext != null ? remoteContext.getClassLoader() : getClassLoader();
        Bundle bundle = intent.getExtras();
        bundle.setClassLoader(bundleClassLoader);
        resultReceiver = (ResultReceiver) bundle.getParcelable("receiver");
        String command = bundle.getString("command");
        if (TextUtils.isEmpty(command)) {
            sendResult("params err!");
            return;
        }
        dataSource = CloudTvImpl.getInstance(getApplicationContext());
        if (command.equals("quota")) {
            requestQuota();
        } else if (command.equals("list")) {
            String path = bundle.getString("path");
            // Absent extras default to false for thumb, 0 for width and height and null for by and
            // order; only path is checked.
            thumbEnabled = bundle.getBoolean("thumb", false);
            int width = bundle.getInt("width");
            int height = bundle.getInt("height");
            String by = bundle.getString("by");
            String order = bundle.getString("order");
            if (TextUtils.isEmpty(path)) {
                sendResult("params err!");
                return;
            }
            requestList(path, width, height, by, order);
        } else if (command.equals("stream")) {
            String type = bundle.getString("type");
            boolean thumb = bundle.getBoolean("thumb", false);
            int width = bundle.getInt("width");
            int height = bundle.getInt("height");
            // Stored in the field because requestStream reads thumbEnabled, not this local.
            thumbEnabled = thumb;
            if (TextUtils.isEmpty(type)) {
                sendResult("params err!");
                return;
            }
            requestStream(type, width, height);
        } else if (command.equals("logout")) {
            // Logout deletes the current user and answers immediately; no network request is made.
            UserInfo ui = AccountManager.getInstance(getApplicationContext()).getCurrentUser();
            if (ui != null) {
                AccountManager.getInstance(getApplicationContext()).deleteUser(ui);
                sendResult("logout success");
            } else {
                sendResult("no login");
            }
        } else if (command.equals("islogin")) {
            UserInfo ui = AccountManager.getInstance(getApplicationContext()).getCurrentUser();
            // Serialized with JSONObject.toJSONString, e.g. islogin true with username set to the
            // nickname, or only islogin false when nobody is logged in.
            HashMap<String,Object> result = new HashMap<String, Object>();
            if (ui != null) {
                result.put("islogin", true);
                result.put("username", ui.getNickname());
            } else {
                result.put("islogin", false);
            }
            sendResult(JSONObject.toJSONString(result));
        } else {
            // An unknown command still gets an answer, with a null extra.
            sendResult(null);
        }
        
    }
    
    private void requestQuota() {
        Logger.debug("ww", "getQuota");
        String tvId = AccountManager.getInstance(getApplicationContext()).getCurrentTVID();
        // Assigning the static field before the call keeps the listener reachable until its answer
        // arrives; each later quota, list or stream command replaces it.
        listener = new QuotaRequestListener(this);
        dataSource.getQuota4ThirdParty(listener,tvId);
    }
    
    final void sendResult(String obj) {
        Bundle bundle = new Bundle();
        bundle.putString("extra", obj);
        // stopSelf follows the send, so an asynchronous answer also ends the service once it has
        // been delivered.
        resultReceiver.send(200, bundle);
        stopSelf();
    }
    
    private void requestStream(String type, int width, int height) {
        Logger.debug("ww", "getStream");
        listener = new StreamRequestListener(this);
        dataSource.getStreamList4ThirdParty(listener, type, thumbEnabled, width, height, offset, pageSize);
    }
    
    private void requestList(String path, int width, int height, String by, String order) {
        Logger.debug("ww", "getList");
        listener = new ListRequestListener(this);
        dataSource.getList4ThirdParty(listener,path, thumbEnabled,width, height, offset, pageSize, by, order);
    }
}
