/*
 * Gathers statistic records for the poster. UE records are small JSON objects keyed by an event
 * key, holding a timestamp string and optional values. The PUB part describes the device, app, SDK
 * and network. Static add entry points build a record and then either queue it in the in-memory
 * cache mdatas on a worker thread or write it straight to StatisticFile.UE_FILE. The cache is
 * flushed to that file once it holds more than UE_STATISTIC_DATA_SIZE records. Static setters keep
 * the AK, versions and called type in fields that are read when the PUB part is built. Adding to,
 * flushing and clearing mdatas are synchronized on the singleton.
 */
package com.baidu.cyberplayer.statistic;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.cyberplayer.common.util.DeviceId;
import com.baidu.cyberplayer.internal.utils.CyberPlayerCommonUtils;
import com.baidu.cyberplayer.internal.utils.Net;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects the statistic records as JSON and writes them to the statistic files.
 */
public final class StatisticProcessor {
	private static final String TAG = StatisticProcessor.class.getSimpleName();

	private static final boolean DEBUG = false;
	private static final boolean DEBUG_POSTER = false;
	private static final boolean DISABLE = false;
	
	/**
	 * The cache is flushed once it holds 21 records, since the check is size greater than this.
	 */
	private static final int UE_STATISTIC_DATA_SIZE = 20;

	/**
	 * Created by the first getInstance call and reused by every later call.
	 */
	private static volatile StatisticProcessor instance = null;
	
	/**
	 * Written into the PUB soft object under "08".
	 */
	public static String msAK = "";
	
	/**
	 * These three values are read into the PUB app object by generatePubStatistics.
	 */
	public static String msSDKVersion = "";
	public static String msCoreVersion = "";
	public static String msPlayerCalledType = "";

	private Context mContext = null;

	private StatisticFile mStatisticFile = null;

	// UE statistic data cache
	private List<JSONObject> mdatas = new ArrayList<JSONObject>();

