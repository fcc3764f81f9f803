/*
 * Opens the link held in the clicked view's tag in a WebviewActivity, then stops playback; an
 * empty or missing tag does nothing.
 */
package com.baidu.tv.app.activity.video.refactor;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.baidu.tv.app.activity.WebviewActivity;

class WebLinkClickListener implements View.OnClickListener {
    final VideoPlayActivity activity;

    WebLinkClickListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The tag must be a String or null, otherwise this cast throws a ClassCastException.
        String url = (String) view.getTag();
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(activity, WebviewActivity.class);
            intent.putExtra("url", url);
            activity.startActivity(intent);
            // Called after startActivity, so the web page is launched before this screen tears
            // itself down.
            activity.stopPlayback();
        }
    }
}
