package com.baidu.tv.app.activity;

import android.view.View;

import com.baidu.tv.data.db.DatabaseHelper;

class CopyrightClickListener implements View.OnClickListener {

    final LauncherActivity activity;

    CopyrightClickListener(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DatabaseHelper.getInstance(activity.getApplicationContext()).putBoolean("copyright", false);
        // Both values are written on every click; the listener closes nothing and changes no view.
        DatabaseHelper.getInstance(activity.getApplicationContext()).putBoolean("displayed", true);
    }
}
