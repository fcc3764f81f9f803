package com.baidu.tv.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.baidu.tv.app.R;
import com.baidu.tv.app.update.AppVersion;
import com.baidu.tv.app.update.UpdateManager;
import com.baidu.tv.cloud.CloudTvImpl;
import com.baidu.tv.requestmanager.RequestListener;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 闪屏页: step 0 loads the splash image, step 1 checks for a new version; the update manager then
 * opens the launcher or shows the update dialog.
 */
public class HelloActivity extends FragmentActivity {

    int currentStep = 0;
    final Handler handler = new SplashHandler(this);
    UpdateManager updateManager;
    /** Set once the update check has answered; a delayed start then leaves the way to it. */
    boolean updateCheckAnswered = false;
    private ImageView splashView;
    /** Kept here: the request manager holds its listeners weakly. */
    private final RequestListener updateCheckListener = new CloudUpdateCheckListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hello_activity);
        splashView = (ImageView) findViewById(R.id.hello_image);
        updateManager = UpdateManager.getInstances(this);
        doNextStep();
    }

    void doNextStep() {
        switch (currentStep) {
            case 0:
                ImageLoader.getInstance().loadImage("drawable://" + R.drawable.hello_bg, new ImageLoadListener(this));
                break;
            case 1:
                // getCloudTvUpdate hands its two arguments on as (version, channel).
                CloudTvImpl.getInstance(getApplicationContext()).getCloudTvUpdate(AppVersion.versionName,
                        AppVersion.channel,
                        updateCheckListener);
                break;
        }
    }

    void changeImageView(Bitmap bitmap) {
        splashView.setImageBitmap(bitmap);
    }

    public void startLauncherActivity() {
        startActivity(new Intent(this, LauncherActivity.class));
        finish();
    }

    void startLauncher() {
        if (!updateCheckAnswered) {
            startLauncherActivity();
        }
    }

    void switchLauncherActivity() {
        handler.postDelayed(new DelayedStartRunnable(this), 1000);
    }
}
