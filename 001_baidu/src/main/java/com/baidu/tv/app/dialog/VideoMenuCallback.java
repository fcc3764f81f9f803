/*
 * Adapter that lets a BaseVideoMenuFragment act as a ResolutionCallback: each delivered video list
 * is passed unchanged to the owner's applyVideoList.
 */
package com.baidu.tv.app.dialog;

import com.baidu.tv.app.activity.video.refactor.mediaplayer.ResolutionCallback;
import com.baidu.tv.data.model.temp.video.VideoLinkInfo;

import java.util.List;

class VideoMenuCallback implements ResolutionCallback {

  final BaseVideoMenuFragment owner;

  VideoMenuCallback(BaseVideoMenuFragment owner) {
    this.owner = owner;
  }

  @Override
  public void callback(List<VideoLinkInfo> videoList) {
    owner.applyVideoList(videoList);
  }
}
