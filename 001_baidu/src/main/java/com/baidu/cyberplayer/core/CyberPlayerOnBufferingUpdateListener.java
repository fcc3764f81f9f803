package com.baidu.cyberplayer.core;

/**
 * 缓存进度变化监听器
 */
public interface CyberPlayerOnBufferingUpdateListener {
    void onBufferingUpdate(CyberPlayer player, int percent);
}
