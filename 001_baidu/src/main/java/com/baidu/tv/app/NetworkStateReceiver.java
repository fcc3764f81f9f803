/*
 * Reacts to connectivity broadcasts registered by Cloud2TVApplication. When the Wi-Fi check fails,
 * it clears the application's networkAvailable flag and shows the net_state_no text as a toast.
 * Only Wi-Fi is checked, so a device with another working connection is still reported as offline.
 */
package com.baidu.tv.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.tv.app.util.ToastUtil;
import com.baidu.tv.util.FileUtil;

class NetworkStateReceiver extends BroadcastReceiver {
    final Cloud2TVApplication application;

    NetworkStateReceiver(final Cloud2TVApplication applicationParam) {
        super();
        application = applicationParam;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (!FileUtil.checkWifiAvailible(application.getApplicationContext())) {
            application.networkAvailable = false;
            ToastUtil.makeText(context, application.getString(R.string.net_state_no));
        }
    }
}
