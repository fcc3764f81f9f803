/*
 * Loads homepage data and returns it as a Homepage parcelable in a Bundle. The network is tried
 * first, and a successful body is cached under "HomePage" plus the app's versionCode. On any
 * failure the cached copy for that version is used. If that copy is empty, the bundled
 * homepage/homepage.json asset is read and written to the cache. HomepageParser parses whichever
 * JSON text was chosen.
 */
package com.baidu.tv.data.operation.impl;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.baidu.tv.data.cache.DataCache;
import com.baidu.tv.data.parser2.HomepageParser;
import com.baidu.tv.data.operation.BaseOperation;
import com.baidu.tv.data.model.Homepage;
import com.baidu.tv.util.Logger;
import com.baidu.tv.requestmanager.Request;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;

/**
 * 首页操作
 */
public class HomePageOperation extends BaseOperation {
    private static String url = "https://media.example/rest/3.2/home";

	/**
	 * This field is reassigned on every execute() call from DataCache.get(context).
	 */
	private DataCache cache;
   
    public HomePageOperation(Context context) {
        super(context, url);
    }

    /**
     * Reads the whole homepage/homepage.json asset as text. It returns null if opening or reading
     * it throws IOException.
     */
    private String readAssetJson(Context context){

		String json = null;
    	
    	try {
			InputStream in = context.getAssets().open("homepage/homepage.json");   
			
			StringWriter writer = new StringWriter();
			InputStreamReader stream = new InputStreamReader(in);
			char[] buffer = new char[4096];
			
			int readLen = 0;
			// Reads in chunks of up to 4096 chars until read() returns -1. For example, a
			// 10000-char file takes chunks of 4096, 4096 and 1808.
			while(-1 != (readLen = stream.read(buffer))){
				writer.write(buffer, 0, readLen);
			}
			
			json = writer.toString();
			
		} catch (IOException e) {
			Logger.error("operation", "readAssetsJson exception: ", e);
			return null;
		}

      
        
    	return json;
    }

	@Override
	public Bundle execute(Context context, Request request) {
		Logger.debug("operation", "[HomePageOperation] execute()");
		        
		String json = "";

		cache = DataCache.get(context);
		
		PackageManager manager;
		// If the package lookup fails, the version stays 0 and the cache key becomes "HomePage0".
		int version = 0;
		manager = context.getPackageManager();
		try {
			// For versionCode 42 the cache key is "HomePage42", so cached data from an older app
			// version is never read after an upgrade.
			version = manager.getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		try{
			Logger.debug("operation", "Get data from net!");
			httpRequest.setParameters(request.getParamMap());
			// A null response makes .body throw, and the catch treats that like any network error.
			json = httpRequest.execute().body;
			//写APK版本号
			cache.put("HomePage" + version, json);
			Logger.debug("operation", "Get data from net success!");
		} catch (Exception e){
			Logger.error("operation", "Get data from net exception: ", e);
			
			// A failure only reaches this cache lookup for the current app version.
			json = cache.getAsString("HomePage" + version);
			
			// A null or empty cached value moves on to the bundled asset.
			if(json == null || json.equals("")){
				Logger.debug("operation", "Copy assets json to cache!");
				
				json = readAssetJson(context);
				if(json == null || json.equals("")){
					// Both the network and the asset failed, so the original exception is rethrown
					// wrapped.
					throw new RuntimeException(e);
				}
			
				//写APK版本号
				cache.put("HomePage" + version, json);
				Logger.debug("operation", "Copy assets json to cache success!");
			}
			
			Logger.debug("operation", "Get data from cache:  " + context.getCacheDir());
			Logger.debug("operation", "Get dir:  " + StorageUtils.getIndividualCacheDirectory(context));
	  }
		//解析json
		Homepage result = HomepageParser.parseResult(json);
      
		Bundle data = new Bundle();
		// The result is stored under "com.baidu.tv.result.homepage".
		data.putParcelable("com.baidu.tv.result.homepage", result);
		return data;
	}
}
