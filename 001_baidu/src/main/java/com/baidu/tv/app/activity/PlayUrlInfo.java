/*
 * Walks the play sources of one sid during the video test. Each getSniffUrl call resets sniffer,
 * source, playurl and the activity's elapsedSeconds. It then advances the iterator to the next
 * source whose first page has a non-empty sniffer URL. Sources that are null, have no pages, have
 * a null first page or have an empty sniffer are reported to the activity and skipped.
 * SniffResultCallback stores the resolved URL back through setPlayurl.
 */
package com.baidu.tv.app.activity;

import android.text.TextUtils;

import com.baidu.tv.data.model.temp.video.EpisodeInfo;
import com.baidu.tv.data.model.temp.video.PlaySource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 单SID
 */
final class PlayUrlInfo {

    final VideoTesterActivity activity;

    /**
     * 播放源
     */
    private ArrayList<PlaySource> playSources;

    /**
     * Created only in the constructor and never reset, so each source is visited at most once per
     * instance. It stays null when playSources is null.
     */
    private Iterator<PlaySource> iterator;

    /**
     * 当前正在使用的播放源下标
     */
    private int index;

    /**
     * 正在采用的sniffer url
     */
    private String sniffer;

    /**
     * 正在采用的播放源
     */
    private String source;

    /**
     * 播放地址
     */
    private String playurl;

    // 这个暂时没用
    private boolean lastSnifferSuccess;

    public PlayUrlInfo(VideoTesterActivity activity, ArrayList<PlaySource> playSources) {
        this.activity = activity;
        index = -1;
        sniffer = "";
        playurl = "";
        source = "";
        lastSnifferSuccess = false;
        this.playSources = playSources;
        if (this.playSources != null) {
            iterator = this.playSources.iterator();
        }
    }

    /**
     * 此函数会动态递增下标
     */
    final String getSniffUrl() {
        activity.elapsedSeconds = 0;
        sniffer = "";
        playurl = "";
        source = "";
        if (iterator != null) {
            while (iterator.hasNext()) {
                // index rises for every source taken, skipped ones included, so it matches the
                // position in playSources. Example: with a null first source and a valid second,
                // notifySourceError gets 0 and the returned sniffer belongs to index 1.
                index++;
                PlaySource playSource = iterator.next();
                if (playSource == null) {
                    activity.notifySourceError(index);
                    continue;
                }

                List<EpisodeInfo> pages = playSource.getPages();
                if (pages == null || pages.isEmpty()) {
                    activity.notifySourceError(index);
                    continue;
                }

                EpisodeInfo episode = pages.get(0);
                if (episode == null) {
                    activity.notifySourceError(index);
                    continue;
                }

                sniffer = episode.getSniffer();

                source = playSource.getName();

                if (TextUtils.isEmpty(sniffer)) {
                    // source is already set here, so the report can name it; if no later source is
                    // usable, source keeps this entry's name.
                    activity.notifyErrorWithSource(index, source);
                    continue;
                }
                activity.updateWorkSpace("正在嗅探" + source, true);
                return sniffer;
            }
        }
        // null means every source has been taken or no list was given.
        return null;
    }

    public int getIndex() {
        return index;
    }

    public String getPlayurl() {
        return playurl;
    }

    public String getSniffer() {
        return sniffer;
    }

    public String getSource() {
        return source;
    }

    public void setLastSnifferSuccess(boolean lastSnifferSuccess) {
        this.lastSnifferSuccess = lastSnifferSuccess;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }

}
