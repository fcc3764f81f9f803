/*
 * Contract the host activity must implement for video menus: resolution lists arrive through the
 * passed callback, not as a return value.
 */
package com.baidu.tv.app.dialog;

import com.baidu.tv.app.activity.video.refactor.mediaplayer.ResolutionCallback;

/**
 * Callback for video menu layout.
 * 
 */
public interface VideoMenuOperationListener {

  public void getResolutionList(ResolutionCallback callback);
  
  public String getResolution();
}
