/*
 * Receives the result of the history-deletion request and shows the owning screen's progress bar
 * while the request runs. On success it empties the screen's item list, resets the total and page
 * count, and redraws the list as empty.
 */
package com.baidu.tv.app.activity.video;

import android.os.Bundle;

import com.baidu.tv.app.R;
import com.baidu.tv.app.util.ToastUtil;
import com.baidu.tv.data.model.temp.OperationEffectedStatus;
import com.baidu.tv.requestmanager.Request;
import com.baidu.tv.requestmanager.RequestListener;

class ClearHistoryRequestListener implements RequestListener {
    final MetroListActivity activity;

    ClearHistoryRequestListener(MetroListActivity referent) {
        this.activity = referent;
    }

    @Override
    public void onRequestConnectionError(Request request, int statusCode) {
        activity.showProgressBar(false);
    }

    @Override
    public void onRequestCustomError(Request request, Bundle resultData) {
        activity.showProgressBar(false);
    }

    @Override
    public void onRequestDataError(Request request) {
        activity.showProgressBar(false);
    }

    @Override
    public void onRequestFinished(Request request, Bundle result) {
        // The progress bar is hidden before the result is examined, so it also clears when the
        // bundle is null.
        activity.showProgressBar(false);
        if (result != null) {
            OperationEffectedStatus status = result.getParcelable("com.baidu.tv.extra.operation.result");
            // A null status or a non-zero error code shows the failure toast; a zero code with a
            // negative effected count does nothing at all.
            if (status != null && status.getErrorCode() == 0) {
                if (status.getEffected() >= 0) {
                    if (activity.items != null) {
                        activity.items.clear();
                    }
                    // Total is zeroed before computePageCount and onListLoaded run, so both see
                    // the emptied state.
                    activity.total = 0;
                    activity.computePageCount();
                    activity.onListLoaded();
                    ToastUtil.makeText(activity.getApplicationContext(), R.string.clean_history_ok);
                }
            } else {
                ToastUtil.makeText(activity.getApplicationContext(), R.string.operation_fail);
            }
        }
    }

    @Override
    public void onRequestStarted() {
        activity.showProgressBar(true);
    }

}
