package com.baidu.cyberplayer.core;

/**
 * 播放Seek完成回调监听器
 */
public interface CyberPlayerOnSeekCompleteListener {
    void onSeekComplete(CyberPlayer player);
}
