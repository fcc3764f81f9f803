/*
 * Runnable that calls playNextEpisode on its controller, so onCompletion can post that work to the
 * handler.
 */
package com.baidu.tv.app.activity.video.refactor.input;

class NextEpisodeRunnable implements Runnable
{
  NextEpisodeRunnable(PlayerController controller0)
  {
    this.controller = controller0;
  }

  final PlayerController controller;

  @Override
  public void run()
  {
    this.controller.playNextEpisode();
  }
}
