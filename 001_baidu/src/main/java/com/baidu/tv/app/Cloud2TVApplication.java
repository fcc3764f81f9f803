/*
 * Application class that sets up the app's services and links this TV device to phone logins.
 * onCreate returns early in the ":bdinput" process. In other processes it sets up statistics, the
 * image loader, the SAPI account library, receivers and login sharing, then registers on EventBus
 * and starts NetService. The first UserBoundEvent supplies the push id and starts a device
 * registration through CloudTvImpl, with this object as listener. onRequestFinished then stores
 * the returned tv id and QR login url, posts a LoginEvent and starts the local HTTP server.
 */
package com.baidu.tv.app;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.baidu.frontia.FrontiaApplication;
import com.baidu.mobstat.StatService;
import com.baidu.sapi2.ae;
import com.baidu.sapi2.AccountService;
import com.baidu.tv.account.UserInfo;
import com.baidu.tv.app.activity.AbsBaseActivity;
import com.baidu.tv.app.event.LoginEvent;
import com.baidu.tv.app.event.UserBoundEvent;
import com.baidu.tv.app.receiver.MyReceiver;
import com.baidu.tv.baidutvhelper.service.NetService;
import com.baidu.tv.cloud.CloudTvImpl;
import com.baidu.tv.cloud.ContentCategory;
import com.baidu.tv.data.db.DatabaseHelper;
import com.baidu.tv.requestmanager.Request;
import com.baidu.tv.requestmanager.RequestListener;
import com.baidu.tv.util.FileUtil;
import com.baidu.tv.util.Logger;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.koushikdutta.async.AsyncServer;
import com.koushikdutta.async.http.server.AsyncHttpServer;

import de.greenrobot.event.EventBus;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.apache.http.conn.util.InetAddressUtils;
import org.apache.http.util.EncodingUtils;

public class Cloud2TVApplication extends FrontiaApplication implements RequestListener {

    private final String tag = "Cloud2TVApplication";

    public LoginShareListener loginShareListener = new LoginShareListener(this);
    public BroadcastReceiver networkReceiver = new NetworkStateReceiver(this);
    /**
     * Set to false by NetworkStateReceiver when the Wi-Fi check fails.
     */
    boolean networkAvailable = true;
    /**
     * Stays null until the first UserBoundEvent arrives; its null check makes device registration
     * run once.
     */
    private String pushId;

    private static AbsBaseActivity activity;
    private static AsyncHttpServer httpServer = new AsyncHttpServer();
    private static ContentCategory contentCategory;

    /**
     * Digit table for toHex, indexed by a 4-bit value.
     */
    private static final char[] hexChars = {'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Builds a JSONP-style reply of the form callback({...}). tvid and loginflag go in unquoted,
     * and model is Build.MODEL with tvid appended. uid is included only when userInfo is non-null.
     * For example, "cb", "7", "p", 0 and no user give cb({"tv_id":7, "dv":"p",
     * "model":"<MODEL>7","login":0}).
     */
    String buildJsonResponse(final String callback, final String tvid, final String pushid, final int loginflag, UserInfo userInfo) {
        return userInfo != null ? callback + "({\"tv_id\":" + tvid + ", \"dv\":\"" + pushid
                + "\",\"uid\":\"" + userInfo.getUID() + "\", \"model\":\"" + Build.MODEL + tvid
                + "\",\"login\":" + loginflag + "})"
                : callback + "({\"tv_id\":" + tvid + ", \"dv\":\"" + pushid + "\", \"model\":\"" + Build.MODEL + tvid
                + "\",\"login\":" + loginflag + "})";
    }

    /**
     * Same shape, but it always carries bduss, so userInfo must be non-null; uid is added only
     * when loginflag is 1.
     */
    String buildJsonResponseWithBduss(final String callback, final String tvid, final String pushid, UserInfo userInfo, final int loginflag) {
        return loginflag == 1 ? callback + "({\"tv_id\":" + tvid + ", \"dv\":\"" + pushid
                + "\",\"bduss\":\"" + userInfo.getBduss() + "\",\"uid\":\"" + userInfo.getUID()
                + "\", \"model\":\"" + Build.MODEL + tvid + "\",\"login\":" + loginflag + "})"
                : callback + "({\"tv_id\":" + tvid + ", \"dv\":\"" + pushid
                + "\",\"bduss\":\"" + userInfo.getBduss() + "\", \"model\":\"" + Build.MODEL + tvid
                + "\",\"login\":" + loginflag + "})";
    }

    /**
     * Returns the first address that matches the requested family and is neither loopback nor
     * link-local, in upper case. IPv6 results lose the zone suffix after '%'. Returns "" when
     * nothing matches or the enumeration throws.
     */
    private String getLocalIp(final boolean useIPv4) {
        try {
            for (final NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (final InetAddress addr : Collections.list(intf.getInetAddresses())) {
                    if (!addr.isLoopbackAddress() && !addr.isLinkLocalAddress()) {
                        final String sAddr = addr.getHostAddress().toUpperCase(Locale.CHINA);
                        final boolean isIPv4 = InetAddressUtils.isIPv4Address(sAddr);
                        if (useIPv4) {
                            if (isIPv4) {
                                return sAddr;
                            }
                        } else if (!isIPv4) {
                            final int delim = sAddr.indexOf('%'); // drop ip6 zone suffix
                            return delim < 0 ? sAddr : sAddr.substring(0, delim);
                        }
                    }
                }
            }
        } catch (final Exception ex) {
            Logger.e(tag, "", ex);
        }

        return "";
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // The 0xf0 mask before the unsigned shift keeps negative bytes in 0..15; byte -1, for
            // example, gives 0xF0>>>4 = 15 and 0x0F = 15, so "FF".
            sb.append(hexChars[(bytes[i] & 0xf0) >>> 4]);
            sb.append(hexChars[bytes[i] & 0x0f]);
        }
        return sb.toString();
    }

