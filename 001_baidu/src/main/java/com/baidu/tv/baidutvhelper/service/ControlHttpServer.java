/*
 * Answers HTTP requests on port 9181 for NetService and picks a handler from the "action" query
 * parameter. The reply is a text body, wrapped as JSONP when a valid callback is given. Most
 * handlers reply with NetService.buildResultJson codes and read NetService's package-private
 * fields for the input service, local address and main-looper handler. Key events go through the
 * bound input service, and playback and app launches go through intents. Toasts are posted to the
 * main-looper handler so they show on the UI thread.
 */
package com.baidu.tv.baidutvhelper.service;

import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.RemoteException;
import android.util.Log;

import com.baidu.tv.baidutvhelper.http.HttpRequest;
import com.baidu.tv.baidutvhelper.http.HttpResponse2;
import com.baidu.tv.baidutvhelper.http.HttpServerBase;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class ControlHttpServer extends HttpServerBase {

    /**
     * Owning service. serve reads and writes its localAddress and inputService fields, which the
     * service lifecycle and the connection callback also change.
     */
    final NetService netService;

    public ControlHttpServer(NetService parent) {
        // The port must match the ":9181" suffix that NetService appends to localAddress.
        super(9181);
        this.netService = parent;
    }

    // Wraps the result in a JSONP call; only plain identifier callbacks are accepted
    private String wrapCallback(String json, String callback) {
        return (null != callback && callback.matches("[A-Za-z0-9_.$]+"))?
                callback + "(" + json + ")":
                json;
    }


    @Override
    public HttpResponse2 serve(String uri, HttpRequest method, Map<String, String> header, Map<String, String> parms, Map<String, String> files) {
        // Default body when the action is missing; it is sent as plain text, not JSON.
        String jsonResult = "error action";

        String action = parms.get("action");
        String callback = parms.get("callback");
        if (action == null) {
            return new HttpResponse2(wrapCallback(jsonResult, callback));
        }

        // Returns index.html from the www folder of external storage with its lines joined without
        // separators. On IOException the body is whatever was read so far, or empty if the file
        // could not be opened.
        if (action.equals("download")) {

            try {
                jsonResult = "";
                File extStorePath = Environment.getExternalStorageDirectory();
                FileReader fileReader = new FileReader(extStorePath.getAbsolutePath()+"/www/index.html");
                BufferedReader br = new BufferedReader(fileReader);
                String curline;
                jsonResult = "";
                while((curline=br.readLine()) != null) {
                    jsonResult += curline;
                }
                br.close();
            } catch (IOException e) {
                Log.w("Httpd", e.toString());
            }

        } else if (action.equals("isalive")) {
            // Reports the device model, the address and the versions of two installed packages
            // ("-1" when one is absent). The nested try lets finally serialize whatever fields
            // were put before a JSONException.
            JSONObject json = new JSONObject();
            try {
                try {
                    json.put("code", 200);
                    json.put("msg", "success");
                    JSONObject data = new JSONObject();
                    data.put("devicename", Build.MODEL);
                    data.put("feature", "power");
                    data.put("ip", this.netService.localAddress);
                    data.put("ctrl_version", this.netService.getControlVersion());
                    data.put("bdtv_version", this.netService.getBdtvVersion());
                    json.put("data", data);

                    if (this.netService.localAddress.length() < 13) this.netService.localAddress = this.netService.getLocAddress()+":9181";
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } finally {
                jsonResult = json.toString();
            }

        } else if (action.equals("imequery")) {

            JSONObject json = new JSONObject();
            try {
                try {
                    json.put("code", 200);
                    json.put("msg", "success");
                    JSONObject data = new JSONObject();

                    // isready is "false" while the input service is unbound. Each such query
                    // starts another bind attempt, whose result arrives later through
                    // NetServiceConnection.
                    if (this.netService.inputService != null) {
                        data.put("isready", "true");
                    } else {
                        this.netService.bindInputService();
                        data.put("isready", "false");
                    }
                    data.put("ip", this.netService.localAddress);
                    json.put("data", data);

                    if (this.netService.localAddress.length() < 13) this.netService.localAddress = this.netService.getLocAddress()+":9181";
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } finally {
                jsonResult = json.toString();
            }

        } else if (action.equals("keyevent")) {

            // The reply starts as code -1 and is returned early for a missing or unmapped keycode.
            int errCode = -1;
            String returnValue = this.netService.buildResultJson(errCode);

            String key = parms.get("keycode");
            if (key == null) {
                return new HttpResponse2(wrapCallback(returnValue, callback));
            }

            int keycode = this.netService.keyCodeFor(key);
            Log.i("map", "recv: "+key+" trans: "+keycode);
            // keyCodeFor returns -1 for names it does not know, so a request with keycode=foo ends
            // here.
            if (keycode <= 0) {
                return new HttpResponse2(wrapCallback(returnValue, callback));
            }

            try {
                if (this.netService.inputService == null) {
                    this.netService.bindInputService();
                }
                // Binding completes asynchronously, so right after a bind attempt inputService can
                // still be null and no key is sent.
                if (this.netService.inputService != null) this.netService.inputService.sendKey(0, 0, 0, keycode);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // Code 200 is reported once a key name was mapped, whether or not sendKey ran.
            errCode = 200;
            jsonResult = this.netService.buildResultJson(errCode);
        } else if (action.equals("play")) {

            int errCode = 200;

            String sid = parms.get("sid");
            String episode = parms.get("episode");
            String type = parms.get("type");

            // An absent or empty sid gives code -111, but an empty non-null sid is still broadcast
            // below.
            if ((sid == null)||(sid.length() == 0)) {
                errCode = -111;
            }

            jsonResult = this.netService.buildResultJson(errCode);

            if (null != sid) {
                // The broadcast carries the fields both as separate extras and as a JSON "message"
                // of the form {"action":"helper_push","param":{...}}. If building that JSON
                // throws, the message stays empty.
                Intent intent = new Intent("com.baidu.tv.app.interact");
                intent.putExtra("sid", sid);
                intent.putExtra("episode", episode);
                intent.putExtra("type", type);
                String msg="";
                try{
                    JSONObject jsonobj = new JSONObject();
                    jsonobj.put("action", "helper_push");
                    JSONObject jsonParam = new JSONObject();
                    jsonParam.put("sid", sid);
                    jsonParam.put("type", type);
                    jsonParam.put("episode",episode);
                    jsonobj.put("param", jsonParam);
                    msg = jsonobj.toString();
                }catch(Exception e){
                }
                intent.putExtra("message", msg);
                this.netService.sendBroadcast(intent);
            }

        } else if (action.equals("startapp")) {
            // -118 means the app parameter is missing. 200 is returned even when the package has
            // no launch intent, since launchApp then does nothing.
            int errCode = -118;

            String pkgname = parms.get("app");
            if (pkgname != null) {
               this.netService. launchApp(pkgname);
                errCode = 200;
            }

            jsonResult = this.netService.buildResultJson(errCode);


        } else if (action.equals("showtoast")) {
            String content = parms.get("content");
            String isConnected = parms.get("link");
            String uiContent;

            if ((content != null) && (this.netService.mainHandler != null)){
                try {
                    // Decodes twice, so double-encoded text works: "%2541" becomes "%41" after the
                    // first pass and "A" after the second.
                    uiContent = URLDecoder.decode(URLDecoder.decode(content, "UTF-8"), "UTF-8");
                    this.netService.mainHandler.post(new ShowContentToast(this, uiContent));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            // link picks one of two fixed status messages: the first when it equals "true", the
            // second for any other value.
            if ((isConnected != null) && (this.netService.mainHandler != null)){
                uiContent = isConnected.equals("true")?"百度电视助手已连接":"百度电视助手连接已断开";
                this.netService.mainHandler.post(new ShowStatusToast(this, uiContent));
            }

            // showtoast always answers 200, even when no toast was posted because a parameter or
            // mainHandler was missing.
            jsonResult = this.netService.buildResultJson(200);
        }
        else{
            jsonResult = this.netService.buildResultJson(-119);
        }

        return new HttpResponse2(wrapCallback(jsonResult, callback));
    }



}
