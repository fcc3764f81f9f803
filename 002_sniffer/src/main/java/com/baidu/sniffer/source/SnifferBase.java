package com.baidu.sniffer.source;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

/**
 * Base for the site sniffers. map collects rate-to-URL entries and is serialized as the result of
 * sniffer.
 */
public abstract class SnifferBase {
	public static final int VERSION = 3;
	public static final String LOGTAG = "sncore";
	public static final String UA = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_9_0) AppleWebKit/537.36"
			+ " (KHTML, like Gecko) Chrome/28.0.1469.0 Safari/537.36";

	protected String sourceUrl;
	/**
	 * Must be set through setContext before a sniffer that writes or deletes app files runs, or
	 * those calls throw IllegalArgumentException.
	 */
	protected Context mContext = null;
	protected HashMap<String, Object> map = new HashMap<String, Object>();

	public SnifferBase(String sourceUrl) {
		this.sourceUrl = sourceUrl;
		Log.d(LOGTAG, "starting native sniffer, version=" + VERSION);
	}

	/*
	 * Use setContext function if calling methods writeFileData and CleanPreviousM3u8 needed
	 */
	public void setContext(Context context){
		mContext=context;
	}
	/*
	 * Get video url as a JSON map
	 */
	public abstract String sniffer(String rate);

	/*
	 * Get all available rates, make sure to override this method
	 */
	public abstract String[] getRates();
}
