/*
 * Decides when collected statistics are due, packs them into one gzip-compressed, Base64-encoded
 * record and posts it on a background thread, then applies the switch settings the server returns.
 * checkSendStatisticData starts a thread that calls needSendStatisticData. That method compares
 * the time since the last successful post against the stored timeup and timeout windows, and it
 * may flush the processor's cache into the backup UE file. sendStatisticData builds the record and
 * hands it to an UpdaterWorker. The StatisticFile flag read by isFileFull and written by
 * setFileFull stops a second post from starting until the worker clears it. A 200 reply removes
 * the stored files, records the send time and passes the body to setSwitchInfo.
 */
package com.baidu.cyberplayer.statistic;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.baidu.cyberplayer.common.net.ProxyHttpClient;
import com.baidu.cyberplayer.common.util.DeviceId;
import com.baidu.cyberplayer.internal.utils.CyberPlayerCommonUtils;
import com.baidu.cyberplayer.internal.utils.Gzip;
import com.baidu.cyberplayer.internal.utils.Net;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the statistic records and posts them to the statistic server.
 */
public final class StatisticPoster {
	/** tag */
	private static final String TAG = "StatisticPoster";
	private static final boolean DEBUG = false;
	private static final boolean DEBUG_POSTER = false;
	private static final boolean DISABLE = false; 
	/** replace the first two bytes of the gzip output */
	public static final byte GZIP_HEAD_1 = 0x75;	// 'u'
	public static final byte GZIP_HEAD_2 = 0x7b;	// '{'

	/**
	 * Sent as field "01" of the record when version info statistics are enabled.
	 */
	private static final String STATISTIC_PROTOCL_VERSION = "1.1";

	// developer AK, not const, can be set.
	public static String msAK = "";

	/**
	 * Created by the first getInstance call and reused by every later call.
	 */
	private static volatile StatisticPoster instance = null;
	
	/**
	 * Holds the application context taken in the constructor, so the singleton does not keep an
	 * Activity alive.
	 */
	Context mContext = null;
	private StatisticProcessor mStatisticProcessor = null;

	/** returns null while no AK has been set */
	final String addParameterforGet(String url) {
		if (msAK == "")
			return null;

		// Joins the first parameter with '&', so the url must already carry a query string:
		// "...?method=androidlog" becomes "...?method=androidlog&ak=<AK>&uuid=<device
		// id>&platform=Android".
		return new StringBuilder(String.valueOf(url)).append("&ak=").append(msAK)
				.append("&uuid=").append(DeviceId.getDeviceID(mContext))
				.append("&platform=Android").toString();
	}

	/**
	 * Returns a GZIPInputStream over the body when the Content-Encoding header contains "gzip",
	 * and null otherwise, so the caller falls back to the raw content.
	 */
	final InputStream getGzipInputStream(HttpEntity entity) throws IOException {
		boolean isGzip = false;
		InputStream instream = null;

		Header header = entity.getContentEncoding();
		if (header != null) {
			// Lowercased so that "GZIP" or "Gzip" also match.
			String headerValue = header.getValue().toLowerCase();
			if (headerValue.indexOf("gzip") != -1)
				isGzip = true;
		}

		if (isGzip) {
			instream = new GZIPInputStream(entity.getContent());
		}

		return instream;
	}

	public static StatisticPoster getInstance(Context context) {
		if (instance == null) {
			instance = new StatisticPoster(context);
		}

		return instance;
	}

