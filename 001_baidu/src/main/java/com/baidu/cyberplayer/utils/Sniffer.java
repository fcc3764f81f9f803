/*
 * Contract for a cancellable sniff that reports a url, its result text and the
 * HttpDownloaderResult.
 */
package com.baidu.cyberplayer.utils;

import com.baidu.cyberplayer.utils.HttpComm.HttpResultCallback.HttpDownloaderResult;

interface Sniffer {
	public interface SnifferCallback {
		public void onComplete(String url, String result, HttpDownloaderResult r);
	}

	public void cancel(boolean timeout);
	public void snifferSource(String url, SnifferCallback cb);
}
