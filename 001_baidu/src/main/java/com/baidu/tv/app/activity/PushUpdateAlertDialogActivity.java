package com.baidu.tv.app.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.baidu.tv.app.update.AppVersion;
import com.baidu.tv.cloud.CloudTvImpl;

/**
 * Started by an update push: checks for a new version and lets the update manager show the
 * update dialog over it, or finish it when there is none.
 */
public class PushUpdateAlertDialogActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppVersion.loadFromContext(this);
        CloudTvImpl.getInstance(getApplicationContext()).getCloudTvUpdate(AppVersion.versionName,
                AppVersion.channel,
                new PushUpdateRequestListener(this));
    }
}
