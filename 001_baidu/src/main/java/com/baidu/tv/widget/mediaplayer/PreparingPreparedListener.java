/*
 * Handles the prepared event for a PreparingState. It switches to the queued state, or else to a
 * new PreparedState with the same seek position, and then passes the event to the player's
 * preparedHandler.
 */
package com.baidu.tv.widget.mediaplayer;

import android.media.MediaPlayer;

import com.baidu.tv.util.Logger;

class PreparingPreparedListener implements android.media.MediaPlayer.OnPreparedListener {
    final PreparingState owner;

    PreparingPreparedListener(PreparingState owner){
        this.owner = owner;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Logger.info("JakePlayer", "preparing onPrepared.....+++++....");
        if(!owner.switchToNextState()){
            PreparedState state = new PreparedState(owner.player);
            state.inheritSeekPosition(owner);
            owner.player.setState(state);
        }
        // Runs after the state switch, so code reached from here sees the new stage.
        owner.player.preparedHandler.onPrepared(mp);
        Logger.info("JakePlayer", "preparing onPrepared.....-----....");
    }
}
