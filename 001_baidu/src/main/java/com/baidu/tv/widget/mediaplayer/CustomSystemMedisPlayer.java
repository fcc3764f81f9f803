/*
 * Presents the Android MediaPlayer as an AVView drawn on its own SurfaceView. Each playback
 * command (set path, start, pause, stop, resume, seek) becomes a Message with a fixed code that is
 * queued on a CommandHandler, which acts through the current AbstractState. Position, duration and
 * playing status are read straight from that state. Listener wrappers created at construction sit
 * between the MediaPlayer and the BVideoView callbacks that the caller supplies later. setState
 * keeps state changes ordered: the old state ends before the new one enters and executes.
 */
package com.baidu.tv.widget.mediaplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.baidu.cyberplayer.core.BVideoView;
import com.baidu.tv.util.Logger;

public class CustomSystemMedisPlayer extends SurfaceView implements
		AVView {

	/**
	 * Created and reset once per view in initPlayer and released in onDestory; nothing here
	 * creates it again after release.
	 */
	MediaPlayer mediaPlayer = null;

	PlayerPreparedListener preparedHandler = null;

	private PlayerBufferCacheListener bufferingHandler = null;

	PlayerErrorListener errorHandler = null;

	private PlayerInfoListener infoHandler = null;

	private PlayerCompletionListener completionHandler = null;

	PlayerSurfaceCallback surfaceCallback = null;

	CommandHandler messageHandler = null;

	AbstractState state = null;

	boolean ready = true;

	public CustomSystemMedisPlayer(Context context) {
		super(context);
		initPlayer();
	}

	public CustomSystemMedisPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPlayer();
	}

	public CustomSystemMedisPlayer(Context context, AttributeSet attr,
			int defStyle) {

		super(context, attr, defStyle);
		initPlayer();
	}

	/**
	 * Every constructor calls this, so each view gets its own MediaPlayer, handler, listeners and
	 * surface callback, and starts in IdleState. The buffering, error, info and completion
	 * wrappers are registered on the MediaPlayer here, before any caller listener exists, so the
	 * later setOn...Listener calls only hand a target to a wrapper.
	 */
	private void initPlayer() {
		Logger.info("JakePlayer", "SystemPlayer init-----------------");
		mediaPlayer = new MediaPlayer();

		mediaPlayer.reset();
		messageHandler = new CommandHandler(this);
		preparedHandler = new PlayerPreparedListener(this);
		bufferingHandler = new PlayerBufferCacheListener(this);
		mediaPlayer.setOnBufferingUpdateListener(bufferingHandler);

		errorHandler = new PlayerErrorListener(this);
		mediaPlayer.setOnErrorListener(errorHandler);

		infoHandler = new PlayerInfoListener(this);
		mediaPlayer.setOnInfoListener(infoHandler);

		completionHandler = new PlayerCompletionListener(this);

		mediaPlayer.setOnCompletionListener(completionHandler);

		surfaceCallback = new PlayerSurfaceCallback(this);

		// Links this view's surface lifecycle to the player through surfaceCallback.
		this.getHolder().addCallback(surfaceCallback);
		state = new IdleState(this);
		Logger.info("JakePlayer", "system player..........");
	}

	/**
	 * The new state's enter and execute both run inside this call, right after the old state's
	 * end.
	 */
	final void setState(AbstractState aState) {
		if (null != state) {
			state.end();
		}

		state = aState;
		if (null != state) {
			state.enter();
			state.execute();
		}
	}

	@Override
	public int getCurrentPosition() {
		// Integer division by 1000 drops the remainder, so a state value of 65432 returns 65.
		return state.getCurrentPosition() / 1000;
	}

	@Override
	public int getDuration() {
		return state.getDuration() / 1000;
	}

	@Override
	public int getVideoHeight() {
		return mediaPlayer.getVideoHeight();
	}

	@Override
	public int getVideoWidth() {
		return mediaPlayer.getVideoWidth();
	}

	@Override
	public boolean isPlaying() {
		return state.isPlaying();
	}

	@Override
	public void onDestory() {
		try {
			// Reset runs before release, and an exception from either is swallowed so the log line
			// still runs.
			mediaPlayer.reset();
			mediaPlayer.release();
		} catch (Exception e) {

		}
		Logger.info("JakePlayer", "Media is released.................");

	}

	@Override
	public void pause() {
		// Removing queued code 2 first collapses repeated pauses into one pending message. The
		// other commands follow the same pattern with their own codes: 0 path, 1 start, 3 stop, 4
		// resume, 5 seek.
		messageHandler.removeMessages(2);
		Message message = new Message();
		message.what = 2;
		messageHandler.sendMessage(message);
	}

	@Override
	public PlayerType player() {
		return PlayerType.SystemPlayer;
	}

	@Override
	public void resume() {
		messageHandler.removeMessages(4);
		Message message = new Message();
		message.what = 4;
		messageHandler.sendMessage(message);
	}

	@Override
	public void seekTo(double paramInt) {
		messageHandler.removeMessages(5);
		Message message = new Message();
		message.what = 5;
		Bundle data = new Bundle();
		// The cast is applied before the multiply, so 12.7 becomes 12 and then 12000 is stored
		// under "seekTo".
		data.putInt("seekTo", (int) paramInt * 1000);
		message.setData(data);
		messageHandler.sendMessage(message);
	}

	@Override
	public void setDecodeMode(int paramInt) {
	}

	@Override
	public void setOnCompletionListener(BVideoView.OnCompletionListener paramOnCompletionListener) {
		// Stores the caller's listener on the completion wrapper, which was already registered
		// with the MediaPlayer.
		completionHandler.setCompleteListener(paramOnCompletionListener);
	}

	@Override
	public void setOnErrorListener(BVideoView.OnErrorListener paramOnErrorListener) {
		errorHandler.setErrorListener(paramOnErrorListener);
	}

	@Override
	public void setOnInfoListener(BVideoView.OnInfoListener paramOnInfoListener) {
		infoHandler.setInfoListener(paramOnInfoListener);
	}

	@Override
	public void setOnPlayingBufferCacheListener(
			BVideoView.OnPlayingBufferCacheListener paramOnPlayingBufferCacheListener) {

		this.bufferingHandler.setBufferCacheListener(paramOnPlayingBufferCacheListener);
	}

	@Override
	public void setOnPreparedListener(BVideoView.OnPreparedListener paramOnPreparedListener) {
		this.preparedHandler.setOnPreparedListener(paramOnPreparedListener);
	}

	@Override
	public void setVideoPath(String path, String context) {
		// A newer path replaces any path message still waiting in the queue.
		messageHandler.removeMessages(0);
		Message message = new Message();
		message.what = 0;
		Bundle data = new Bundle();
		data.putString("path", path);
		message.setData(data);
		messageHandler.sendMessage(message);

	}

	@Override
	public void setVideoScalingMode(int paramInt) {
	}

	@Override
	public void showCacheInfo(boolean paramBoolean) {
	}

	@Override
	public void start() {
		messageHandler.removeMessages(1);
		Message message = new Message();
		message.what = 1;
		messageHandler.sendMessage(message);
	}

	@Override
	public void stopPlayback() {
		messageHandler.removeMessages(3);
		Message message = new Message();
		message.what = 3;
		messageHandler.sendMessage(message);
	}

}
