/*
 * Adapts the media player's buffering updates to a BVideoView buffer-cache listener and passes the
 * percent through unchanged.
 */
package com.baidu.tv.widget.mediaplayer;

import android.media.MediaPlayer;

import com.baidu.cyberplayer.core.BVideoView;

class PlayerBufferCacheListener implements android.media.MediaPlayer.OnBufferingUpdateListener{

    final CustomSystemMedisPlayer player;
    BVideoView.OnPlayingBufferCacheListener bufferCacheListener;

    PlayerBufferCacheListener(CustomSystemMedisPlayer player){
        this.player = player;
        this.bufferCacheListener = null;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // With no listener set the update is dropped; setting null stops forwarding.
        if(null != bufferCacheListener){
            bufferCacheListener.onPlayingBufferCache(percent);
        }
    }

    public void setBufferCacheListener(BVideoView.OnPlayingBufferCacheListener listener){
        this.bufferCacheListener = listener;
    }
}
