/*
 * Runs one HTTP GET or POST with Apache HttpClient, either on an AsyncTask or inline on the
 * caller's thread, and reports the outcome through a callback. get and post store the url,
 * callback and timeout in fields. work and postEvent then read those fields, so an instance serves
 * one request at a time. cancel sets mbTimeout before cancelling the task, and onCancelled reads
 * it to choose between eTimeout and eCancel. In inline mode the callback fires before get or post
 * returns.
 */
package com.baidu.cyberplayer.utils;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

import com.baidu.cyberplayer.utils.HttpComm.HttpResultCallback.HttpDownloaderResult;

class HttpComm {
	private static final String TAG = "HttpComm";
	private String mUrl = "";
	private HttpResultCallback mCallback = null;
	private HttpAsyncTask mHttpAsyncTask = null;
	/**
	 * Read by onCancelled; set only through cancel.
	 */
	boolean mbTimeout = false;
	private boolean mAsync = true;
	/**
	 * Used for both the connect and the socket timeout in milliseconds; 0 means HttpClient waits
	 * without limit.
	 */
	private int mTimeout = 0;

	public interface HttpResultCallback {
		enum HttpDownloaderResult {
			eSuccessful, eError, eTimeout, eCancel
		}

		void onResponse(HttpDownloaderResult r, String url, String result);
	}

	/**
	 * Runs work off the caller's thread; AsyncTask delivers onPostExecute or onCancelled on the
	 * main thread, where postEvent is called.
	 */
	class HttpAsyncTask extends AsyncTask<HttpUriRequest, Void, String> {
		HttpAsyncTask() {
			super();
		}

		@Override
		protected String doInBackground(HttpUriRequest... datas) {
			return work(datas[0]);
		}

		// can use UI thread here
		@Override
		protected void onPreExecute() {

		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}

		@Override
		protected void onPostExecute(String result) {
			// work returns null for any failure or non-200 status, so null maps to eError.
			if (result == null) {
				postEvent(HttpDownloaderResult.eError, result);
			} else {
				postEvent(HttpDownloaderResult.eSuccessful, result);
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			// AsyncTask calls this instead of onPostExecute after cancel, so a cancelled request
			// reports only eTimeout or eCancel.
			if (mbTimeout) {
				postEvent(HttpDownloaderResult.eTimeout, null);
			} else {
				postEvent(HttpDownloaderResult.eCancel, null);
			}
		}
	}

	public HttpComm() {
	}

	public HttpComm(boolean async) {
		mAsync = async;
	}

	final void postEvent(HttpDownloaderResult r, String result) {
		Log.d(TAG, "result " + result);

		if (mCallback != null) {
			mCallback.onResponse(r, mUrl, result);
		}
	}

	final String work(HttpUriRequest request) {
		try {
			BasicHttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, mTimeout);
			HttpConnectionParams.setSoTimeout(httpParams, mTimeout);

			HttpClient httpclient = new DefaultHttpClient(httpParams);
			HttpResponse response = httpclient.execute(request);

			// Only status 200 yields a body, decoded as UTF-8; every other status falls through to
			// null.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(response.getEntity(),
						"UTF-8");
				return strResult;
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	public void cancel(boolean timeout) {
		mbTimeout = timeout;

		// cancel(true) also interrupts the running request thread; with no task started, only the
		// flag changes.
		if (mHttpAsyncTask != null && !mHttpAsyncTask.isCancelled()) {
			mHttpAsyncTask.cancel(true);
		}
	}

	public void get(String url, int timeout, HttpResultCallback cb) {

		Log.d(TAG, "url " + url);
		mUrl = url;
		mCallback = cb;
		mTimeout = timeout;
		try {
			// HttpGet throws IllegalArgumentException for a malformed url, which is reported as
			// eError with a null result.
			HttpGet request = new HttpGet(url);

			if (mAsync) {
				// The task is created once per instance; the same task object is used by every
				// later get or post on this instance.
				if (mHttpAsyncTask == null) {
					mHttpAsyncTask = new HttpAsyncTask();
				}
				mHttpAsyncTask.execute(request);
			} else {
				String result = work(request);
				postEvent(
						(result == null ? HttpDownloaderResult.eError
								: HttpDownloaderResult.eSuccessful), result);
			}

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			postEvent(HttpDownloaderResult.eError, null);
		}
	}

	// post方法
	public void post(String url, Map<String, String> headers, String jsonBody,
			int timeout, HttpResultCallback cb) {
		Log.d(TAG, "url " + url);
		mUrl = url;
		mCallback = cb;
		mTimeout = timeout;

		HttpPost request = new HttpPost(url);
		// headers must be non-null, since its entries are read directly.
		Set<Entry<String, String>> set = headers.entrySet();

		Iterator<Entry<String, String>> it = set.iterator();
		while (it.hasNext()) {
			Map.Entry<String, String> entry = it.next();
			request.addHeader(entry.getKey(), entry.getValue());
		}

		try {
			// The body is sent as a string entity in utf8; if building it fails, eError is posted
			// and nothing is sent.
			StringEntity se = new StringEntity(jsonBody, "utf8");
			request.setEntity(se);

		} catch (Exception e) {
			postEvent(HttpDownloaderResult.eError, null);
			return;
		}
		if (mAsync) {
			if (mHttpAsyncTask == null) {
				mHttpAsyncTask = new HttpAsyncTask();
			}

			mHttpAsyncTask.execute(request);
		} else {
			String result = work(request);
			postEvent(
					(result == null ? HttpDownloaderResult.eError
							: HttpDownloaderResult.eSuccessful), result);
		}
	}
}