	/**
	 * Adds the current time under "02" to the caller's own object and writes it straight to the UE
	 * file. An object with no keys is dropped.
	 */
	public static void addJsonObjectUEStatisticWithoutCache(final Context context, final JSONObject only_value) {
		if (only_value.length() < 1)
			return;
		
		// add timestamp
		JSONObject result = null;
		try {
			only_value.put("02", System.currentTimeMillis());
			result = only_value;
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		
		StatisticProcessor processor = StatisticProcessor.getInstance(context);
		processor.addUEStatisticDataWithoutCache(result);
	} 

	/**
	 * Builds {key: [time]} and queues it in the cache on a worker thread. An empty key is ignored.
	 */
	public static void addOnlyKeyUEStatisticCache(final Context context, final String key) {
		if (TextUtils.isEmpty(key))
			return;
		StatisticProcessor processor = StatisticProcessor.getInstance(context);
		
		JSONObject result = processor.buildJsonStrOnlyKey(key);

		processor.addUEStatisticData(result);
	} 

	public static void addOnlyKeyUEStatisticWithoutCache(final Context context, final String key) {
		if (TextUtils.isEmpty(key))
			return;
		
		StatisticProcessor processor = StatisticProcessor.getInstance(context);
		
		JSONObject result = processor.buildJsonStrOnlyKey(key);

		processor.addUEStatisticDataWithoutCache(result);
	} 

	/**
	 * Builds {key: [time, value]} and queues it in the cache on a worker thread.
	 */
	public static void addOnlyValueUEStatisticCache(final Context context, final String key, final String value) {
		if (TextUtils.isEmpty(key))
			return;
		StatisticProcessor processor = StatisticProcessor.getInstance(context);
		
		JSONObject result = processor.buildJsonStrWithStr(key, value);

		processor.addUEStatisticData(result);
	} 

	public static void addOnlyValueUEStatisticWithoutCache(final Context context, final String key, final String value) {
		if (TextUtils.isEmpty(key))
			return;
		StatisticProcessor processor = StatisticProcessor.getInstance(context);
		
		JSONObject result = processor.buildJsonStrWithStr(key, value);

		processor.addUEStatisticDataWithoutCache(result);
	} 

	/** caches the record and writes the cache to file once it holds more than UE_STATISTIC_DATA_SIZE records */ 
	final synchronized void addUEStatisticDataInBackground(JSONObject result) {
		// Drops null records from a failed build. The enabled check is repeated here because
		// setSwitchInfo may turn UE off between queuing and running.
		if ((result == null || !(mStatisticFile.isUEStatisticEnabled(mContext)))) 
			return;
		
		mdatas.add(result);
		// For example, adding the 21st record writes all 21 to the UE file and empties the cache.
		if (mdatas.size() > UE_STATISTIC_DATA_SIZE) {			
			mStatisticFile.writeDataToFileInBackground(StatisticFile.UE_FILE, mdatas);
			mdatas.clear();
		}
	}

	/**
	 * Builds {key: [time, values...]} in the collection's iteration order and queues it.
	 */
	public static void addValueListUEStatisticCache(final Context context, final String key, final Collection<String> c) {
		if (TextUtils.isEmpty(key))
			return;
		
		StatisticProcessor processor = StatisticProcessor.getInstance(context);
		
		JSONObject result = processor.buildJsonStrWithList(key, c);

		processor.addUEStatisticData(result);
	} 

	public static void addValueListUEStatisticWithoutCache(final Context context, final String key, final Collection<String> c) {
		if (TextUtils.isEmpty(key))
			return;
		
		StatisticProcessor processor = StatisticProcessor.getInstance(context);
		
		JSONObject result = processor.buildJsonStrWithList(key, c);

		processor.addUEStatisticDataWithoutCache(result);
	} 
	
	public static StatisticProcessor getInstance(Context context) {
		if (instance == null) {
			instance = new StatisticProcessor(context);
		}
		return instance;
	}

	public static void setCoreVersion(String coreVersion) {
		if (coreVersion != "")
			msCoreVersion = coreVersion;
	}

	/**
	 * The AK is also handed to StatisticFile.
	 */
	public static void setDeveloperAK(String AK) {
		if (AK != "") {
			msAK = AK;
			StatisticFile.setDeveloperAK(msAK);
		}
	}

	public static void setPlayerCalledType(String calledType) {
		if (calledType != "")
			msPlayerCalledType = calledType;
	}

	public static void setSdkVersion(String sdkversion) {
		if (sdkversion != "")
			msSDKVersion = sdkversion;
	}

	/** adds the record to the cache on a worker thread */  
	public void addUEStatisticData(final JSONObject dataObj) {
		// Checked before a thread is spawned, so nothing starts while UE statistics are disabled.
		if (mStatisticFile.isUEStatisticEnabled(mContext)) {
			try {
				new Thread(new Runnable() {
					@Override
					public void run() {
						addUEStatisticDataInBackground(dataObj);
					}
				}, "CyberplayerAddU").start();
			} catch (OutOfMemoryError e) {
				Log.e(TAG, "OutOfMemoryError with CyberplayerAddU");
			}
		}
	}

	/** writes the record to file without caching */ 
	public void addUEStatisticDataWithoutCache(JSONObject result) {
		if ((result == null || !(mStatisticFile.isUEStatisticEnabled(mContext)))) 
			return;
		
		// Wrapped in a one-element list so that the list-based file writer can be reused.
		List<JSONObject> tmp = new ArrayList<JSONObject>();
		tmp.add(result);
		mStatisticFile.writeDataToFileInBackground(StatisticFile.UE_FILE, tmp);

	}

	/** 
	 * builds {key: [timestamp]} */  
	public JSONObject buildJsonStrOnlyKey(String key) {
		JSONObject result = new JSONObject();
		JSONArray array = new JSONArray();
		try {
			// The time is stored as a string of epoch milliseconds, not as a number.
			array.put(String.valueOf(System.currentTimeMillis()));
			result.put(key, array);
		} catch (JSONException je) {

			je.printStackTrace();
			// A null result is later ignored by the add methods.
			result = null;  
		}

		return result;
	}
	/** 
	 * builds {key: [timestamp, values...]} */  
	public JSONObject buildJsonStrWithList(String key ,Collection<String> c) {
		JSONObject result = new JSONObject();
		JSONArray array = new JSONArray();

		try {
			// On an empty array, put(0, ...) sets the first slot, and the values follow it. For
			// example, key "k" with [a, b] gives {"k":["<ms>","a","b"]}.
			array.put(0, String.valueOf(System.currentTimeMillis())); // timestamp at index 0
			for (String value : c) {
				array.put(value);
			}

			result.put(key, array);

		} catch (JSONException je) {

			je.printStackTrace();
			result = null; // 出错赋空值
		}
		return result;
	} 
 
	/** 
	 * builds {key: [timestamp, value]} */   
	public JSONObject buildJsonStrWithStr(String key , String value) {
		JSONObject result = new JSONObject();
		JSONArray array = new JSONArray();

		try {
			String recordtime = String.valueOf(System.currentTimeMillis());
			array.put(recordtime);
			array.put(value);
 

			result.put(key, array);

		} catch (JSONException je) {

			je.printStackTrace();
			result = null; 
		}

		return result;
	} 

	/**
	 * 清除buffer
	 */
	public synchronized  void clearBuffer() {
		// Only the in-memory cache is cleared. Stored files are deleted separately through
		// StatisticFile.
		mdatas.clear();
	}

	/**
	 * Builds the PUB part: device, app, soft and network info.
	 */
	public String generatePubStatistics() {
		// The four parts are nested under "01" device, "02" app, "03" soft and "04" network.
		JSONObject json_01 = new JSONObject();

		JSONObject deviceObj = new JSONObject(); // 01
		JSONObject appObj = new JSONObject(); // 02
		JSONObject softObj = new JSONObject(); // 03
		JSONObject netObj = new JSONObject(); // 04

		try {
		
			deviceObj.put("01", "Android");
			deviceObj.put("02", android.os.Build.MANUFACTURER);
			deviceObj.put("03", android.os.Build.MODEL);
			deviceObj.put("04", DeviceId.getDeviceID(mContext));
			// In org.json, putting a null value removes the key, so these slots are absent from
			// the output.
			deviceObj.put("05", (String) null);
			deviceObj.put("06", CyberPlayerCommonUtils.getTotalMemory());
			deviceObj.put("07", CyberPlayerCommonUtils.getScreenInfo(mContext)[0]);
			deviceObj.put("08", CyberPlayerCommonUtils.getScreenInfo(mContext)[1]);
			deviceObj.put("09", CyberPlayerCommonUtils.getCpuModel());
			deviceObj.put("10", CyberPlayerCommonUtils.getCpuFeature());
			deviceObj.put("11", CyberPlayerCommonUtils.getScreenInfo(mContext)[2]);

			json_01.put("01", deviceObj);

			// A NameNotFoundException jumps to the catch, which returns the device part already
			// added.
			PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);

			appObj.put("01", packageInfo.packageName);
			appObj.put("02", packageInfo.versionName);
			appObj.put("03", msCoreVersion); 
			appObj.put("04", packageInfo.versionCode);
			appObj.put("05", packageInfo.versionName);
			appObj.put("06", msPlayerCalledType);
			appObj.put("07", (String) null); 
			appObj.put("08", (String) null);
			appObj.put("09", (String) null);
			appObj.put("10", msSDKVersion); 
			appObj.put("11", android.os.Build.VERSION.RELEASE);

			json_01.put("02", appObj);

			softObj.put("01", (String) null);
			softObj.put("02", (String) null);
			softObj.put("03", (String) null);
			softObj.put("04", (String) null);
			softObj.put("05", packageInfo.packageName);
			softObj.put("06", (String) null);
			softObj.put("07", (String) null);
			softObj.put("08", msAK);
			softObj.put("09", System.currentTimeMillis());

			json_01.put("03", softObj);

			TelephonyManager telManager = (TelephonyManager) mContext
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Without a telephony service, net fields "01" and "02" are left out.
			if (telManager != null) {
				netObj.put("01", telManager.getNetworkType());
				netObj.put("02", telManager.getNetworkOperatorName());
			}

			netObj.put("03", Net.getNetType(mContext));
		

			if (telManager != null) {
				String operator = telManager.getNetworkOperator();
				// The operator code is split into its first three digits and the rest. For
				// example, "31026" gives 310 and 26. A code shorter than 4 characters gets -1 for
				// both.
				if (operator == "" || operator == null || operator.length() < 4)
					// 如果暂时取不到就随便填一个
				{
					netObj.put("04", -1);
					netObj.put("05", -1);
				} else {
					try {
						netObj.put("04", Integer.parseInt(operator.substring(0, 3)));
						netObj.put("05", Integer.parseInt(operator.substring(3)));
					} catch (NumberFormatException nfe) {
						netObj.put("04", -1);
						netObj.put("05", -1);
					}
				}
			} else {
				netObj.put("04", -1);
				netObj.put("05", -1);
			}

			netObj.put("06", Net.getIpAddress(mContext));
			json_01.put("04", netObj);
		} catch (JSONException json_e) {
		} catch (PackageManager.NameNotFoundException e) {
		}
		return json_01.toString();

	}

