/*
 * Base dialog fragment for video menus. On attach it takes the host activity as its
 * VideoMenuOperationListener. Lists delivered to its ResolutionCallback are routed through
 * VideoMenuCallback into applyVideoList, which subclasses override.
 */
package com.baidu.tv.app.dialog;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.baidu.tv.app.activity.video.refactor.mediaplayer.ResolutionCallback;
import com.baidu.tv.data.model.temp.video.VideoLinkInfo;

import java.util.List;

public class BaseVideoMenuFragment extends DialogFragment {
  protected final String tag = "MenuVideoPlayFragment";
  protected VideoMenuOperationListener listener;
  /**
   * Built during field initialisation with this fragment as owner, so any list delivered to it
   * reaches this instance's applyVideoList.
   */
  protected ResolutionCallback callback = new VideoMenuCallback(this);

  protected void closeMenu() {
    DialogFragment fragment = this;
    FragmentActivity activity = fragment.getActivity();

    if (null != activity) {
      FragmentManager fragmentManager = activity.getSupportFragmentManager();
      if (null != fragmentManager) {
        // Pops only the top entry of the host's back stack, whichever transaction that is; with no
        // activity attached nothing happens.
        fragmentManager.popBackStack();
      }
    }
  }

  protected void applyVideoList(List<VideoLinkInfo> videoList) {
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
      listener = (VideoMenuOperationListener) activity;
    } catch (ClassCastException e) {
      throw new ClassCastException(activity.toString()
          + " must implement OnMenuOperationListener");
    }
  }
}
