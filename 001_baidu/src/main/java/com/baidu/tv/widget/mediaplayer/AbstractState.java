/*
 * Base for each stage of a state machine wrapped around player.mediaPlayer. A state may hold a
 * queued nextState, which switchToNextState hands to player.setState. Stages build their successor
 * and pass seekPosition along with inheritSeekPosition, so a seek requested early survives into a
 * later stage. Commands a subclass does not override do nothing here.
 */
package com.baidu.tv.widget.mediaplayer;

public abstract class AbstractState{
    final CustomSystemMedisPlayer player;
    protected AbstractState  nextState;
    /**
     * -1 means no seek was requested; the stages that seek act only on values above zero.
     */
    protected int seekPosition;

    public AbstractState(CustomSystemMedisPlayer player) {
        this.player = player;
        nextState = null;
        seekPosition = -1;
    }

    protected void inheritSeekPosition(AbstractState last){
        if(last != null){
            seekPosition = last.seekPosition;
        }
    }

    /**
     * Returns false when nothing is queued, so the caller can build its default successor instead.
     */
    protected boolean switchToNextState(){
        boolean switched = false;
        if(nextState != null){
            switched = true;
            player.setState(nextState);
        }

        return switched;
    }

    public void setVideoPath(String path){}

    public void setNextState(AbstractState state){
        nextState = state;
    }

    public void prepareAsync(){ }

    // take actions when state start-up
    public abstract void enter();

    // take actions when state end
    public abstract void end();

    // take actions when state be executed
    public abstract void execute();

    // what's the name of this state
    public abstract PlaybackState name();

    public void start(){}

    public void pause(){}

    public void resume(){}

    /**
     * Asks the media player directly; the early stages override this.
     */
    public boolean isPlaying(){
        return player.mediaPlayer.isPlaying();
    }

    public void seekTo(int position){
        seekPosition = position;
    }

    public abstract int getDuration();

    public abstract int getCurrentPosition();

    public void stop(){ }
}
