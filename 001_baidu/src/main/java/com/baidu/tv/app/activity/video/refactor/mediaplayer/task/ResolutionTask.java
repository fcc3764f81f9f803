package com.baidu.tv.app.activity.video.refactor.mediaplayer.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.baidu.tv.app.activity.video.refactor.mediaplayer.ResolutionCallback;
import com.baidu.tv.app.activity.video.refactor.mediaplayer.content.ContentController;
import com.baidu.tv.data.model.temp.video.SnifferResult;
import com.baidu.tv.data.model.temp.video.VideoLinkInfo;
import com.baidu.tv.util.Logger;

import java.util.ArrayList;
import java.util.List;

import sniffer.SnifferManager;

/**
 * Sniffs the playing page locally once more, off the UI thread, to get its full resolution list
 * when the first sniff gave one or none. The content keeps the new list when it has more entries;
 * the callback gets whichever list is kept, on the UI thread.
 */
public class ResolutionTask extends AsyncTask<Void, Void, List<VideoLinkInfo>> {
    private final ContentController controller;
    private final ResolutionCallback callback;

    public ResolutionTask(ContentController controller, ResolutionCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    protected List<VideoLinkInfo> doInBackground(Void... params) {
        List<VideoLinkInfo> list = controller.getResolutionList();
        if (list == null) {
            list = new ArrayList<VideoLinkInfo>();
        }
        String page = controller.getSourceURL();
        if (TextUtils.isEmpty(page) || controller.getCurContent() == null) {
            return list;
        }
        String json = SnifferManager.getInstance(controller.getContext()).sniffer(page, "shd");
        Logger.d("ResolutionTask", "sniff " + page + " : " + json);
        if (!TextUtils.isEmpty(json)) {
            SnifferResult result = JSON.parseObject(json, SnifferResult.class);
            List<VideoLinkInfo> found = new ArrayList<VideoLinkInfo>();
            if (result != null) {
                add(found, "标清", result.getSd(), "sd");
                add(found, "高清", result.getHd(), "hd");
                add(found, "超清", result.getShd(), "shd");
                add(found, "全超清", result.getFhd(), "fhd");
            }
            if (found.size() > list.size()) {
                controller.getCurContent().setResolutionList(found);
                list = found;
            }
        }
        return list;
    }

    private void add(List<VideoLinkInfo> list, String name, String url, String flag) {
        if (!TextUtils.isEmpty(url)) {
            list.add(new VideoLinkInfo(name, url, flag));
        }
    }

    @Override
    protected void onPostExecute(List<VideoLinkInfo> result) {
        callback.callback(result);
    }
}
