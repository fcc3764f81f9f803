/*
 * Resolves a page URL into video URLs by sending a GET to a transcode service and returns a small
 * JSON string through a SnifferCallback. snifferSource percent-encodes the URL unless it already
 * looks encoded, substitutes it into the server template, issues the GET and schedules a timeout
 * cancel on a looper-bound handler. The response callback sets mUrl and calls complete, which
 * resets the shared fields, drops the pending timeout and invokes the callback with the refer and
 * the result.
 */
package com.baidu.cyberplayer.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class VideoUrlSnifferImpl implements Sniffer {

    private String mRefer = "";
    private long TIMEOUT = 1000;
    String mUrl = "";
    private final String mServer = "http://transcode.example/tc?m=8&video_app=1&ajax=1&src=%s";
    private Sniffer.SnifferCallback mCallback = null;
    private Context mContext = null;
    private EventHandler mHandler = null;
    private final int TIMEOUT_EVENT = 0;
    private final int CANCEL_EVENT = 1;

    private HttpComm mHttpComm = null;

    public VideoUrlSnifferImpl(Context context, long timeout) {
        mContext = context;
        TIMEOUT = timeout;
        // Negative timeouts become zero, so the cancel message is then delivered with no delay.
        TIMEOUT = (TIMEOUT >= 0) ? TIMEOUT : 0;
        Looper looper;
        // The handler uses the constructing thread's looper when one exists, and otherwise the
        // main looper.
        if ((looper = Looper.myLooper()) != null) {
            mHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mHandler = new EventHandler(this, looper);
        } else {
            mHandler = null;
        }
    }

    // Treats an already percent-encoded URL, or a value without slashes, as encoded
    public static boolean isEncoded(String str) {
        // For example, "http%3A%2F%2Fa" and "abc" count as encoded, while "a.com/x" does not.
        if (str.startsWith("http%3A"))
            return true;

        return !str.contains("/");
    }

    class EventHandler extends Handler {
        private VideoUrlSnifferImpl mSi;

        public EventHandler(VideoUrlSnifferImpl cob, Looper looper) {
            super(looper);
            mSi = cob;
        }

        @Override
        public void handleMessage(Message msg) {
            // Only TIMEOUT_EVENT acts, and it cancels the running HttpComm request.
            switch (msg.what) {
                case TIMEOUT_EVENT:
                    mSi.cancel(true);
                    break;
                default:
                    break;
            }
        }
    }

    final void complete(HttpComm.HttpResultCallback.HttpDownloaderResult result) {
        // The locals capture this request's values before the fields are reset to empty strings,
        // and the pending timeout is removed so it cannot cancel afterwards.
        String refer = mRefer;
        String url = mUrl;
        this.mRefer = "";
        this.mUrl = "";
        mHandler.removeMessages(TIMEOUT_EVENT);
        if (mCallback != null) {
            mCallback.onComplete(refer, url, result);
        }
    }

    @Override
    public void cancel(boolean cancel) {
       mHttpComm.cancel(cancel);
    }

    @Override
    public void snifferSource(String url, SnifferCallback callback) {
        try {
            mRefer = isEncoded(url) ? url : URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            this.mRefer  = url;
        }
        this.mCallback = callback;
        // The encoded value fills the src parameter and is also what the callback later receives
        // as refer.
        url = String.format(mServer, mRefer);
        if (null == mHttpComm) {
            mHttpComm = new HttpComm();
        }
        mHttpComm.get(url, 10000, new HttpComm.HttpResultCallback() {
            public void onProgress(String url, float percent) {
            }

            @Override
            public void onResponse(HttpDownloaderResult result, String url, String content) {
                if (result == HttpDownloaderResult.eSuccessful) {
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        // mUrl is set only when the source type equals "iphone" ignoring case; any
                        // other type leaves mUrl as it was, normally the empty string.
                        if (jsonObject.optString("video_source_type").equalsIgnoreCase("iphone")) {
                            String gaoqing = jsonObject.optString("video_source_url");
                            String biaoqing = jsonObject.optString("video_trans_url");
                            JSONObject returObj = new JSONObject();
                            // video_source_url is stored under "gaoqing" and video_trans_url under
                            // "biaoqing"; missing fields come through as empty strings from
                            // optString.
                            returObj.put("gaoqing", gaoqing);
                            returObj.put("biaoqing", biaoqing);
                            mUrl = returObj.toString();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A malformed body or a non-success result sets mUrl to null, and complete
                        // is still called with the result code.
                        mUrl = null;
                    }
                } else {
                    mUrl = null;
                }
                complete(result);
            }
        });
        // The timeout starts after the GET is issued and is cleared by complete if the response
        // arrives first.
        mHandler.sendEmptyMessageDelayed(TIMEOUT_EVENT, TIMEOUT);
    }
}
