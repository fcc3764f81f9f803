/*
 * Opens VideoDetailActivity for the pushed sid, then closes the alert dialog activity.
 */
package com.baidu.tv.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.tv.app.activity.video.VideoDetailActivity;

class PushMovieDetailClickListener implements View.OnClickListener {

    final PushMovieAlertDialogActivity activity;

    final String sid;

    PushMovieDetailClickListener(PushMovieAlertDialogActivity activity, String sid) {
        this.activity = activity;
        this.sid = sid;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, VideoDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("sid", sid);
        // The sid is nested in a Bundle under the "extra" key rather than stored as a direct
        // extra, so the detail screen must read it from that Bundle.
        intent.putExtra("extra", bundle);
        activity.startActivity(intent);

        // Closing after startActivity removes the dialog once the detail screen has been
        // requested.
        activity.close();
    }

}