	/**
	 * lInterval is the time since the last recorded successful post. Inside the window timeup <=
	 * lInterval <= timeout, the method makes sure the backup UE file has data and returns false
	 * only if it is still empty. Example with timeup 1 day and timeout 12 days: after 5 hours it
	 * returns true only if the backup already has data. After 3 days it flushes and sends. After
	 * 13 days it drops the UE data and returns false.
	 */
	final boolean needSendStatisticData() {
		StatisticFile file_instance = StatisticFile.getInstance(mContext);
		File dataDir = mContext.getFilesDir();
		File file_bak = new File(dataDir, StatisticFile.UE_FILE_BAK);
		long lTimeout = file_instance.getStatisticTimeout();
		long lNowtime = System.currentTimeMillis();
		long lTimeup = file_instance.getStatisticTimeup(); 
		long lInterval = lNowtime - file_instance.getLastSendStatisticTime(mContext);

		if ((lInterval < lTimeup) || (lInterval > lTimeout)) { 
			// Too soon, but data is already waiting in the backup file, so it is sent early.
			if (file_bak.length() > 0 && lInterval <= lTimeout) {
				return true; 
			}

			// timed out: drop the buffered and stored UE data
			if (lInterval > lTimeout) {
				if (file_instance.isUEStatisticEnabled(mContext))
				{
					StatisticProcessor.getInstance(mContext).clearBuffer();
					file_instance.deleteUserBehaivorStatisticFiles();
				}
			}

			return false;
		} else {
			// The backup is empty, so the in-memory UE cache is written to the UE file and
			// forceMoveToUpFile is called. The length is then checked again, because there may
			// have been nothing to move.
			if (file_bak.length() <= 0) {
				StatisticProcessor.getInstance(mContext).writeBufferToFile();

				file_instance.forceMoveToUpFile();

				if (file_bak.length() <= 0)
				{
					return false;
				}
			}
		}

		return true; 
	}

	final String parseData(InputStream inStream) {
		return CyberPlayerCommonUtils.convertStreamToString(inStream);
	}

	public static void setCoreVersion(String coreVersion) {
		if (coreVersion != "")
			StatisticProcessor.setCoreVersion(coreVersion);
	}

	/**
	 * The AK is kept here for addParameterforGet and passed on to StatisticProcessor, which also
	 * gives it to StatisticFile.
	 */
	public static void setDeveloperAK(String AK) {
		if (AK != "") {
			StatisticPoster.msAK = AK;
			StatisticProcessor.setDeveloperAK(AK);
		}
	}

	public static void setPlayerCalledType(String calledType) {
		if (calledType != "")
			StatisticProcessor.setPlayerCalledType(calledType);
	}

	public static void setSdkVersion(String sdkversion) {
		if (sdkversion != "")
			StatisticProcessor.setSdkVersion(sdkversion);
	}
	
	/** applies the switches returned by the server */
	final void setSwitchInfo(String strJson) {
		JSONObject json = null;
		try {
			json = new JSONObject(strJson);

			// An error field other than 200 leaves every setting untouched. If the field is
			// absent, the reply counts as success.
			if (json.has("error")) {
				int error = json.getInt("error"); // 200... is succ
				if (error != 200) {
					return;
				}
			}
			// getString throws when master is missing, and the catch below then ends processing
			// before anything changes.
			String master = json.getString("master");

			// An empty master drops the cached and stored UE data but leaves the sub switches as
			// they were.
			if (TextUtils.isEmpty(master)) {
				StatisticProcessor.getInstance(mContext).clearBuffer();
				StatisticFile.getInstance(mContext)
						.deleteUserBehaivorStatisticFiles();
				
				return;
			}

			if (!master.equals("0")) {
				JSONObject subObj = json.getJSONObject("sub");
				StatisticFile file_instance = StatisticFile
						.getInstance(mContext);
				// Each listed sub switch present in "sub" is stored under "ue_sub_<id>" and is
				// enabled only when its value is exactly "1".
				for (String value : StatisticFile.SUB_SWITCHS) {
					if (subObj.has(value)) {
						file_instance.setSubStatisticEnabled(
								"ue_sub_" + value,
								subObj.getString(value).equals("1"));
					}
				}
				// Sub switch "03" set to "0" also discards the pending UE data, not just the
				// switch.
				if (subObj.has("03")) {
					String strP03 = subObj.getString("03");

					if (strP03.equals("0")) {
						StatisticProcessor.getInstance(mContext)
								.clearBuffer();
						file_instance
								.deleteUserBehaivorStatisticFiles();
					}
				}

				// set timeout
				if (json.has("timeout")) {
					// default 12 days
					double dTimeout = json.getDouble("timeout");
					// The timeout is given in days, and values outside 7..30 fall back to 12. For
					// example, 40 becomes 12 days, which is 1,036,800,000 ms.
					if ((dTimeout < 7) || (dTimeout > 30)) {
						dTimeout = 12;
					}
					
					// The long cast drops fractional milliseconds. For example, 7.5 days gives
					// 648,000,000 ms.
					file_instance.setStatisticTimeout((long)(dTimeout * (24 * 60 * 60 * 1000)));
						
				}
				// set threshold
				if (json.has("threshold")) {
					// default 3 
					double dThreshold = json.getDouble("threshold");
					// Values outside 1..300 fall back to 3. The value is stored as given, not
					// converted to milliseconds like the day values.
					if ((dThreshold < 1) || (dThreshold > 300)) {
						dThreshold = 3;
					}

					file_instance.setStatisticThreshold(dThreshold);

				}

				// set timeup
				if (json.has("timeup")) {
					// default 1 day
					double dTimeup = json.getDouble("timeup");
					// The timeup is given in days, and values outside 1..10 fall back to 1 day,
					// which is 86,400,000 ms.
					if ((dTimeup < 1) || (dTimeup > 10)) {
						dTimeup = 1;
					}
					
					file_instance.setStatisticTimeup((long)(dTimeup * (24 * 60 * 60 * 1000)));
						
				}
			} else {// master is 0
				// Master "0" turns off every sub switch and drops all pending UE data.
				StatisticFile file_instance = StatisticFile
						.getInstance(mContext);

				// stop all child from master
				file_instance.disableAllSubSwitch();
				// clear buffer
				StatisticProcessor.getInstance(mContext).clearBuffer();
				// delete file
				file_instance.deleteUserBehaivorStatisticFiles();
			}
		} catch (JSONException json_e) {
			// Malformed JSON or a missing key stops processing at that step, and settings already
			// applied stay in effect.
			json_e.printStackTrace();
		}
	}