    /**
     * Must run before ImageLoader displays anything. Images are cached in memory and on disk by
     * default. The disk cache is unbounded and sits in the app's own cache directory. Tasks run
     * last-in-first-out, so the newest request loads first, on threads two steps below normal
     * priority.
     */
    private void initImageLoader() {
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory()
                .cacheOnDisc().build();
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory()
                .discCache(new UnlimitedDiscCache(StorageUtils.getIndividualCacheDirectory(getApplicationContext())))
                .discCacheFileNameGenerator(new HashCodeFileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO)
                .enableLogging().defaultDisplayImageOptions(options).build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(configuration);
    }

    /**
     * str is the push id and str2 the tv id; ApiRequestHandler takes them in the order tv id, then
     * push id. The server listens on port 10001 of the default AsyncServer and handles GET
     * requests for "/".
     */
    private void startHttpServer(final Context context, final String str, final String str2) {
        final AsyncHttpServer server = getHttpServer();
        server.setErrorCallback(new ServerErrorCallback(this));
        server.listen(AsyncServer.getDefault(), 10001);
        server.get("/", new ApiRequestHandler(this, context, str2, str));
    }

    /**
     * Matches this process's pid against the running processes. Returns "" if no entry matches,
     * and the application name if the matching entry has no name. A null process list throws,
     * which onCreate catches.
     */
    private String getCurrentProcessName() {
        ActivityManager manager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> runningAppProcesses = manager.getRunningAppProcesses();
        String processName = "";
        for (RunningAppProcessInfo info : runningAppProcesses) {
            int pid = android.os.Process.myPid();
            if (info.pid == pid) {
                processName = info.processName;
                break;
            }
        }

        if (processName == null) {
            processName = this.getApplicationInfo().name;
        }

        return processName;
    }

    private void initStatistics() {
        String channel = readChannel();
        // Falls back to "dev" when no channel is configured.
        if ("".equals(channel)) {
            channel = "dev";
        }
        Log.i("ww", channel);
        StatService.setAppChannel(this, channel, true);
        StatService.setOn(this, 1);
    }

    /**
     * Tries preferences first; otherwise reads the whole "channel" asset, trims it and caches it
     * in preferences so later starts skip the asset. Any read failure is logged and leaves "".
     */
    private String readChannel() {
        String channel = FileUtil.getSharedPreferencesKey(getApplicationContext(), "channel", "");
        if ("".equals(channel)) {
            InputStream fin = null;
            try {
                fin = getResources().getAssets().open("channel");
                // available() is taken as the asset's size, so the file is read in a single call.
                int length = fin.available();
                byte[] buffer = new byte[length];
                fin.read(buffer);
                channel = EncodingUtils.getString(buffer, "UTF-8").trim();
                FileUtil.setSharedPreferencesKey(getApplicationContext(), "channel", channel);
            } catch (Exception e) {
                Logger.e(tag, e.getMessage());
            } finally {
                if (fin != null)
                    try {
                        fin.close();
                    } catch (Exception e) {
                        Logger.e(tag, e.getMessage());
                    }
            }
        }
        return channel;
    }


