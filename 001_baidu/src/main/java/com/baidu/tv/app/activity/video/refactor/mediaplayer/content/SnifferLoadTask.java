/*
 * Runs the sniffing for SnifferPlayContent off the main thread. loadUrl walks the content's play
 * sources from epOffset and writes sid, sources, episodes, sort info, video name and the offset
 * straight into the content. It asks getUrlByMode for a URL from the first usable source.
 * onPostExecute then stores the result as playUrl and hands it to the content's callback on the
 * main thread; an AsyncTask runs only once, so each request builds a new task.
 */
package com.baidu.tv.app.activity.video.refactor.mediaplayer.content;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.baidu.tv.data.model.temp.video.EpisodeInfo;
import com.baidu.tv.data.model.temp.video.PlaySource;
import com.baidu.tv.util.Logger;

class SnifferLoadTask extends AsyncTask<String, Integer, String> {
    final SnifferPlayContent content;
    SnifferLoadTask(SnifferPlayContent c) {
        content = c;
    }

    @Override
    protected String doInBackground(String... params) {
        return loadUrl(params);
    }

    protected String loadUrl(String... params) {
        String url = "";
        String sid = content.controller.getSid();
        // With no sid nothing is fetched, and the empty string is delivered.
        if (!TextUtils.isEmpty(sid)) {
            String site = content.controller.getSite();
            Logger.d("PlayContent", "OnLine do on line sniffer sid is:" + sid + "  site is:" + site);
            content.sid = sid;
            content.playSources = content.getPlaySources(sid, site);
            if (content.playSources != null && content.playSources.size() != 0) {
                // A source is skipped by advancing epOffset when it is null, has no pages, has no
                // current episode, lacks a link in modes 101 and 103, or lacks a sniffer URL in
                // mode 102. The first source that passes is tried, and the loop ends there even if
                // that source yields no URL.
                while (content.epOffset < content.playSources.size()) {
                    PlaySource source = content.playSources.get(content.epOffset);
                    if (source != null) {
                        content.episodes = source.getPages();
                        content.extraInfo = source.getSort();

                        if (content.episodes == null || content.episodes.size() < 1) {
                            content.epOffset++;
                            continue;
                        }

                        EpisodeInfo eff = content.currentEpisode();
                        if (eff == null) {
                            content.epOffset++;
                            continue;
                        }
                        if (eff.getLink() == null && (content.videoSourceFrom == 101 || content.videoSourceFrom == 103)) {
                            content.epOffset++;
                            continue;
                        } else {

                            content.videoName = eff.getTitle();
                            if (eff.getSniffer() == null && content.videoSourceFrom == 102) {
                                content.epOffset++; // 切换源
                                continue;
                            } else {
                                url = content.getUrlByMode(source, eff, content.videoSourceFrom);
                                if (!TextUtils.isEmpty(url)) {
                                    content.controller.setSourceURL(eff.getLink());
                                }
                                // getUrlByMode may have lowered the mode to 103, so this reads the
                                // updated value. In that mode the offset moves on, so a later
                                // retry starts at the next source.
                                if (content.videoSourceFrom == 103) {
                                    content.epOffset++; // 切换源
                                }
                                break;
                            }
                        }
                    } else {
                        content.epOffset++;
                        continue;
                    }
                }

                // A URL that fails the connection check is delivered as empty, just as when every
                // source was skipped.
                if (content.isConnect(url)) {
                    return url;
                } else {
                    return "";
                }
            }
        }
        return url;
    }

    @Override
    protected void onPostExecute(String result) {
        deliver(result);
    }

    protected void deliver(String result) {
        Logger.d("PlayContent", "onPostExecute url:" + result);
        content.playUrl = result;
        content.callback.contentCallback(result);
    }
}