	/**
	 * Builds the version, PUB and UE parts into one record.
	 * 
	 * @return the gzip compressed record, Base64 encoded
	 */
	public String buildPostContent() {
		// Parts whose switch is off are left out. With every switch off, the record is "{}", and
		// it is still compressed and encoded.
		JSONObject record = new JSONObject();
		byte[] outBytes = null;

		StatisticFile file_instance = StatisticFile.getInstance(mContext);
		try {
			if (file_instance.isVersionInfoStatisticEnabled(mContext)) {
				record.put("01", STATISTIC_PROTOCL_VERSION);
			}

			if (file_instance.isPubStatisticEnabled(mContext)) {
				String PUBContent = mStatisticProcessor
						.generatePubStatistics();

				if (!TextUtils.isEmpty(PUBContent)) {
					// The PUB string is parsed back into an object so that it nests as JSON rather
					// than as a quoted string.
					record.put("02", new JSONObject(PUBContent));
				}
			}
			if (file_instance.isUEStatisticEnabled(mContext)) {
				String UEContent = mStatisticProcessor.generateUEStatistics();
				
				if (!TextUtils.isEmpty(UEContent)) {
					// A UE file that does not parse as a JSON array jumps to the catch, and the
					// parts added before it are kept.
					JSONArray jsonArray = new JSONArray(UEContent);
					record.put("03", jsonArray);
				}
			}
		} catch (JSONException json_e) {
			json_e.printStackTrace();
		}

		// compress data
		try {
			outBytes = Gzip.compress(record.toString());
			// Overwriting the first two gzip bytes means the posted bytes no longer begin with the
			// standard gzip magic number.
			outBytes[0] = GZIP_HEAD_1;
			outBytes[1] = GZIP_HEAD_2;
		} catch (IOException io_e) {
			io_e.printStackTrace();
			outBytes = null;
		}

		if (outBytes != null)
			return Base64.encodeToString(outBytes, Base64.DEFAULT);
		else
			return null;
	}

