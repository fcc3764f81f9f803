/*
 * Binds the media player's display to the player's surface holder when the surface is created or
 * when playback starts. When the surface is destroyed, it paints the surface black.
 */
package com.baidu.tv.widget.mediaplayer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.SurfaceHolder;

class PlayerSurfaceCallback implements SurfaceHolder.Callback {

    final CustomSystemMedisPlayer player;

    PlayerSurfaceCallback(CustomSystemMedisPlayer player){
        this.player = player;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        bindDisplay();
    }

    private void bindDisplay() {
        // Checks the player's own holder, not the callback's argument. An invalid surface leaves
        // the display unbound until a later call.
        if(player.getHolder().getSurface().isValid()){
            player.mediaPlayer.setDisplay(player.getHolder());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if(holder != null){
            // lockCanvas can return null, and then nothing is drawn.
            Canvas canvas = holder.lockCanvas();
            if(canvas != null){
                canvas.drawColor(Color.BLACK);
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }

    /**
     * Lets a playback stage rebind the display when the surface already exists.
     */
    public void started() {
        bindDisplay();
    }
}
