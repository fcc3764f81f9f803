/*
 * Handles the dialog's negative button: it stores "0" under "allow_login" through the
 * DatabaseHelper instance, then closes AlertDialogActivity.
 */
package com.baidu.tv.app.activity;

import android.view.View;

import com.baidu.tv.data.db.DatabaseHelper;

class AllowLoginNoClickListener implements View.OnClickListener {

    final AlertDialogActivity activity;

    AllowLoginNoClickListener(AlertDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DatabaseHelper db = DatabaseHelper.getInstance(activity);
        // 记录不允许登录
        db.put("allow_login", "0");
        // 关闭自身
        activity.close();
    }
}
