/*
 * Click handler that only closes PushMovieAlertDialogActivity, without opening any detail page.
 */
package com.baidu.tv.app.activity;

import android.view.View;

class PushMovieCloseClickListener implements View.OnClickListener {

    final PushMovieAlertDialogActivity activity;

    PushMovieCloseClickListener(PushMovieAlertDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.close();
    }

}