	/**
	 * Reads the UE part from the backup file.
	 */
	public String generateUEStatistics() {
		String UEContent;

		// Reads the backup UE file that needSendStatisticData fills before a post.
		UEContent = mStatisticFile
				.readFromFile(StatisticFile.UE_FILE_BAK);

		return UEContent;
	}
	/** cache写入file */  
	public synchronized void writeBufferToFile() { 
		// Synchronized so no cache add runs mid-flush, and the cache is emptied only after the
		// write call returns.
		mStatisticFile.writeDataToFile(StatisticFile.UE_FILE, mdatas);
		mdatas.clear(); 
	} 
	
	/** writes the cache to file on a worker thread */  
	public void writeStatisticDataBeforeAppInBackground() {
		// The size check runs outside the lock and serves only to skip starting a thread when
		// there is nothing to write.
		if (mStatisticFile.isUEStatisticEnabled(mContext) && mdatas != null && mdatas.size() > 0) {
			try {
				new Thread(new Runnable() {
					@Override
					public void run() {
						writeBufferToFile();

					}
				}, "CyberplayerAddUCBack").start();
			} catch (OutOfMemoryError e) {
				Log.e(TAG, "OutOfMemoryError with CyberplayerAddUCBack");
			}
		}
	}

	private StatisticProcessor(Context context) {
		mContext = context.getApplicationContext();
		// A null application context is only logged. StatisticFile still receives the context that
		// was passed in.
		if (mContext == null) {
			Log.e(TAG, "Error occurs with mContext");
		}
		mStatisticFile = StatisticFile.getInstance(context);
	}
}
