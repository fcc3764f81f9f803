/*
 * Finds a playable URL for an online episode using one of three modes held in videoSourceFrom: 101
 * runs the local sniffer jar, 102 asks a server for the source URL, and 103 goes through
 * sniffFlvcd. SnifferLoadTask drives each attempt and calls getUrlByMode. getUrlByMode reads the
 * source's sf flags through parseMode and falls from 101 to 102 to 103 when a mode is unavailable,
 * rewriting videoSourceFrom as it goes. Each path also rebuilds resolutionList and curResolution.
 * The switch methods change the episode, mode or resolution and start a fresh task, and
 * postErrorInfo reports the last attempt.
 */
package com.baidu.tv.app.activity.video.refactor.mediaplayer.content;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.baidu.tv.app.update.AppVersion;
import com.baidu.tv.cloud.CloudTvImpl;
import com.baidu.tv.data.model.temp.video.EpisodeInfo;
import com.baidu.tv.data.model.temp.video.PlaySource;
import com.baidu.tv.data.model.temp.video.SnifferResult;
import com.baidu.tv.data.model.temp.video.VideoLinkInfo;
import com.baidu.tv.data.model.temp.video.VideoPlaySource;
import com.baidu.tv.util.Logger;

import sniffer.SnifferManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SnifferPlayContent extends PlayContent {
    private SnifferManager sniffer;

    /**
     * Starts in local mode. getUrlByMode and the switch methods change it, and SnifferLoadTask
     * reads it to decide which sources to skip.
     */
    int videoSourceFrom = 101;
    String videoName;
    /**
     * parseMode sets both flags for each source just before getUrlByMode runs.
     */
    private boolean serverSniffer = false;
    private boolean flvcdSniffer = false;
    /**
     * Returns the episode whose number equals curEp, or the first episode when none matches; for
     * example, curEp 5 over episodes 1, 2, 3 gives episode 1. The pick is written back to curEp
     * and to the controller. Returns null for a null or empty list, or when the fallback first
     * element is null.
     */
    final EpisodeInfo currentEpisode() {
        EpisodeInfo eff = null;
        if (episodes != null && !episodes.isEmpty()) {
            Iterator<EpisodeInfo> it = episodes.iterator();
            while (it.hasNext()) {
                EpisodeInfo next = it.next();
                if (next != null && next.getEp() == curEp) {
                    eff = next;
                    break;
                }
            }
            if (eff == null) {
                eff = episodes.get(0);
            }
            if (eff != null) {
                curEp = eff.getEp();
                controller.setEp(curEp);
            }
        }
        return eff;
    }

    public SnifferPlayContent(ContentController controller, ContentCallback callback) {
        super(controller, callback);
        this.sniffer = SnifferManager.getInstance(this.controller.getContext());
    }

    /**
     * SnifferLoadTask sets this when it delivers, and postErrorInfo reports it.
     */
    String playUrl;
    /**
     * snifferUrl and link are copied from the episode in getUrlByMode. snifferUrl is only reported
     * by postErrorInfo, while link feeds sniffFlvcd.
     */
    private String snifferUrl;
    String sid;
    private String link;

    private String sniffLocal(EpisodeInfo eps, String resolution) {
        Logger.i("PlayContent", "OnLine do <local> sniffer...");
        String url = null;

        String sniffUrl = eps.getLink();
        if (!TextUtils.isEmpty(sniffUrl)) {
            Logger.d("PlayContent", "OnLine for sniffer doing ...sniffer url is :" + sniffUrl);
            // The jar is asked for shd. pickResolution then applies the wanted resolution to the
            // parsed result, and every non-empty quality goes into resolutionList.
            String sniffResult = sniffer.sniffer(sniffUrl, "shd");
            Logger.d("PlayContent", "OnLine for sniffer finish ... result :" + sniffResult);
            if (!TextUtils.isEmpty(sniffResult)) {
                SnifferResult result = JSON.parseObject(sniffResult, SnifferResult.class);
                if (result != null) {
                    url = pickResolution(result, resolution);
                    resolutionList = buildLinkList(result);
                }
            }
        }
        Logger.d("PlayContent", "OnLine for sniffer result : " + url);

        return url;
    }

    String getUrlByMode(PlaySource source, EpisodeInfo eps, int fromTab) {
        String url = null;
        int sv = source.getSv();
        parseMode(source.getSf());
        link = eps.getLink();
        snifferUrl = eps.getSniffer();

        // Mode 101 tries the local jar only when sv is positive, the jar passes checkJarUpdate for
        // sv and the source name is supported. Otherwise it falls to the server if the sf flags
        // allow it, and then to sniffFlvcd. When no path is allowed the result is null and
        // videoSourceFrom ends at 103. Every non-local path clears the controller's local-sniffer
        // flag; an unknown mode returns null and leaves videoSourceFrom unchanged.
        switch (fromTab) {
        case 101:
            if (sv > 0) {
                if (sniffer.checkJarUpdate(sv) && sniffer.checkSupport(source.getName())) {
                    url = sniffLocal(eps, curResolution);
                } else { // 如果sniffer不能或无法取得link，则进行站外解析
                    if (serverSniffer) {
                        videoSourceFrom = 102;
                        url = sniffServer(eps.getRst(), eps.getSniffer(), controller.getContext());
                        controller.setLocalSniffer(false);
                    } else {
                        videoSourceFrom = 103;
                        if (flvcdSniffer) {
                            url = sniffFlvcd();
                            controller.setLocalSniffer(false);
                        }
                    }
                }
            } else {
                videoSourceFrom = 102;
                if (serverSniffer) {
                    url = sniffServer(eps.getRst(), eps.getSniffer(), controller.getContext());
                    controller.setLocalSniffer(false);
                } else {
                    videoSourceFrom = 103;
                    if (flvcdSniffer) {
                        url = sniffFlvcd();
                        controller.setLocalSniffer(false);
                    }
                }
            }
            break;
        case 102:
            videoSourceFrom = 102;
            if (serverSniffer) {
                url = sniffServer(eps.getRst(), eps.getSniffer(), controller.getContext());
                controller.setLocalSniffer(false);
            } else {
                videoSourceFrom = 103;
                if (flvcdSniffer) {
                    url = sniffFlvcd();
                    controller.setLocalSniffer(false);
                }
            }
            break;
        case 103:
            videoSourceFrom = 103;
            if (flvcdSniffer) {
                url = sniffFlvcd();
                controller.setLocalSniffer(false);
            }
            break;
        default:
            break;
        }

        return url;
    }

    private String pickResolution(SnifferResult result, String resolution) {
        String url = null;
        String defRes = null;
        // With no wanted resolution the order is shd, hd, fhd, then sd, and sd is taken even if it
        // is empty; for example, a result with only hd and sd gives hd.
        if (TextUtils.isEmpty(resolution)) {
            if (!TextUtils.isEmpty(result.getShd())) {
                url = result.getShd();
                defRes = "shd";
            } else if (!TextUtils.isEmpty(result.getHd())) {
                url = result.getHd();
                defRes = "hd";
            } else if (!TextUtils.isEmpty(result.getFhd())) {
                url = result.getFhd();
                defRes = "fhd";
            } else {
                url = result.getSd();
                defRes = "sd";
            }
        } else {
            // The wanted resolution is marked current whatever query returns.
            url = result.query(resolution);
            defRes = resolution;
            Logger.d("PlayContent", "OnLine get fit url : " + defRes);
        }

        setCurResolution(defRes);
        return url;
    }

    private String sniffServer(String rst, String sniffUrl, Context context) {
        Logger.i("PlayContent", "OnLine do <server> sniffer..." + sniffUrl);
        String url = null;

        // The GET body is parsed as a VideoPlaySource, and a parse error is printed and gives
        // null. Only on success is the list built from rst, as one entry with an empty URL.
        String get = doGet(sniffUrl, context);

        try {
            VideoPlaySource videoSource = JSON.parseObject(get, VideoPlaySource.class);
            if (videoSource != null) {
                if (!TextUtils.isEmpty(videoSource.getVideo_source_url())) {
                    url = videoSource.getVideo_source_url();
                    setResolutionList(buildResolutions(rst));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return url;
    }

    List<PlaySource> getPlaySources(String sid, String site) {
        List<PlaySource> list = playSources;
        // A non-empty list fetched earlier is reused; otherwise the page list is fetched by sid
        // and site. An empty body or a parse error returns the old list, which may be null or
        // empty, and the caller stores the result.
        if (playSources != null && playSources.size() > 0) {
            list = playSources;
        } else {
            String baseUrl = "http://tv.example/rest/3.2/video/page?site=" + site + "&sid=" + sid;
            String json = doGet(baseUrl, controller.getContext());
            if (!TextUtils.isEmpty(json)) {
                try {
                    list = JSON.parseArray(json, PlaySource.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    // sf: 万位为站外解析开关，余数为flvcd开关
    private void parseMode(int sf) {
        // For example, sf 10001 turns both paths on, 10000 turns on only the server, and 1 turns
        // on only sniffFlvcd. Any other value, such as 2 or 20001, turns both off.
        int sev = sf / 10000;
        int flv = sf % 10000;

        if (sev == 1 && flv == 1) {
            serverSniffer = true;
            flvcdSniffer = true;
        } else if (sev == 1 && flv == 0) {
            serverSniffer = true;
            flvcdSniffer = false;
        } else if (sev == 0 && flv == 1) {
            serverSniffer = false;
            flvcdSniffer = true;
        } else {
            serverSniffer = false;
            flvcdSniffer = false;
        }
    }

    private String sniffFlvcd() {
        String url;
        // This path offers a single sd entry, so curResolution becomes sd.
        resolutionList = buildResolutions("sd");
        String flvcd = "";
        try {
            // The episode link is UTF-8 encoded into the query; if encoding throws, the empty
            // string is sniffed instead.
            flvcd = "http://flvcd.com/?url=" + URLEncoder.encode(link, "UTF-8");
            Logger.d("PlayContent", "FlvcdSniffer url = " + flvcd);
        } catch (UnsupportedEncodingException e) {
            Logger.e("PlayContent", flvcd);
        }
        url = sniffer.sniffer(flvcd, "shd");
        return url;
    }

    private List<VideoLinkInfo> buildResolutions(String res) {
        // Builds one entry with an empty URL and also sets it as current. Null or unrecognised
        // values fall back to sd.
        List<VideoLinkInfo> list = new ArrayList<VideoLinkInfo>();
        if ("hd".equals(res)) {
            list.add(new VideoLinkInfo("高清", "", "hd"));
            setCurResolution("hd");
        } else if ("shd".equals(res)) {
            list.add(new VideoLinkInfo("超清", "", "shd"));
            setCurResolution("shd");
        } else if ("fhd".equals(res)) {
            list.add(new VideoLinkInfo("全超清", "", "fhd"));
            setCurResolution("fhd");
        } else {
            list.add(new VideoLinkInfo("标清", "", "sd"));
            setCurResolution("sd");
        }
        return list;
    }

    private void releaseResolutions() {
        // The list is cleared and dropped so that a new episode does not show the previous
        // episode's qualities until a path rebuilds them.
        if (resolutionList != null) {
            resolutionList.clear();
            resolutionList = null;
        }
    }

    private List<VideoLinkInfo> buildLinkList(SnifferResult result) {
        List<VideoLinkInfo> list = new ArrayList<VideoLinkInfo>();

        // Entries are added in the order sd, hd, shd, fhd, each only when its URL is non-empty.
        if (!TextUtils.isEmpty(result.getSd())) {
            list.add(new VideoLinkInfo("标清", result.getSd(), "sd"));
        }

        if (!TextUtils.isEmpty(result.getHd())) {
            list.add(new VideoLinkInfo("高清", result.getHd(), "hd"));
        }

        if (!TextUtils.isEmpty(result.getShd())) {
            list.add(new VideoLinkInfo("超清", result.getShd(), "shd"));
        }

        if (!TextUtils.isEmpty(result.getFhd())) {
            list.add(new VideoLinkInfo("全超清", result.getFhd(), "fhd"));
        }

        return list;
    }

    @Override
    public int getNextEp() {
        int nextEp = -1;
        if (episodes != null && !episodes.isEmpty()) {
            // currentEpisode may first reset curEp to the first episode. Over episodes 1, 2, 3
            // with curEp 2, the index is 1 and 3 is returned. At the last episode the next index
            // is past the end, so -1 is returned.
            int current = episodes.indexOf(currentEpisode());
            int next = current + 1;

            if (next >= 0 && next <= (episodes.size() - 1)) {
                EpisodeInfo info = episodes.get(next);
                nextEp = info == null ? -1 : info.getEp();
            }
        }
        return nextEp;
    }

    @Override
    public void getURL(String url) {
        // The argument is ignored; the task finds the URL and calls back when it is done.
        SnifferLoadTask task = new SnifferLoadTask(this);
        task.execute();
    }

    @Override
    public int getVideoSourceFrom() {
        return videoSourceFrom;
    }

    @Override
    public String getVideoName() {
        return videoName;
    }

    @Override
    public void postErrorInfo(int failResaon) {
        // The report format is [sid][mode][reason][surl:...][purl:...][model|sdk|version|jar
        // code].
        String status = AppVersion.deviceModel + "|" + AppVersion.sdkInt + "|" + AppVersion.versionName + "|" + sniffer.localJarCode();
        StringBuffer error = new StringBuffer();
        error.append("[" + sid + "]").append("[" + videoSourceFrom + "]").append("[" + failResaon + "]").append("[surl:" + snifferUrl + "]")
                .append("[purl:" + playUrl + "]").append("[" + status + "]");
        Logger.i("PlayContent", "errorinfo = " + error.toString());
        CloudTvImpl.getInstance(controller.getContext()).postSnifferErrorInfo(error.toString());
    }

    @Override
    public void switchEp(int ep) {
        // Only an episode in the current list is accepted. Playback restarts at 0 and epOffset is
        // kept, so the same source is tried first.
        if (checkEp(ep)) {
            curEp = ep;
            controller.setEp(curEp);
            controller.setStartPos(0);
            releaseResolutions();
            SnifferLoadTask task = new SnifferLoadTask(this);
            task.execute();
        }
    }

    @Override
    public void switchOtherSniffer(int fromTab) {
        // The task continues from the current epOffset using the new mode.
        this.videoSourceFrom = fromTab;
        SnifferLoadTask task = new SnifferLoadTask(this);
        task.execute();
    }

    @Override
    public void switchResolution(String res) {
        setCurResolution(res);
        SnifferLoadTask task = new SnifferLoadTask(this);
        task.execute();
    }

    @Override
    public void switchSourceList() {
        // This is possible only while epOffset is within the source list. The offset grows as
        // sources are skipped or tried in mode 103, so this stops once the offset passes the last
        // source.
        if (checkSourceList()) {
            videoSourceFrom = 101;
            SnifferLoadTask task = new SnifferLoadTask(this);
            task.execute();
        }
    }

    @Override
    public boolean checkEp(int ep) {
        boolean effect = false;
        // A linear search by episode number; duplicate entries make no difference to the result.
        for (EpisodeInfo episodeInfo : episodes) {
            if (episodeInfo != null && episodeInfo.getEp() == ep) {
                effect = true;
                break;
            }
        }
        return effect;
    }

    @Override
    public boolean checkSourceList() {
        return playSources != null && epOffset < playSources.size();
    }

    public List<EpisodeInfo> getEpisodes() {
        return episodes;
    }
}
