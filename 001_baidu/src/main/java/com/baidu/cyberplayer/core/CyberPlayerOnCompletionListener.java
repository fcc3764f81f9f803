package com.baidu.cyberplayer.core;

/**
 * 播放完成回调监听器
 */
public interface CyberPlayerOnCompletionListener {
    void onCompletion(CyberPlayer player);
}
