/*
 * Click handler for a storage-file tile made by ItemViewFactory.getPCSItem: it starts
 * VideoPlayActivity with the file's path, title and dlink bundled under "extra", with media set to
 * 1.
 */
package com.baidu.tv.app.ui.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.tv.app.activity.video.refactor.VideoPlayActivity;
import com.baidu.tv.data.model.temp.pcs.PCSFile;

final class PcsItemClickListener implements View.OnClickListener{
    private final Context context;
    private final PCSFile file;

    PcsItemClickListener(Context context, PCSFile pcsFile) {
        this.context = context;
        this.file = pcsFile;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        // NEW_TASK lets the start work from a non-activity Context; NO_HISTORY keeps the player
        // off the back stack once the user leaves it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putString("path", file.getPath());
        bundle.putString("title", file.getTitle());
        bundle.putString("dlink", file.getDlink());
        bundle.putInt("media", 1);
        intent.putExtra("extra", bundle);
        context.startActivity(intent);
    }
}
