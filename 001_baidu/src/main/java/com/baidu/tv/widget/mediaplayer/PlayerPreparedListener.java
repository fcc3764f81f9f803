/*
 * Bridges the media player's prepared event to an optional BVideoView prepared listener and drops
 * the MediaPlayer argument.
 */
package com.baidu.tv.widget.mediaplayer;

import android.media.MediaPlayer;

import com.baidu.cyberplayer.core.BVideoView;
import com.baidu.tv.util.Logger;

class PlayerPreparedListener implements android.media.MediaPlayer.OnPreparedListener {
    final CustomSystemMedisPlayer player;
    private BVideoView.OnPreparedListener preparedListener;

    PlayerPreparedListener(CustomSystemMedisPlayer player){
        this.player = player;
        preparedListener = null;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        Logger.info("JakePlayer", "Listener onPrepared--------------");
        // With no listener set, the event is only logged.
        if(null != preparedListener){
            preparedListener.onPrepared();
        }
    }

    /**
     * Passing null stops forwarding.
     */
    public void setOnPreparedListener(BVideoView.OnPreparedListener listener){
        this.preparedListener = listener;
    }
}
