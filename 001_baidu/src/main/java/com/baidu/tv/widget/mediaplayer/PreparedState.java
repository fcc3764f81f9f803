/*
 * Stage reached when preparation finishes. execute moves on to a queued state, or else to a
 * PreStartedState that inherits the seek position. Pause and stop in this stage only queue the
 * successor and do not switch.
 */
package com.baidu.tv.widget.mediaplayer;

import com.baidu.tv.util.Logger;

public class PreparedState extends AbstractState {
    final CustomSystemMedisPlayer player;

    public PreparedState(CustomSystemMedisPlayer player){
        super(player);
        this.player = player;
    }

    @Override
    public void execute() {
        Logger.info("JakePlayer", "Prepared execute.....+++++....");
        if(!switchToNextState()){
            PreStartedState state = new PreStartedState(player);
            state.inheritSeekPosition(this);
            player.setState(state);
        }
        Logger.info("JakePlayer", "Prepared execute.....----....");
    }

    @Override
    public void enter() {
    }

    @Override
    public void end() {
    }

    @Override
    public PlaybackState name() {
        return PlaybackState.Prepared;
    }

    @Override
    public boolean isPlaying(){
        // Reports playing even though the media player has not been started yet.
        return true;
    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        return 0;
    }

    @Override
    public void pause(){
        nextState = new PauseState(player);
    }

    @Override
    public void seekTo(int position){
        // Seeks the media player directly without updating seekPosition, and seekPosition is what
        // the PreStartedState inherits and seeks to again.
        player.mediaPlayer.seekTo(position);
    }

    @Override
    public void stop(){
        nextState = new StoppedState(player);
    }
}
