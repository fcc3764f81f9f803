/*
 * Fetches the next sid to test from the server and starts work on it. onPreExecute shows progress
 * and records appStartTime. doInBackground issues a GET with the tv_id and parses the JSON body
 * only on HTTP 200; any other status or any exception yields null. onPostExecute then starts the
 * sid, stops on "0", or reports fail and runs the next sniff.
 */
package com.baidu.tv.app.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.baidu.tv.http.HttpClientProvider;
import com.baidu.tv.util.Logger;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

class SniffTask extends AsyncTask<String, Object, JSONObject> {

    final VideoTesterActivity activity;

    SniffTask(VideoTesterActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.updateWorkSpace("正在获取sid:  ", true);
        // 记录app开始获取sid的时间
        VideoTesterActivity.appStartTime = System.currentTimeMillis();
    }

    @Override
    protected JSONObject doInBackground(String... sids) {
        // Only sids[0] is read, and outside the try, so execute must get at least one argument.
        Logger.debug(activity.networkTag, String.format("tv_id = %s", sids[0]));
        JSONObject jo = null;
        try {
            HttpClient client = HttpClientProvider.getHttpClient();
            String setSid = sids[0];
            HttpGet httpGet = new HttpGet("http://cloudtv.example/rest/3.1/movie/next?tv_id=" + setSid);
            HttpResponse httpResponse = client.execute(httpGet);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                HttpEntity hb = httpResponse.getEntity();
                String str = EntityUtils.toString(hb);
                jo = new JSONObject(str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jo;
    }

    @Override
    protected void onPostExecute(JSONObject jo) {
        if (jo != null && jo.has("sid")) {
            Logger.debug(activity.networkTag, "jo = " + jo.toString());
            try {
                String nextSid = jo.getString("sid");
                // istest stays 1 when the field is missing or is not an int.
                int isTest = 1;
                try {
                    isTest = jo.getInt("istest");
                } catch (Exception e) {
                }
                if (TextUtils.isEmpty(nextSid)) {
                    activity.updateWorkSpace("fail", false);
                    activity.runNextSniff();
                    return;
                } else {
                    // A sid of "0" ends the run: neither runNextSniff nor startASidWork is called
                    // after this return.
                    if ("0".equalsIgnoreCase(nextSid)) {
                        // sid已测完
                        activity.updateWorkSpace("所有sid已测试完毕！", false);
                        // 停止
                        return;
                    }
                    activity.updateWorkSpace("success", false);
                    activity.startASidWork(nextSid, isTest);
                    return;
                }
            } catch (Exception e) {
            }
        }
        // Reached when the body is null, has no sid, or getString throws.
        activity.updateWorkSpace("fail", false);
        // 没有取到sid, 直接运行下一个
        activity.runNextSniff();
    }

}
