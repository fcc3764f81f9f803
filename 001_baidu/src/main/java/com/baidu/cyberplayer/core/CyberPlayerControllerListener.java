/*
 * Package-level listener for error codes, play status, caching progress and cache start/end; the
 * controller uses its own nested interface instead.
 */
package com.baidu.cyberplayer.core;

interface CyberPlayerControllerListener {
    void onError(int errorCode);
    void onPlayStatusChanged(CyberPlayerController.PLAYER_STATUS playerStaus, int videoWidth, int videoHeight);
    void onCachingUpdate(int Percent);
    void onPlayingBufferCache(int cacheDuration);
    
    /**
     *  0：开始缓冲
     *  1：缓冲结束
     */
    void onCacheStatusChanged(CyberPlayerController.CACHE_STATUS status);
}
