/*
 * Looks up, in the background, the external player's link for the dialog's current episode.
 * doInBackground fetches the list of play sources for the sid and site over HTTP, parses it as
 * JSON, and scans the sources in order for a page that matches the dialog's episode index and has
 * both a link and a sniffer. onPostExecute, on the UI thread, either hands that page to
 * DetailDialog.openPlayer or shows a failure toast and dismisses the dialog.
 */
package com.baidu.tv.app.activity.video;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.baidu.tv.app.R;
import com.baidu.tv.app.util.ToastUtil;
import com.baidu.tv.data.model.temp.video.EpisodeInfo;
import com.baidu.tv.data.model.temp.video.PlaySource;
import com.baidu.tv.http.HttpClientProvider;
import com.baidu.tv.http.UserAgentProvider;
import com.baidu.tv.util.Logger;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

class PlaySourceFetchTask
  extends AsyncTask<String, Void, EpisodeInfo>
{
  private String sid;
  private String site;

  /**
   * Scan position in playSources. An AsyncTask executes only once, so every scan starts from 0.
   */
  protected int pageIndex = 0;

  protected List<EpisodeInfo> episodes = null;

  protected List<PlaySource> playSources = null;
  final DetailDialog fragment;

  public PlaySourceFetchTask(DetailDialog fragment, String sid, String site)
  {
    this.fragment = fragment;

    this.sid = sid;
    this.site = site;
  }

  /**
   * Returns the page whose episode number equals the dialog's episodeIndex, or the first page when
   * none match. Example: pages for episodes 1, 2 and 3 with index 3 give the third page; index -1
   * gives the first.
   */
  private EpisodeInfo findEpisode() {
    if ((episodes == null) || (episodes.isEmpty())) {
      return null;
    }

    for (EpisodeInfo episode : episodes) {
      if ((episode != null) && (episode.getEp() == this.fragment.episodeIndex))
      {
        return episode;
      }
    }
    return episodes.get(0);
  }

  /**
   * A blocking GET that sends the app's User-Agent when a context is given. Any failure is logged
   * and yields null, which the caller treats like an empty response.
   */
  private String requestText(String url, Context context)
  {
    HttpGet httpGet = null;
    HttpClient httpClient = null;
	  Logger.d(TAG, "doGet url is : " + url);
    String ret = null;
    httpGet = new HttpGet(url);
    httpClient = HttpClientProvider.getHttpClient();
    if (context != null) {
      httpGet.addHeader("User-Agent", UserAgentProvider.get(context));
    }
    try {
      HttpResponse resp = httpClient.execute(httpGet);
      ret = EntityUtils.toString(resp.getEntity(), "utf-8");
    } catch (Exception e1) {
      Logger.e(TAG, "requestTVID " + e1.getMessage() + " " + url);
    }
    return ret;
  }

  @SuppressWarnings("unchecked")
private List<PlaySource> loadPlaySources(String sid, String site)
  {
    // A non-empty list that was already parsed is reused without another request.
    if ((playSources != null) && (playSources.size() > 0)) {
      return playSources;
    }

    if (fragment.activity == null) {
      return playSources;
    }
    String url = "http://video-api.example/rest/3.2/video/page?site=" + site + "&sid=" + sid;

    Logger.d(TAG, url);

    String response = null;
    response = requestText(url, fragment.activity);

    Logger.d(TAG, response);
    if (TextUtils.isEmpty(response)) {
      return playSources;
    }
    // A parse failure keeps the previous value, so the caller gets null or an empty list and
    // reports failure.
    try {
      playSources = JSON.parseArray(response, PlaySource.class);
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    return playSources;
  }

  protected EpisodeInfo resolveEpisode(String[] params) {
    if (TextUtils.isEmpty(sid)) {
      return null;
    }

    this.playSources = loadPlaySources(sid, site);
    if ((this.playSources == null) || (this.playSources.size() == 0)) {
      return null;
    }

    EpisodeInfo selectedEpisode = null;

    // Skips any source with no pages, with no matching or first page, or whose page lacks a link
    // or a sniffer. The first complete page wins, and if none qualifies the result is null.
    for (; pageIndex < this.playSources.size(); pageIndex++) {
      PlaySource playSource = (PlaySource)this.playSources.get(pageIndex);
      if (playSource == null)
      {
        continue;
      }

      episodes = playSource.getPages();

      if ((episodes == null) || (episodes.size() < 1)) {
    	  continue;
      }

      EpisodeInfo episode = findEpisode();
      if (episode == null)
      {
        continue;
      }

      if (episode.getLink() == null) {
        continue;
      }

      if (episode.getSniffer() == null) {
        continue;
      }

      selectedEpisode = episode;
      break;
    }
    return selectedEpisode;
  }

  protected void onEpisodeResolved(EpisodeInfo selectedEpisode) {
    // Nothing is shown once the dialog has lost its context.
    if (fragment.activity == null) {
      return;
    }
    if (selectedEpisode == null) {
      ToastUtil.makeText(fragment.activity, R.string.get_play_url_failed);
      this.fragment.dismiss();
    } else {
      this.fragment.openPlayer(selectedEpisode.getLink(), selectedEpisode.getSniffer());
    }
  }

  protected EpisodeInfo doInBackground(String[] params)
  {
    return resolveEpisode(params);
  }

  protected void onPostExecute(EpisodeInfo selectedEpisode) {
    onEpisodeResolved(selectedEpisode);
  }

  private static final String TAG = "VideoSourcesSelectedFragment";
}
