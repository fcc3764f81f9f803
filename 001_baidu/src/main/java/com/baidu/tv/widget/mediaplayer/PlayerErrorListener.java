/*
 * Turns media player errors into BVideoView error callbacks and changes the extra code according
 * to the current playback stage.
 */
package com.baidu.tv.widget.mediaplayer;

import android.media.MediaPlayer;

import com.baidu.cyberplayer.core.BVideoView;
import com.baidu.tv.util.Logger;

class PlayerErrorListener implements android.media.MediaPlayer.OnErrorListener {
    final CustomSystemMedisPlayer player;
    BVideoView.OnErrorListener errorListener;

    PlayerErrorListener(CustomSystemMedisPlayer player){
        this.player = player;
        this.errorListener = null;
    }

    public void setErrorListener(BVideoView.OnErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Logger.info("JakePlayer", "Listener System player Error: " + what
                + "   " + extra);
        // A null state counts as Idle.
        PlaybackState state = player.state == null ? PlaybackState.Idle : player.state.name();
        // Compares enum order. Preparing is ordinal 2, below Started at 5, so its errors get
        // -1010. Stop and Pause come after Started and keep their own code.
        if(state.ordinal() < PlaybackState.Started.ordinal()){
            // errors before playback has started are reported as an open failure
            extra = -1010;
        }else if(-38 == extra){
            // In those later stages an extra of -38 is reported to the media player as handled and
            // never reaches the listener.
            return true;
        }

        // Returns false when no listener is set.
        return errorListener != null ? errorListener.onError(what, extra) : false;
    }
}
