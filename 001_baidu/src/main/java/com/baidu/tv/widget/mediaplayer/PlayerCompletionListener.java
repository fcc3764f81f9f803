/*
 * Forwards the media player's completion callback, after logging it, to an optional BVideoView
 * completion listener.
 */
package com.baidu.tv.widget.mediaplayer;

import android.media.MediaPlayer;

import com.baidu.cyberplayer.core.BVideoView;
import com.baidu.tv.util.Logger;

class PlayerCompletionListener implements android.media.MediaPlayer.OnCompletionListener {
    final CustomSystemMedisPlayer player;
    BVideoView.OnCompletionListener completeListener;

    PlayerCompletionListener(CustomSystemMedisPlayer player){
        this.player = player;
        this.completeListener = null;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Logger.info("JakePlayer", "Listener onCompletion =======================");
        // With no listener set, completion is only logged; the MediaPlayer argument is not passed
        // on.
        if(null != completeListener){
            completeListener.onCompletion();
        }
    }

    /**
     * Passing null stops forwarding.
     */
    public void setCompleteListener(BVideoView.OnCompletionListener listener){
        this.completeListener = listener;
    }
}
