/*
 * Stage that installs a PreparingPreparedListener on enter and calls prepareAsync on execute; that
 * listener moves control on when preparation completes. While waiting, pause and stop only queue a
 * successor, and isPlaying reports true.
 */
package com.baidu.tv.widget.mediaplayer;

import com.baidu.tv.util.Logger;

public class PreparingState extends AbstractState {
    final CustomSystemMedisPlayer player;
    public PreparingState(CustomSystemMedisPlayer player){
        super(player);
        this.player = player;
    }

    @Override
    public void enter() {
        // Installed on enter so the callback can reach this state's queued successor.
        player.mediaPlayer.setOnPreparedListener(new PreparingPreparedListener(this));
    }

    @Override
    public void execute() {
        Logger.info("JakePlayer", "preparing execute.....++++....");
        try{
            player.mediaPlayer.prepareAsync();
        }catch (Exception e){
            IdleState state = new IdleState(player);
            player.setState(state);
            nextState = null;
        }
        Logger.info("JakePlayer", "preparing execute.....____....");
    }

    @Override
    public void end() {
    }

    @Override
    public PlaybackState name() {
        return PlaybackState.Preparing;
    }

    @Override
    public boolean isPlaying(){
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
    public void stop(){
        nextState = new StoppedState(player);
    }
}
