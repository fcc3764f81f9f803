/*
 * Dispatches numbered command messages to the current state of a CustomSystemMedisPlayer on the
 * handler's thread. Code 0 resets to Idle and sets a source, 1 asks to prepare, 2 pauses, 3 stops,
 * 4 starts and 5 seeks; any other code is ignored. Each command goes to whatever state is current,
 * so its effect depends on that stage.
 */
package com.baidu.tv.widget.mediaplayer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class CommandHandler extends Handler {
    final CustomSystemMedisPlayer player;
    CommandHandler(CustomSystemMedisPlayer player){
        this.player = player;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: // set source
                // Any non-Idle state is ended and replaced by a fresh IdleState assigned directly;
                // its enter resets the media player before the new path is applied.
                if (PlaybackState.Idle != player.state.name()) {
                    player.state.end();
                    IdleState idleState = new IdleState(player);
                    player.state = idleState;
                    player.state.enter();
                }

                Bundle data = msg.getData();
                if (data != null) {
                    String videoPath = data.getString("path");
                    // A null or empty path leaves the player in Idle with no source set.
                    if (videoPath != null && videoPath.length() > 0) {
                        // InitializedState
                        player.state.setVideoPath(videoPath);
                    }
                }
                break;
            case 1:
                // PreparingState/PreparedState/
                player.state.prepareAsync();
                break;
            case 3:
                // StoppedState/Stop
                player.state.stop();
                break;
            case 2:
                // PauseState/Pause
                player.state.pause();
                break;
            case 4:
                // StartedState/Start
                player.state.start();
                break;
            case 5: // seek
                data = msg.getData();
                if (data != null && data.containsKey("seekTo")) {
                    int seekTo = data.getInt("seekTo");
                    // Negative targets are dropped; for example, a seekTo of -1 never reaches the
                    // state.
                    if (seekTo >= 0){
                        try {
                            player.state.seekTo(seekTo);
                        }catch (Exception e){
                            e.toString();
                        }

                    }
                }

                break;
            default:
                break;
        }

    }
}
