/*
 * Handles the dialog's positive button: it stores "1" under "allow_login", the key the negative
 * button sets to "0", then closes AlertDialogActivity.
 */
package com.baidu.tv.app.activity;

import android.view.View;

import com.baidu.tv.data.db.DatabaseHelper;

class AllowLoginYesClickListener implements View.OnClickListener {

    final AlertDialogActivity activity;

    AllowLoginYesClickListener(AlertDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DatabaseHelper db = DatabaseHelper.getInstance(activity);
        // 记录允许登录
        db.put("allow_login", "1");
        // 关闭自身
        activity.close();
    }
}
