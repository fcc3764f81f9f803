/*
 * Handles a finished subtitle request. It keeps only the returned entries that are non-null and
 * have a non-empty URL, gives that list to the subtitle controller, and selects the first kept
 * entry as the current subtitle.
 */
package com.baidu.tv.app.activity.video.refactor.input;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.tv.data.model.SubtitleInfo;
import com.baidu.tv.requestmanager.DefaultRequestListener;
import com.baidu.tv.requestmanager.Request;

import java.util.ArrayList;
import java.util.List;

class SubtitleLoadCallback extends DefaultRequestListener {

    final PlayerController controller;

    SubtitleLoadCallback(PlayerController playerController) {
        controller = playerController;
    }

    @Override
    public void onRequestFinished(Request request, Bundle data) {
        // Starts empty, so the controller always receives a list, even when data is null or holds
        // no subtitles. For example, a bundle holding [null, info with empty URL] yields an empty
        // list.
        List<SubtitleInfo> pcsSubtitleList = new ArrayList<>();
        if (data != null) {
            List<SubtitleInfo> subtitleList = data.getParcelableArrayList("com.baidu.tv.extra.subtitleinfo");
            if (subtitleList != null && !subtitleList.isEmpty()) {
                for (SubtitleInfo subtitleInfo : subtitleList) {
                    if (subtitleInfo != null && !TextUtils.isEmpty(subtitleInfo.getUrl())) {
                        pcsSubtitleList.add(subtitleInfo);
                    }
                }
            }
        }
        controller.subtitleController.setPcsSubtitleList(pcsSubtitleList);
        // When no entries are usable, the current subtitle is left as it was.
        if (pcsSubtitleList.size() > 0) {
            controller.subtitleController.setCurSubtitleInfo(pcsSubtitleList.get(0));
        }
    }
}
