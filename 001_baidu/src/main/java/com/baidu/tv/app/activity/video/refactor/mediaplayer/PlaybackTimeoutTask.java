/*
 * Runnable posted by CloudPlayer 60 seconds after loading starts; it reports error 1101 only if
 * the player's loadingInProgress flag is still set.
 */
package com.baidu.tv.app.activity.video.refactor.mediaplayer;

class PlaybackTimeoutTask implements Runnable{
    final CloudPlayer player;
    
    PlaybackTimeoutTask(CloudPlayer player){
        this.player = player;
    }
    
    @Override
    public void run() {
        if(player.loadingInProgress){
            player.onError(1101, -1);
        }
    }    
    
}
