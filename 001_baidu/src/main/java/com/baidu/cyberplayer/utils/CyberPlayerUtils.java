/*
 * Starts asynchronous video-source and metadata sniffs and lets callers cancel them by key. Each
 * start creates a sniffer and stores it in a static map under the hex text of its hashCode, then
 * returns that hashCode. It wraps the caller's callback so that the downloader result becomes a
 * SnifferCallback.SnifferResult, and the map entry is dropped once that callback has run. The
 * cancel methods convert the int key the same way, so only the value returned by the matching
 * start method finds a sniffer.
 */
package com.baidu.cyberplayer.utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.baidu.cyberplayer.utils.HttpComm.HttpResultCallback.HttpDownloaderResult;

class CyberPlayerUtils {

	private static final String TAG = "CyberPlayerUtils";

	/**
	 * 获取当前设备分辨率WIDTH
	 */
	public static final int WIDTH = 0;
	/**
	 * 获取当前设备分辨率HEIGHT
	 */
	public static final int HEIGHT = 1;
	/**
	 * 获取当前设备分辨率DPI
	 */
	public static final int DPI = 2;

	/**
	 * Pending sniffers keyed by Integer.toHexString of their hashCode, created on the first start
	 * call and emptied as each sniff completes.
	 */
	static HashMap<String, VideoUrlSnifferImpl> mVideoUrlSniffersMap = null;
	static HashMap<String, VideoMetaDataSnifferImpl> mMetaDataSniffersMap = null;

    /**
     * 猜视频源
     *
     * @param url
     * @param timeout
     * @param cb
     * @return -1 if error; else a hashkey for cancelSniffVideoSourceURL
     */
    public static int sniffVideoSourceURL(final String url, long timeout, final SnifferCallback cb) {
        // Stays -1 when url is null or the map is at its limit, and no sniff is started then.
        int ret = -1;

        if (url != null) {
            if (mVideoUrlSniffersMap == null) {
                mVideoUrlSniffersMap = new HashMap<String, VideoUrlSnifferImpl>();
            }

            // At most 100 sniffs may be pending; a further call returns -1 and never calls cb.
            if (mVideoUrlSniffersMap.size() < 100) {
                VideoUrlSnifferImpl sniffer = new VideoUrlSnifferImpl(null, timeout);
                // The key is the hex text of this hash, so 255 becomes "ff" and -1 becomes
                // "ffffffff"; the caller gets the int back and cancel converts it the same way.
                final int hashcode = sniffer.hashCode();
                ret = hashcode;
                mVideoUrlSniffersMap.put(Integer.toHexString(hashcode), sniffer);
                sniffer.snifferSource(url, new Sniffer.SnifferCallback() {
                    @Override

                    public void onComplete(String url, String result, HttpDownloaderResult r) {
                        // rError is the fallback, used for eError and for any result that matches
                        // no branch.
                        SnifferCallback.SnifferResult sr = SnifferCallback.SnifferResult.rError;
                        if (r == HttpDownloaderResult.eSuccessful) {
                            sr = SnifferCallback.SnifferResult.rSuccessful;
                            try {
                                // On success the body is read as JSON and the text handed to cb
                                // becomes its "gaoqing" value, which is an empty string when that
                                // key is absent; a parse failure reports rError with the raw body.
                                JSONObject obj = new JSONObject(result);
                                String gaoqing = obj.optString("gaoqing");
                                obj.optString("biaoqing");
                                result = gaoqing;
                            } catch (JSONException e) {
                                e.printStackTrace();
                                sr = SnifferCallback.SnifferResult.rError;
                            } catch (Exception e) {
                                e.printStackTrace();
                                sr = SnifferCallback.SnifferResult.rError;
                            }
                        } else if (r == HttpDownloaderResult.eTimeout) {
                            sr = SnifferCallback.SnifferResult.rTimeout;
                        } else if (r == HttpDownloaderResult.eError) {
                            sr = SnifferCallback.SnifferResult.rError;
                        } else if (r == HttpDownloaderResult.eCancel) {
                            sr = SnifferCallback.SnifferResult.rCancel;
                        }
                        // cb runs before the entry is removed, so cancelling this key from inside
                        // cb still finds the sniffer.
                        cb.onComplete(url, result, sr);
                        if (mVideoUrlSniffersMap.get(Integer.toHexString(hashcode)) != null) {
                            mVideoUrlSniffersMap.remove(Integer.toHexString(hashcode));
                        }
                    }
                });
            }
        }
        return ret;
    }