    /**
     * Sets the MD5 of the app's signing certificates as the device package sign, then initialises
     * the SAPI AccountManager. If the package lookup fails, the sign stays unset but
     * initialisation still runs.
     */
    private void initSapi() {
        ae config = new ae("YOUR_SAPI_TPL",
                "YOUR_SAPI_APP_ID", "YOUR_SAPI_APP_SIGN_KEY", com.baidu.sapi2.g.a.c_2.DOMAIN_ONLINE,
                com.baidu.sapi2.g.a.a_2.EXPLICIT);

        PackageInfo packageInfo;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_SIGNATURES);
            config.setDevicePackageSign(signatureMD5(packageInfo.signatures));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        com.baidu.sapi2.AccountManager.getInstance().initial(getApplicationContext(), config);
    }

    /**
     * MyReceiver gets screen-on broadcasts and networkReceiver gets connectivity changes.
     */
    private void registerReceivers() {
        final MyReceiver receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(receiver, filter);

        filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver, filter);
    }

    /**
     * Uses the push id and the local IPv4 address ("" if none); the result comes back through the
     * RequestListener methods below.
     */
    private void registerDevice() {
        Log.i(tag, "device register");
        CloudTvImpl.getInstance(this).deviceRegister(pushId, getLocalIp(true), this);
    }

    public static AbsBaseActivity getActivity() {
        return activity;
    }

    public static ContentCategory getContentCategory() {
        return contentCategory;
    }

    public static AsyncHttpServer getHttpServer() {
        return httpServer;
    }

    public static void setActivity(final AbsBaseActivity activity2) {
        activity = activity2;
    }

    public static void setContentCategory(final ContentCategory category) {
        contentCategory = category;
    }

    /**
     * Feeds the bytes of every signature into one MD5 digest, in array order, and returns it as 32
     * upper-case hex digits. Null signatures hash no input, and any exception yields "".
     */
    public static String signatureMD5(final Signature[] signatures) {
        String result = "";

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            if (signatures != null) {
                for (int i = 0; i < signatures.length; i++) {
                    Signature signature = signatures[i];
                    digest.update(signature.toByteArray());
                }
            }

            result = toHex(digest.digest());
        } catch (Exception e) {
        }

        return result;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        String processName = "";
        try {
            processName = getCurrentProcessName();
        } catch (Exception e) {
        }
        // The ":bdinput" process stops here, so none of the setup below runs in it.
        if (processName.equals(getPackageName() + ":bdinput")) {
            return;
        }

        Log.d(tag, "onCreate ...");

        initStatistics();
        initImageLoader();
        initSapi();
        registerReceivers();
        StatService.onEvent(this, "model", "model-" + Build.MODEL, 1);
        registerLoginShareListener();
        // Registration lets EventBus deliver UserBoundEvent to onEvent.
        EventBus.getDefault().register(this);
        startService(new Intent(this, NetService.class));
    }

    /**
     * Only the first event with pushId still null records the id and registers the device; later
     * events are ignored.
     */
    public void onEvent(final UserBoundEvent event) {
        Log.i(tag, "onEvent(PushBindEvent)");
        // every screen's start binds again: the device registers once per process
        if (event != null && pushId == null) {
            pushId = event.pushId;
            registerDevice();
        }
    }

    @Override
    public void onRequestConnectionError(Request request, int errCode) {
    }

    @Override
    public void onRequestCustomError(Request request, Bundle bundle) {
    }

    @Override
    public void onRequestDataError(Request request) {
    }

    /**
     * Reply to registerDevice: stores tv_id and the QR login url, announces the login through
     * LoginEvent and starts the HTTP server. A null bundle does nothing.
     */
    @Override
    public void onRequestFinished(Request request, Bundle ret) {
        if (ret != null) {
            String tvid = ret.getString("com.baidu.tv.extra.tvid");
            String url = ret.getString("com.baidu.tv.extra.loginurl");
            DatabaseHelper.getInstance(this).put("tv_id", tvid);
            DatabaseHelper.getInstance(this).put("qr_login_url", url);
            EventBus.getDefault().post(new LoginEvent(true));
            startHttpServer(this, pushId, tvid);
        }
    }

    @Override
    public void onRequestStarted() {
    }

    /**
     * Releases the SAPI account service and the EventBus registration made in onCreate.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        AccountService.getInstance().destroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Attaches loginShareListener to the SAPI account service, then turns on user sharing.
     */
    public void registerLoginShareListener() {
        AccountService.getInstance().setLoginShareListener(loginShareListener);
        AccountService.getInstance().enableUserShare();
    }
}
