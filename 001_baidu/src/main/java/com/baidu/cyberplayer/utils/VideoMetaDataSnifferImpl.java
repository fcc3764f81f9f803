/*
 * Asks a fixed server to fetch metadata for a source URL and hands the result to a SnifferCallback
 * as a JSON string. snifferSource stores the URL, builds a JSON request body from a template,
 * posts it through HttpComm, and then schedules a timeout message. The timeout message goes to a
 * handler bound to the constructing thread's looper, or to the main looper, and that handler
 * forwards cancel to HttpComm. The response callback writes the result into mUrl and calls
 * complete, which clears the shared fields and removes the pending timeout before invoking the
 * callback.
 */
package com.baidu.cyberplayer.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.cyberplayer.internal.utils.CyberPlayerCommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

class VideoMetaDataSnifferImpl implements Sniffer {

    private String mRefer = "";
    String mUrl = "";
    private Sniffer.SnifferCallback mCallback = null;
    private Context mContext = null;
    private EventHandler mHandler = null;

    private final int TIMEOUT_EVENT = 0;
    private final int CANCEL_EVENT = 1;

    private long TIMEOUT = 5000;
    private final String mServer = "http://203.0.113.10:8715";

    private HttpComm mHttpComm = null;

    public VideoMetaDataSnifferImpl(Context context, long timeout) {
        mContext = context;
        TIMEOUT = timeout;
        // Negative timeouts are clamped to zero, so -200 becomes 0 and the timeout message is
        // posted with no delay.
        TIMEOUT = (TIMEOUT >= 0) ? TIMEOUT : 0;
        Looper looper;
        // The calling thread's looper is preferred, so timeout handling runs on the thread that
        // built the sniffer; the main looper is the fallback.
        if ((looper = Looper.myLooper()) != null) {
            mHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mHandler = new EventHandler(this, looper);
        } else {
            mHandler = null;
        }
    }

    class EventHandler extends Handler {
        private VideoMetaDataSnifferImpl mSi;

        public EventHandler(VideoMetaDataSnifferImpl cob, Looper looper) {
            super(looper);
            mSi = cob;
        }

        @Override
        public void handleMessage(Message msg) {
            // Only TIMEOUT_EVENT triggers an action, and it cancels the in-flight request; any
            // other what code is ignored.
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
        // Both fields are copied into locals and then reset before the callback runs, so the
        // callback gets this request's values and the instance starts the next request from empty
        // strings.
        String refer = mRefer;
        String url = mUrl;
        this.mRefer = "";
        this.mUrl = "";
        // Removing the pending timeout stops a later TIMEOUT_EVENT from cancelling a request whose
        // result has already been delivered.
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
        mRefer = url;
        mCallback = callback;
        if (null == mHttpComm) {
            mHttpComm = new HttpComm();
        }
        // The template has three %s slots, filled in order at the String.format call below: the
        // source URL, the request id and the output URL.
        String str = "{\"req_offline\":\"0\",\"authorid\":\"\",\"authorkey\":\"\",\"res_data_type\":\"1\",\"req_data_num\":\"1\",\"req_data_source\":[{\"http_reqpack\":{\"Accept\":\"text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8\",\"Accept-Charset\":\"GBK,utf-8;q=0.7,*;q=0.3\"},\"source_url\":\"%s\",\"sourcemethod\":\"GET\",\"operations\":{\"reqdid\":\"%s\",\"output_format\":\"32768\"},\"reqdid\":\"0\",\"res_data_url\":\"%s\"}]}";
        // The same MD5 of the URL serves as the request id and as the file name inside the output
        // URL.
        String REQDID = CyberPlayerCommonUtils.toMd5(url);
        String OUTPUT = "http://203.0.113.20:80/qaoffline/" + CyberPlayerCommonUtils.toMd5(url) + ".jpg";
        String body = String.format(str, url, REQDID, OUTPUT);
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Tc-Json-Private-Method", "true");
        // The 10000 passed here is HttpComm's own limit and is independent of TIMEOUT, which
        // drives the handler-based cancel.
        mHttpComm.post(mServer, headers, body, 10000, new HttpComm.HttpResultCallback() {
            public void onProgress(String url, float percent) {
            }

            @Override
            public void onResponse(HttpDownloaderResult result, String url, String content) {
                if (result == HttpDownloaderResult.eSuccessful) {
                    try {
                        // The response body is prefixed with "metadata="
                        content = content.substring("metadata=".length());
                        JSONObject jsonObject = new JSONObject(content);
                        String errno = jsonObject.optString("errno");
                        String metaData = jsonObject.optString("metadata");
                        JSONObject jsObj = null;
                        if (null == metaData) {
                            jsObj = new JSONObject();
                        } else {
                            jsObj = new JSONObject(metaData);
                        }
                        // The errno value is merged into the parsed metadata under "error". For
                        // example, a body of metadata={"errno":"0","metadata":"{\"w\":1}"} yields
                        // mUrl {"w":1,"error":"0"}.
                        jsObj.put("error", errno);
                        mUrl = jsObj.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Any parse failure, like a non-success result, leaves mUrl null, and
                        // complete still reports the original result code.
                        mUrl = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                        mUrl = null;
                    }
                } else {
                    mUrl = null;
                }
                complete(result);
            }
        });
        // The timeout is scheduled only after the post is issued; if complete runs first, it
        // removes this message.
        mHandler.sendEmptyMessageDelayed(TIMEOUT_EVENT, TIMEOUT);
    }
}