	/**
	 * The due check runs on its own thread because it may write and delete files. If the thread
	 * cannot be created, the failure is logged and the check is skipped.
	 */
	public void checkSendStatisticData() {
		try {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The due check runs before the network check, so its flushing or deleting
					// happens even when offline.
					if (needSendStatisticData() && Net.isNetworkConnected(mContext)) {
						sendStatisticData();
					}
				}
			}, "CyberplayerCheckSendS").start();
		} catch (OutOfMemoryError e) {
			Log.e(TAG, "OutOfMemoryError when CyberplayerCheckSendS");
			return;
		}
	}

	/**
	 * Reads "updateinfo" from the "settings_preference" preferences and returns 0 when it was
	 * never stored.
	 */
	public long getLastSendStatisticTime(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("settings_preference", 0);
		return sharedPreferences.getLong("updateinfo", 0L);
	}

	/**
	 * Posts the statistic data unless a post is already running.
	 */
	public void sendStatisticData() {
		StatisticFile instance = StatisticFile.getInstance(mContext);
		// The flag marks a post in progress. It is set before the record is built, so concurrent
		// calls return here until the worker clears it.
		if (instance.isFileFull())
		{
			return;
		}
		instance.setFileFull(true);

		String postData = buildPostContent();
		try {
			new UpdaterWorker(this, "http://statistics.example/mediasdk/video?method=androidlog", postData).start();
		} catch (OutOfMemoryError e) {
			Log.e(TAG, "OutOfMemoryError when posting");
			return;
		}
	}

	private StatisticPoster(Context context) {
		mContext = context.getApplicationContext();
		mStatisticProcessor = StatisticProcessor.getInstance(context);
	}

	/**
	 * Posts one prepared record as the form field "records" and clears the in-progress flag on
	 * each exit path.
	 */
	static class UpdaterWorker extends Thread {
		private final CharSequence url;
		private String postContent = null;

		final StatisticPoster poster;

		public UpdaterWorker(StatisticPoster instance, CharSequence url, String postData) {
			super("Cp_UpdateWorker");
			this.poster = instance;
			this.url = url;
			this.postContent = postData;
		}

		/**
		 * If UTF-8 is reported unsupported, the entity is still null and null is returned.
		 */
		private UrlEncodedFormEntity getPostData() {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("records", postContent));

			UrlEncodedFormEntity formEntity = null;

			try {
				String page = "utf-8";
				formEntity = new UrlEncodedFormEntity(params, page);
				formEntity.setContentType("application/x-www-form-urlencoded");

				return formEntity;
			} catch (UnsupportedEncodingException uee) {
				uee.printStackTrace();
				return formEntity;
			}
		}

		@Override
		public void run() {
			
			StatisticFile instance = StatisticFile.getInstance(poster.mContext);
			// When offline, the flag is released and the stored files are left in place for the
			// next attempt.
			if (!Net.isNetworkConnected(poster.mContext)) {
				instance.setFileFull(false);
				return;
			}
			
			final String url = UpdaterWorker.this.url.toString();
			final String updateUrl = poster.addParameterforGet(url);
			// Without an AK there is no post, and the flag is released so a later call can retry.
			if (updateUrl == null) {
				StatisticFile.getInstance(poster.mContext).setFileFull(false);
				instance.setFileFull(false);
				return;
			}

			ProxyHttpClient httpClient = new ProxyHttpClient(poster.mContext);
			HttpPost method = new HttpPost(updateUrl);
			StatusLine statusLine = null;
			int statusCode = 0;

			try {
				method.addHeader("Content-Type",
						"application/x-www-form-urlencoded");
				method.setEntity(getPostData());
				HttpResponse httReResponse = httpClient.execute(method);
				statusLine = httReResponse.getStatusLine();
				statusCode = statusLine.getStatusCode();

				// Only 200 counts as success. Any other code leaves the files and the last send
				// time unchanged, so a later check sends again.
				if (statusCode == HttpStatus.SC_OK) {
					InputStream instream = null;
					
					// POST返回成功
					instance.removeStatisticFile();
					// Recording the time restarts the timeup window that needSendStatisticData
					// measures from.
					instance.setLastSendStatisticTime(poster.mContext, System.currentTimeMillis());
					String dataStr = null;
					HttpEntity entity = httReResponse.getEntity();
					instream = poster.getGzipInputStream(entity);

					if (instream == null) {
						instream = entity.getContent();
					}

					// parse
					dataStr = poster.parseData(instream);

					poster.setSwitchInfo(dataStr);
				}
			} catch (ClientProtocolException pe) {
			} catch (IOException e) {
			} catch (Exception e) {
			} finally {
				// Runs whether the post succeeded, failed or threw, releasing the flag and closing
				// the client.
				instance.setFileFull(false);
				httpClient.close();
				httpClient = null;
			}

		}
	}
}
