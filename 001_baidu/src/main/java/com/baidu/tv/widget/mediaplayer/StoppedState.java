/*
 * Stage whose execute stops the media player; duration and position are still read from it.
 * Restarting goes back through preparation: prepareAsync switches to a queued or new
 * PreparingState, and start does the same.
 */
package com.baidu.tv.widget.mediaplayer;

public class StoppedState extends AbstractState {
    final CustomSystemMedisPlayer player;

    public StoppedState(CustomSystemMedisPlayer player) {
        super(player);
        this.player = player;
    }

    @Override
    public void execute() {
        player.mediaPlayer.stop();
    }

    @Override
    public void enter() {
    }

    @Override
    public void end() {
    }

    @Override
    public PlaybackState name() {
        return PlaybackState.Stop;
    }

    @Override
    public void prepareAsync() {
        if(nextState == null){
            PreparingState state = new PreparingState(player);
            // Carries the seek position forward, so a seek set while stopped is applied by
            // PreStartedState after preparation.
            state.inheritSeekPosition(this);
            nextState = state;
        }

        player.setState(nextState);
    }

    @Override
    public void start() {
        prepareAsync();
    }

    @Override
    public int getDuration() {
        return player.mediaPlayer.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return player.mediaPlayer.getCurrentPosition();
    }
}
