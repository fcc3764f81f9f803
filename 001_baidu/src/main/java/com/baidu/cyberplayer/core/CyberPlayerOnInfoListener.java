package com.baidu.cyberplayer.core;

/**
 * 播放器信息回调监听器; what is one of the MEDIA_INFO_* codes of CyberPlayer.
 */
public interface CyberPlayerOnInfoListener {
    boolean onInfo(CyberPlayer player, int what, int extra);
}
