/*
 * Click handler that asks the owning list screen's API to delete the viewing history, or shows a
 * failure toast when the screen has no device id or no TV id.
 */
package com.baidu.tv.app.activity.video;

import android.text.TextUtils;
import android.view.View;

import com.baidu.tv.app.R;
import com.baidu.tv.app.util.ToastUtil;

class ClearHistoryClickListener implements View.OnClickListener {
    final MetroListActivity activity;

    ClearHistoryClickListener(MetroListActivity referent) {
        this.activity = referent;
    }

    @Override
    public void onClick(View view) {

        // Only the two ids must be non-empty here; the token is passed along without being
        // checked.
        if (!TextUtils.isEmpty(activity.deviceId) && !TextUtils.isEmpty(activity.tvId)) {
            activity.api.deleteVideoHistory(
                    activity.deviceId, activity.token, activity.tvId, activity.requestListener);
        } else {
            ToastUtil.makeText(activity.getApplicationContext(), R.string.clean_history_failed);
        }
    }
}
