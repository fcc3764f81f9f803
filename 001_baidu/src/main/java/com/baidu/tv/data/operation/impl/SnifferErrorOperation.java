/*
 * Posts the request's parameters to the tvlog report endpoint and returns null instead of a
 * result.
 */
package com.baidu.tv.data.operation.impl;

import android.content.Context;
import android.os.Bundle;

import com.baidu.tv.data.operation.BaseOperation;
import com.baidu.tv.http.HttpMethod;
import com.baidu.tv.util.Logger;
import com.baidu.tv.requestmanager.Request;

/**
 * 上报嗅探错误，不返回结果
 * 
 */
public class SnifferErrorOperation extends BaseOperation {

	static String url = "https://media.example/rest/3.2/api/report?api=tvlog";

	public SnifferErrorOperation(Context context) {
		super(context, url);
	}

	@Override
	public Bundle execute(Context context, Request request) {
		Logger.debug("operation", "[SnifferErrorOperation] execute()");
		
		httpRequest.setParameters(request.getParamMap());
		httpRequest.setMethod(HttpMethod.POST);
		// The response is discarded; only the send matters here.
		httpRequest.execute();
		return null;
	}

    
}
