/*
 * Declares the playback view contract: setting a source with headers, registering callbacks of the
 * BVideoView listener types, transport controls, position and size queries, decode and scaling
 * modes, cache-info display, and reporting which PlayerType backs the view.
 */
package com.baidu.tv.widget.mediaplayer;

import com.baidu.cyberplayer.core.BVideoView;

/**
 * 音视频播放视图接口
 */
public interface AVView {

    public void onDestory();

    public void setVideoPath(String path, String headers);

    public void setOnErrorListener(BVideoView.OnErrorListener listener);

    public void setOnPreparedListener(BVideoView.OnPreparedListener listener);

    public void setOnCompletionListener(BVideoView.OnCompletionListener listener);

    public void setOnInfoListener(BVideoView.OnInfoListener listener);

    public void setOnPlayingBufferCacheListener(
            BVideoView.OnPlayingBufferCacheListener listener);

    public void stopPlayback();

    public void pause();

    public void resume();

    /**
     * Takes seconds as a double, whereas the state classes' seekTo methods take an int.
     */
    public void seekTo(double seconds);

    public boolean isPlaying();

    public int getDuration();

    public int getCurrentPosition();

    public void start();

    public int getVideoWidth();

    public int getVideoHeight();

    public void setDecodeMode(int decode_type);

    public void setVideoScalingMode(int videoScalingMode);

    public void showCacheInfo(boolean bShow);

    public PlayerType player();
}
