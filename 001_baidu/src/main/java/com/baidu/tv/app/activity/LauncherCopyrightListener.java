package com.baidu.tv.app.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.baidu.tv.data.db.DatabaseHelper;

/**
 * Launcher界面版权提示点击事件监听器，记录版权确认与已显示标记
 * 
 */
class LauncherCopyrightListener implements OnClickListener
{
    final LauncherActivity launcherActivity;

    LauncherCopyrightListener(LauncherActivity launcherActivity)
    {
        this.launcherActivity = launcherActivity;
    }

    @Override
    public void onClick(View view)
    {
        // The helper is obtained from the application context rather than from the activity
        // itself.
        DatabaseHelper.getInstance(launcherActivity.getApplicationContext()).putBoolean("copyright",
                true);
        DatabaseHelper.getInstance(launcherActivity.getApplicationContext()).putBoolean("displayed",
                true);

    }
}
