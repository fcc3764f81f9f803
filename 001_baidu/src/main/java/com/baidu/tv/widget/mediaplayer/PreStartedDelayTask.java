/*
 * Runs after the 900 ms delay posted by PreStartedState.execute. It moves to the queued state, or
 * else to a new StartedState that keeps the same seek position.
 */
package com.baidu.tv.widget.mediaplayer;

class PreStartedDelayTask implements Runnable{

    final PreStartedState owner;
    PreStartedDelayTask(PreStartedState owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        if(!owner.switchToNextState()){
            StartedState nextState = new StartedState(owner.player);
            nextState.inheritSeekPosition(owner);
            owner.player.setState(nextState);
        }
    }
}
