package com.baidu.cyberplayer.core;

/**
 * 播放准备缓存回调监听器
 */
public interface CyberPlayerOnPlayingBufferCacheListener {
    void onPlayingBufferCache(CyberPlayer player, int percent);
}
