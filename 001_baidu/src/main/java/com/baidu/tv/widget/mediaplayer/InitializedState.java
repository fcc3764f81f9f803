/*
 * Stage holding the chosen source path. execute hands the path to setDataSource and then moves to
 * any queued state. prepareAsync queues a PreparingState if none is queued and switches to it at
 * once.
 */
package com.baidu.tv.widget.mediaplayer;

import android.media.MediaPlayer;

import com.baidu.tv.util.Logger;

public class InitializedState extends AbstractState {
    final CustomSystemMedisPlayer player;
    /**
     * Null means no path was given; execute then skips setDataSource and only switches.
     */
    private String videoPath = null;

    public InitializedState(CustomSystemMedisPlayer player){
        super(player);
        this.player = player;
    }

    @Override
    public void setVideoPath(String path){
        videoPath = path;
    }

    @Override
    public void prepareAsync(){
        Logger.info("JakePlayer", "initialized prepareAsync.........");
        // A PreparingState chained in by IdleState is reused here, so the seek position it
        // inherited is kept.
        if(nextState == null){
            PreparingState state = new PreparingState(player);
            state.inheritSeekPosition(this);
            nextState = state;
        }

        player.setState(nextState);
    }

    @Override
    public void execute() {
        if(videoPath != null){
            try{
                player.mediaPlayer.setDataSource(videoPath);
                Logger.info("JakePlayer", "initialized execute........."+videoPath);
            }catch (Exception e){
                // If setDataSource fails, the player falls back to a fresh IdleState, the
                // queued state is dropped and the failure goes to the error listener.
                player.state = new IdleState(player);
                player.errorHandler.onError(player.mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                return;
            }
        }

        // Does nothing when no state is queued, which leaves the player Initialized until
        // prepareAsync is sent.
        switchToNextState();
    }

    @Override
    public void enter() {
    }

    @Override
    public void end() {
    }

    @Override
    public PlaybackState name() {
        return PlaybackState.Initialized;
    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        return 0;
    }
}
