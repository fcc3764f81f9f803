package com.baidu.tv.app.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.baidu.tv.app.update.AppVersion;
import com.baidu.tv.cloud.CloudTvImpl;
import com.baidu.tv.requestmanager.RequestListener;

/**
 * Started by an update push: checks for a new version and lets the update manager show the
 * update dialog over it, or finish it when there is none.
 */
public class PushUpdateAlertDialogActivity extends FragmentActivity {

    /** Kept here: the request manager holds its listeners weakly. */
    private final RequestListener updateListener = new PushUpdateRequestListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppVersion.loadFromContext(this);
        CloudTvImpl.getInstance(getApplicationContext()).getCloudTvUpdate(AppVersion.versionName,
                AppVersion.channel,
                updateListener);
    }
}
