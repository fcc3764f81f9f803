/*
 * Logs each media player info event and forwards what and extra to an optional BVideoView info
 * listener.
 */
package com.baidu.tv.widget.mediaplayer;

import android.media.MediaPlayer;

import com.baidu.cyberplayer.core.BVideoView;
import com.baidu.tv.util.Logger;

class PlayerInfoListener implements android.media.MediaPlayer.OnInfoListener{
    final CustomSystemMedisPlayer player;
    BVideoView.OnInfoListener infoListener;

    PlayerInfoListener(CustomSystemMedisPlayer player){
        this.player = player;
        this.infoListener = null;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        Logger.info("JakePlayer", "Listener onInfo: " + what + "   " + extra);

        // Returns false without a listener, which tells the media player the event was not
        // handled.
        return infoListener != null ? infoListener.onInfo(what, extra) : false;
    }

    public void setInfoListener(BVideoView.OnInfoListener listener){
        this.infoListener = listener;
    }

}
