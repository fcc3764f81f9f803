package com.baidu.cyberplayer.core;

/**
 * 播放准备就绪回调监听器
 */
public interface CyberPlayerOnPreparedListener {
    void onPrepared(CyberPlayer player);
}
