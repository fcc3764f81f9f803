package com.baidu.cyberplayer.core;

/**
 * 视频尺寸变化回调监听器
 */
public interface CyberPlayerOnVideoSizeChangedListener {
    void onVideoSizeChanged(CyberPlayer player, int width, int height);
}
