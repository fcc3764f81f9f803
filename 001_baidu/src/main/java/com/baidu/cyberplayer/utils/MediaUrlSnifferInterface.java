/*
 * Runs a sniff as a fixed three-step template on a fresh HandlerThread: doInitialize, then
 * doSnifferTask, then doParserTask. The first step that fails ends the run with its error code and
 * a null result. sniff allows one run per instance, guarded by mSniffing. The callback runs on the
 * worker thread, and that thread quits after the callback.
 */
package com.baidu.cyberplayer.utils;

import android.os.Handler;
import android.os.HandlerThread;

abstract class MediaUrlSnifferInterface {
	
	public static final int ERROR_NONE = -1;
	// a sniffer is already running
	public static final int ERROR_ALREADY_SNIFFING = 0;
	// network error
	public static final int ERROR_NETWORK = 1;
	public static final int ERROR_NOT_FOUND = 2;
	// initialize error
	public static final int ERROR_INITIALIZE = 3;

	public interface MediaUrlSnifferCallback {
		void onComplete(String url, String result, int err);
	}

	protected String mRefer = "";
	protected String mUrl = "";
	protected int mTimeout = 10000;
	protected MediaUrlSnifferCallback mCallback = null;
	protected final String mServer = "http://video-sniffer.example:8801/tc?m=8&video_app=1&ajax=1";
	private boolean mSniffing = false;

	final synchronized void onComplete() {
		mSniffing = false;
	}

	protected abstract boolean doInitialize();

	protected abstract int doParserTask();

	protected abstract boolean doSnifferTask();

	public synchronized void sniff(String url, int timeout, final MediaUrlSnifferCallback callback) {
		// While a run is active, the callback is called at once on the caller's thread with
		// ERROR_ALREADY_SNIFFING and a null result.
		if (mSniffing == true) {
			callback.onComplete(url, null, ERROR_ALREADY_SNIFFING);
			return;
		} else {
			mSniffing = true;
		}

		mRefer = url;
		mTimeout = timeout;
		mCallback = callback;
		mUrl = null;

		// Each call starts its own thread, so the steps never run on the caller's thread.
		HandlerThread thread = new HandlerThread("media url sniffer thread");
		thread.start();
		Handler handler = new Handler(thread.getLooper());
		final HandlerThread finalThread = thread;

		handler.post(new Runnable() {
			public void run() {
				int err;
				boolean b;

				b = doInitialize();
				if (b == false) {
					onComplete();
					mCallback.onComplete(mRefer, null, ERROR_INITIALIZE);
					finalThread.quit();
					return;
				}

				b = doSnifferTask();
				if (b == false) {
					onComplete();
					mCallback.onComplete(mRefer, null, ERROR_NOT_FOUND);
					finalThread.quit();
					return;
				}

				err = doParserTask();

				// The flag is cleared before the callback, so the callback may start a new sniff
				// on this instance.
				onComplete();
				mCallback.onComplete(mRefer, mUrl, err);
				finalThread.quit();
			}
		});

	}
}
