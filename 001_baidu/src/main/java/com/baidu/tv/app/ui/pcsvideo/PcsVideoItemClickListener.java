/*
 * Starts video playback for a clicked item in the fragment's file grid. The click position picks a
 * PCSFile from the fragment's files list, and its path, title, URL and dlink go into a Bundle
 * stored under the "extra" key. The application's content category is then set to PCS and
 * VideoPlayActivity is launched from the fragment's activity.
 */
package com.baidu.tv.app.ui.pcsvideo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.tv.app.Cloud2TVApplication;
import com.baidu.tv.app.activity.video.refactor.VideoPlayActivity;
import com.baidu.tv.cloud.ContentCategory;
import com.baidu.tv.data.model.temp.pcs.PCSFile;

class PcsVideoItemClickListener implements AdapterView.OnItemClickListener {

    final PcsThumbFragment fragment;

    /**
     * 构造函数
     * 
     * @param fragment
     */
    PcsVideoItemClickListener(PcsThumbFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // Positions outside 0..size-1 are ignored; with an empty list size() - 1 is -1, so no
        // click launches anything.
        if (position >= 0 && position <= fragment.files.size() - 1) {
            PCSFile pcsFile = (PCSFile) fragment.files.get(position);
            Intent intent = new Intent(fragment.getActivity(), VideoPlayActivity.class);
            // NO_HISTORY keeps the player off the back stack once the user leaves it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putString("path", pcsFile.getPath());
            bundle.putString("title", pcsFile.getTitle());
            bundle.putInt("media", 1);
            bundle.putString("pcs_url", pcsFile.getUrl());
            bundle.putString("dlink", pcsFile.getDlink());
            // 播放内容来源标志
            Cloud2TVApplication.setContentCategory(ContentCategory.PCS);
            intent.putExtra("extra", bundle);
            fragment.getActivity().startActivity(intent);
        }
    }

}
