/*
 * Runs as a sticky foreground service that hosts the control HTTP server and keeps a binding to an
 * external input service used to inject keys. onCreate builds the server, records the device's
 * IPv4 address with the server port, starts listening, creates a main-looper handler and then
 * binds. ControlHttpServer calls the package-private helpers here for result JSON, key-name
 * mapping, package versions and app launches. NetServiceConnection sets and clears inputService,
 * and onDestroy stops the server and unbinds.
 */
package com.baidu.tv.baidutvhelper.service;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;

import com.baidu.tv.input.IInputService;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

import org.apache.http.conn.util.InetAddressUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class NetService extends Service {

    private final NetBinder binder;
    private final ServiceConnection serviceConnection;
    /**
     * Null until the connection callback delivers the binder, and null again after a disconnect;
     * callers check it before each use.
     */
    IInputService inputService;
    private ControlHttpServer httpServer;
    /**
     * Holds the address plus ":9181"; ControlHttpServer rewrites it when it is shorter than 13
     * characters.
     */
    String localAddress = "";
    /**
     * Handler on the main looper, created in onCreate after the server starts. Toast requests are
     * skipped while it is null.
     */
    Handler mainHandler;

    public NetService() {
        super();
        serviceConnection = new NetServiceConnection(this);
        binder = new NetBinder(this);
    }

    final String getControlVersion() {

        String version = "-1";
        try {
            if (("-1").equals(version)) {
                // Scans every installed package. The last entry named like the control package
                // supplies its versionCode as a string; otherwise the result is "-1", which is
                // also returned if the query throws.
                List<PackageInfo> packages = getPackageManager().getInstalledPackages(0);
                for (int i = 0; i < packages.size(); i++) {
                    PackageInfo packageInfo = packages.get(i);
                    version = ((packageInfo != null)
                            && (packageInfo.packageName != null)
                            && (packageInfo.packageName.equals("com.baidu.tv.baidutvcontrol"))) ?
                            String.valueOf(packageInfo.versionCode) : version;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return version;
    }

    /**
     * Builds {"code":errCode,"msg":"finished"}, so buildResultJson(-119) gives
     * {"code":-119,"msg":"finished"}. The finally block still yields a string if a put throws.
     */
    String buildResultJson(int errCode) {
        JSONObject resultObj = new JSONObject();
        String result;
        try {
            try {
                resultObj.put("code", errCode);
                resultObj.put("msg", "finished");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } finally {
            result = resultObj.toString();
        }
        return result;
    }

    /**
     * Packages without a launch intent are ignored without error.
     */
    void launchApp(String appPkgName) {
        PackageManager packageManager = getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(appPkgName);
        if (intent != null) {
            startActivity(intent);
        }

    }

    /**
     * 几个常用按键可以由字符串输入直接转换为keycode
     * @param key 按键字符串
     * @return 按键keycode
     */
    final int keyCodeFor(String key) {
        int code = -1;
        // Maps fixed names to Android key codes, where 19 to 23 are the D-pad up, down, left,
        // right and center codes. Any other name leaves -1, and a null key throws.
        code =  key.equals("up")?19:
                key.equals("down")?20:
                key.equals("left")?21:
                key.equals("right")?22:
                key.equals("enter")?23:
                key.equals("volumeup")?KeyEvent.KEYCODE_VOLUME_UP:
                key.equals("volumedown")?KeyEvent.KEYCODE_VOLUME_DOWN:
                key.equals("mute")?KeyEvent.KEYCODE_VOLUME_MUTE:
                key.equals("home")?KeyEvent.KEYCODE_HOME:
                key.equals("back")?KeyEvent.KEYCODE_BACK:
                key.equals("menu")?KeyEvent.KEYCODE_MENU:
                key.equals("power")?KeyEvent.KEYCODE_POWER:
                code;
        return code;
    }

    /**
     * Same scan as getControlVersion, but for the TV app package.
     */
    final String getBdtvVersion() {
        String version = "-1";
        try {
            if (("-1").equals(version)) {
                List<PackageInfo> packages = getPackageManager().getInstalledPackages(0);
                for (int i = 0; i < packages.size(); i++) {
                    PackageInfo packageInfo = packages.get(i);
                    version = ((packageInfo != null)
                            && (packageInfo.packageName != null)
                            && (packageInfo.packageName.equals("com.baidu.tv.app"))) ?
                            String.valueOf(packageInfo.versionCode) : version;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return version;
    }

    /**
     * Starts the input service first so it stays running apart from this binding, then binds with
     * BIND_AUTO_CREATE. Returns false if binding fails or any exception is thrown.
     */
    final boolean bindInputService() {

        boolean binded = false;
        try {
            Intent intent = new Intent();
            intent.setClassName("com.baidu.tv.baidutvcontrol", "com.baidu.tv.input.TVInputService");
            startService(intent);
            binded = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {

        }

        return binded;
    }

    public String getLocAddress() {
        String ipaddress = "";
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            // 遍历所用的网络接口
            while (en.hasMoreElements()) {
                // 得到每一个网络接口绑定的所有ip
                NetworkInterface nif = en.nextElement();
                Enumeration<InetAddress> inet = nif.getInetAddresses();
                // 遍历每一个接口绑定的所有ip
                while (inet.hasMoreElements()) {
                    InetAddress ip = inet.nextElement();
                    // Keeps the last non-loopback IPv4 address seen across all interfaces, so with
                    // several interfaces the final one enumerated wins. The result is empty if
                    // there is none or on SocketException.
                    ipaddress = (!ip.isLoopbackAddress()) &&
                            (InetAddressUtils.isIPv4Address(ip.getHostAddress())) ?
                            ip.getHostAddress() : ipaddress;
                }
            }
        } catch (SocketException e) {
            Log.e("", "获取本地ip地址失败");
            e.printStackTrace();
        }

        return ipaddress;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate again and restarts the server.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Foreground status lowers the chance that the system kills the service holding the
        // listening socket.
        startForeground(100, new Notification());

        this.httpServer = new ControlHttpServer(this);
        // The address is set before the server starts, so isalive replies carry it from the first
        // request.
        this.localAddress = getLocAddress()+":9181";
        try {
            this.httpServer.start();
        } catch (IOException ioe) {
            android.util.Log.w("Httpd", "The server could not start.");
        }
        this.mainHandler = new Handler(Looper.getMainLooper());
        bindInputService();
    }

    @Override
    public void onDestroy() {
        Log.d("bdinput", "netservice quit");
        try {
            if (this.httpServer != null) {
                this.httpServer.stop();
            }
        } catch (Exception e) {
            android.util.Log.w("Httpd", "The server shutdown err");
        }
        // Unbinds the connection registered by bindInputService.
        unbindService(this.serviceConnection);
        super.onDestroy();
    }


}
