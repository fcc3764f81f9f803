/*
 * Click handler for history tiles. It reads the VideoHistoryItem that
 * ItemViewFactory.getHistoryItem stored as the view tag and either opens the detail page or
 * resumes playback, passing the saved position as start_pos. Afterwards it posts the clicked view
 * on the default EventBus.
 */
package com.baidu.tv.app.ui.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.tv.app.activity.video.VideoDetailActivity;
import com.baidu.tv.app.activity.video.refactor.VideoPlayActivity;
import com.baidu.tv.data.model.temp.video.VideoHistoryItem;

import de.greenrobot.event.EventBus;

final class VideoHistoryClickListener implements View.OnClickListener {
    private final Context context;
    VideoHistoryClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();

        if(tag != null && tag instanceof VideoHistoryItem) {

            VideoHistoryItem item = (VideoHistoryItem) tag;
            Intent intent;
            // An isPCS of 0 means a catalogue video opened in VideoDetailActivity; any other value
            // plays the stored file directly.
            if(item.getIsPCS() == 0) {
                intent = new Intent(context, VideoDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("sid", item.getSid());
                // The first underscore-separated field of the sid picks the type: "3_123" gives
                // "show", anything else gives null. A sid without "_" is compared whole.
                String[] stamp = item.getSid().split("_");
                String type = "3".equals(stamp[0]) ? "show" : null;
                bundle.putString("type", type);
                bundle.putInt("start_pos", item.getStamp());
                intent.putExtra("extra", bundle);
                context.startActivity(intent);
            } else {
                intent = new Intent(context, VideoPlayActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", item.getTitle());
                bundle.putString("path", item.getPath());
                bundle.putString("pcs_url", item.getUrl());
                bundle.putString("dlink", item.getDlink());
                bundle.putInt("start_pos", item.getStamp());
                bundle.putInt("media", 1);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("extra", bundle);
                context.startActivity(intent);
            }
            // Posted only when the tag held a history item, after the activity has been started.
            EventBus.getDefault().post(v);
        }
    }
}
