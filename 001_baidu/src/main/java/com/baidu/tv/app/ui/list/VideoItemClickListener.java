package com.baidu.tv.app.ui.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baidu.tv.app.activity.video.VideoDetailActivity;
import com.baidu.tv.data.model.temp.video.VideoListItem;

/**
 * Opens VideoDetailActivity with type and sid, wrapped in a bundle under the extra "extra".
 */
final class VideoItemClickListener implements View.OnClickListener{
    private final Context context;
    private final String type;
    private final VideoListItem item;
    VideoItemClickListener(Context context, String type, VideoListItem item) {
        this.context = context;
        this.type = type;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        Bundle bundle = new Bundle();
        // A list of no one type (the favourites' 全部 tab) tells a show by its sid, as the history list does.
        bundle.putString("type", TextUtils.isEmpty(type) && "3".equals(item.getSid().split("_")[0]) ? "show" : type);
        bundle.putString("sid", item.getSid());

        intent.putExtra("extra", bundle);
        context.startActivity(intent);
    }
}