	/**
	 * 取消对应的SniffVideoSourceURLHashKey
	 * 
	 * @param SniffVideoSourceURLHashKey
	 */
	public static boolean cancelSniffVideoSourceURL(int SniffVideoSourceURLHashKey) {
		boolean ret = false;
		// An unknown key, or one whose sniff has already completed, returns false.
		VideoUrlSnifferImpl snifferImpl = mVideoUrlSniffersMap
				.get(Integer.toHexString(SniffVideoSourceURLHashKey));
		if (snifferImpl != null) {
			snifferImpl.cancel(false);
			ret = true;
		}
		return ret;
	}

	/***
	 * 猜视频META信息
	 * 
	 * @param url
	 * @param timeout
	 * @param cb
	 * @return -1 if error; else a hashkey for cancelSniffCPMetaData
	 */
	public static int SniffCPMetaData(final String url, long timeout,
			final SnifferCallback cb) {
		// Uses the same key and removal scheme as sniffVideoSourceURL, but allows 1000 pending
		// sniffs and passes the result on unparsed.
		int ret = -1;
		if (url != null) {
			if (mMetaDataSniffersMap == null) {
				mMetaDataSniffersMap = new HashMap<String, VideoMetaDataSnifferImpl>();
			}

			if (mMetaDataSniffersMap.size() < 1000) {
				VideoMetaDataSnifferImpl sniffer = new VideoMetaDataSnifferImpl(
						null, timeout);
				final int hashcode = sniffer.hashCode();
				ret = hashcode;
				mMetaDataSniffersMap.put(Integer.toHexString(hashcode), sniffer);
				sniffer.snifferSource(url, new Sniffer.SnifferCallback() {
					@Override
					public void onComplete(String url, String result,
							HttpDownloaderResult r) {
						SnifferCallback.SnifferResult sr = SnifferCallback.SnifferResult.rError;
						if (r == HttpDownloaderResult.eSuccessful) {
							sr = SnifferCallback.SnifferResult.rSuccessful;
						} else if (r == HttpDownloaderResult.eTimeout) {
							sr = SnifferCallback.SnifferResult.rTimeout;
						} else if (r == HttpDownloaderResult.eError) {
							sr = SnifferCallback.SnifferResult.rError;
						} else if (r == HttpDownloaderResult.eCancel) {
							sr = SnifferCallback.SnifferResult.rCancel;
						}

						cb.onComplete(url, result, sr);

						if (mMetaDataSniffersMap.get(Integer.toHexString(hashcode)) != null) {
							mMetaDataSniffersMap.remove(Integer
									.toHexString(hashcode));
						}
					}
				});
			}
		}
		return ret;
	}

	/**
	 * 取消对应的SniffCPMetaData HashKey
	 * 
	 * @param SniffCPMetaDataHashKey
	 */
	public static boolean cancelSniffCPMetaData(int SniffCPMetaDataHashKey) {
		boolean ret = false;
		// Only the metadata map is searched, so a key from sniffVideoSourceURL returns false here.
		VideoMetaDataSnifferImpl snifferImpl = mMetaDataSniffersMap
				.get(Integer.toHexString(SniffCPMetaDataHashKey));
		if (snifferImpl != null) {
			snifferImpl.cancel(false);
			ret = true;
		}
		return ret;
	}

}
