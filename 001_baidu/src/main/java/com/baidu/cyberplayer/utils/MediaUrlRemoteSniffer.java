/*
 * Resolves a page url into a playable url by asking a remote sniffing service, all inside
 * doParserTask. The initialize and sniff steps do nothing. The request runs in synchronous
 * HttpComm mode, so the callback has set mUrl and mParserRet before the result is returned.
 */
package com.baidu.cyberplayer.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import com.baidu.cyberplayer.utils.HttpComm.HttpResultCallback.HttpDownloaderResult;

class MediaUrlRemoteSniffer extends MediaUrlSnifferInterface {
	int mParserRet = ERROR_NONE;

	public MediaUrlRemoteSniffer() {
	}

	@Override
	protected boolean doInitialize() {
		// nothing to do, it`s a remotely connected service.
		return true;
	}

	private static boolean isEncoded(String refer) {
		return (refer.startsWith("http%3A") || !refer.contains("/")) ? true : false;
	}

	@Override
	protected int doParserTask() {
		HttpComm comm = new HttpComm(false);

		try {
			mRefer = isEncoded(mRefer) ? mRefer : URLEncoder.encode(mRefer, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		comm.get(String.format(mServer + "&nocache&src=%s", mRefer), mTimeout, new HttpComm.HttpResultCallback() {
			@Override
			public void onResponse(HttpDownloaderResult r, String url, String result) {
				if (r == HttpDownloaderResult.eSuccessful) {
					try {
						JSONObject obj = new JSONObject(result);
						// Success needs "video_source_type" equal to "iphone", ignoring case; any
						// other type, or bad JSON, gives ERROR_NOT_FOUND with a null url.
						if (obj.optString("video_source_type").equalsIgnoreCase("iphone")) {
							mUrl = obj.optString("video_source_url");
							mParserRet = ERROR_NONE;
						} else {
							mUrl = null;
							mParserRet = ERROR_NOT_FOUND;
						}
					} catch (JSONException e) {
						e.printStackTrace();
						mUrl = null;
						mParserRet = ERROR_NOT_FOUND;
					}
				} else {
					mUrl = null;
					mParserRet = ERROR_NETWORK;
				}
			}
		});

		return mParserRet;
	}

	@Override
	protected boolean doSnifferTask() {
		// nothing to do, it`s a remotely connected service.
		return true;
	}

}
