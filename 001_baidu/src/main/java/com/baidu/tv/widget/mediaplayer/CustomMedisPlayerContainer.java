/*
 * Hosts one playback view at a time inside a ViewSwitcher and forwards the AVView calls to it, so
 * callers need not know which engine is playing. setVideoPath creates a system player, and
 * ContainerErrorListener may later replace it with a new system or cyber player. Each replacement
 * goes through releasePlayers, which strips the listeners from every child, destroys it and
 * removes it. Client listeners are kept in fields so that setupListeners can give them to each new
 * player, with errors routed through ContainerErrorListener. The callback, runnable and handler
 * fields form the chain that checks the CPU and fetches the native library package.
 */
package com.baidu.tv.widget.mediaplayer;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewSwitcher;

import com.baidu.cyberplayer.core.BVideoView;
import com.baidu.cyberplayer.utils.VersionManager;
import com.baidu.tv.util.Logger;

import java.io.File;

public class CustomMedisPlayerContainer extends ViewSwitcher implements
		AVView {
	/**
	 * Holds the active child, which is null before setVideoPath and after a release; every
	 * forwarding method checks it and returns 0, false or nothing when it is null.
	 */
	AVView player = null;
	Context context;
	private BVideoView.OnPlayingBufferCacheListener bufferCacheListener = null;

	private BVideoView.OnPreparedListener preparedListener = null;

	/**
	 * Kept so that a replacement player can reopen the same source.
	 */
	String videoPath = null;

	public CustomMedisPlayerContainer(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public CustomMedisPlayerContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	/**
	 * 当前播放时间记录
	 */
	double seekPosition = -1;

	/**
	 * 下载链接地址
	 */
	String downloadUrl = "";

	/**
	 * 下载文件存储路径
	 */
	File soFile = null;

	/**
	 * CPU类型
	 */
	VersionManager.CPU_TYPE cpuType;

	/**
	 * CPU检测回调信息
	 */
	public VersionManager.RequestCpuTypeAndFeatureCallback cpuCallback = new CpuTypeCallback(
			this);

	/**
	 * 下载url回调信息
	 */
	VersionManager.RequestDownloadUrlForCurrentVersionCallback downloadUrlCallback = new DownloadUrlCallback(
			this);

	/**
	 * 下载线程
	 */
	Runnable downloadRunnable = new SoDownloader(this);

	/**
	 * The CPU, URL and download steps post their numeric status messages here, including from the
	 * download thread.
	 */
	Handler downloadHandler = new SoDownloadHandler(this);

	private void init() {
	}

	/**
	 * Nulls every listener so that a discarded player no longer calls back into the container.
	 */
	private void clearListeners(AVView aPlayer) {
		if (null != aPlayer) {
			aPlayer.setOnCompletionListener(null);
			aPlayer.setOnInfoListener(null);
			aPlayer.setOnPlayingBufferCacheListener(null);
			aPlayer.setOnPreparedListener(null);
			aPlayer.setOnErrorListener(null);
		}
	}

	/**
	 * Every child is cast to AVView, so only players may be added to this switcher. player is set
	 * to null before the views are removed, so forwarding calls do nothing until a new player is
	 * created.
	 */
	private void releasePlayers() {
		for (int i = 0; i < getChildCount(); i++) {
			Logger.debug("YYY", "i = " + i);
			AVView tmp = (AVView) getChildAt(i);
			if (null != tmp) {
				clearListeners(tmp);
				tmp.onDestory();
				Logger.debug("YYY", "tmp destory");
			}
		}
		this.player = null;
		removeAllViews();
	}

	/**
	 * Replaces any existing player. Because the new view is the only child, index 0 plus
	 * setDisplayedChild(0) shows it. Focus is turned off on the player view.
	 */
	final AVView createSystemPlayer() {
		releasePlayers();
		CustomSystemMedisPlayer aPlayer = new CustomSystemMedisPlayer(
				getContext());

		addView(aPlayer, 0);
		setupListeners(aPlayer);
		setDisplayedChild(0);
		aPlayer.setVisibility(View.VISIBLE);
		aPlayer.setFocusable(false);
		aPlayer.setFocusableInTouchMode(false);
		return aPlayer;
	}

	/**
	 * Works the same way as createSystemPlayer but builds the cyber player and turns off its cache
	 * info display.
	 */
	final AVView createCyberPlayer() {
		releasePlayers();
		CustomBaiduCyberPlayer aPlayer = new CustomBaiduCyberPlayer(
				getContext());

		addView(aPlayer, 0);
		setupListeners(aPlayer);
		setDisplayedChild(0);
		aPlayer.setVisibility(View.VISIBLE);
		aPlayer.showCacheInfo(false);
		aPlayer.setFocusable(false);
		aPlayer.setFocusableInTouchMode(false);
		return aPlayer;
	}

	@Override
	public int getCurrentPosition() {
		return null != player ? player.getCurrentPosition() : 0;
	}

	@Override
	public int getDuration() {
		return null != player ? player.getDuration() : 0;
	}

	@Override
	public int getVideoHeight() {
		return null != player ? player.getVideoHeight() : 0;
	}

	@Override
	public int getVideoWidth() {
		return null != player ? player.getVideoWidth() : 0;
	}

	@Override
	public boolean isPlaying() {
		return null != player ? player.isPlaying() : false;
	}

	@Override
	public void onDestory() {
		releasePlayers();
	}

	private BVideoView.OnCompletionListener completionListener = null;

	BVideoView.OnErrorListener errorListener = null;

	/**
	 * The client's errorListener is never set on a player directly. It is wrapped by
	 * ContainerErrorListener, which reads the field on each error, so a later change takes effect
	 * at once.
	 */
	private void setErrorListener(AVView aPlayer) {
		aPlayer.setOnErrorListener(new ContainerErrorListener(this));
	}

	private void setupListeners(AVView aPlayer) {
		if (null != aPlayer) {
			aPlayer.setOnCompletionListener(completionListener);
			aPlayer.setOnInfoListener(infoListener);
			aPlayer.setOnPlayingBufferCacheListener(bufferCacheListener);
			aPlayer.setOnPreparedListener(preparedListener);
			setErrorListener(aPlayer);
		}
	}

	@Override
	public void pause() {
		if (null != player) {
			player.pause();
		}
	}

	@Override
	public PlayerType player() {
		return PlayerType.UniversalPlayer;
	}

	@Override
	public void resume() {
		if (null != player) {
			player.resume();
		}
	}

	/**
	 * The position is stored even when it is negative or there is no player, so a recreated player
	 * can seek to it. Only values above -1 are forwarded.
	 */
	@Override
	public void seekTo(double paramInt) {
		this.seekPosition = paramInt;
		if (null != player) {
			if (paramInt > -1) {
				player.seekTo(paramInt);
			}
		}
	}

	@Override
	public void setDecodeMode(int paramInt) {
		if (null != player) {
			player.setDecodeMode(paramInt);
		}
	}

	@Override
	public void setOnCompletionListener(
			BVideoView.OnCompletionListener aPlayer) {
		completionListener = aPlayer;
		if (null != player) {
			player.setOnCompletionListener(aPlayer);
		}
	}

	@Override
	public void setOnErrorListener(BVideoView.OnErrorListener aPlayer) {
		// Stores the listener, then gives the active player a new wrapper.
		errorListener = aPlayer;
		if (null != player) {
			setErrorListener(player);
		}
	}

	private BVideoView.OnInfoListener infoListener = null;

	@Override
	public void setOnInfoListener(BVideoView.OnInfoListener aPlayer) {
		infoListener = aPlayer;
		if (null != player) {
			player.setOnInfoListener(aPlayer);
		}
	}

	@Override
	public void setOnPlayingBufferCacheListener(
			BVideoView.OnPlayingBufferCacheListener paramOnPlayingBufferCacheListener) {
		bufferCacheListener = paramOnPlayingBufferCacheListener;
		if (null != player) {
			player.setOnPlayingBufferCacheListener(paramOnPlayingBufferCacheListener);
		}
	}

	@Override
	public void setOnPreparedListener(
			BVideoView.OnPreparedListener paramOnPreparedListener) {

		preparedListener = paramOnPreparedListener;
		if (null != player) {
			player.setOnPreparedListener(preparedListener);
		}
	}

	@Override
	public void setVideoPath(String path, String context) {

		// A null or empty second argument makes the call do nothing, leaving videoPath and the
		// player unchanged.
		if (null != context && context.length() > 0) {
			this.videoPath = path;
			// 已有系统播放器时直接复用
			boolean show = null != player
					&& PlayerType.SystemPlayer == player.player();
			// A cyber player, or no player at all, is replaced by a new system player, so each new
			// path starts on the system engine.
			if (!show) {
				player = createSystemPlayer();
			}
			player.setVideoPath(path, context);

		}

	}

	@Override
	public void setVideoScalingMode(int paramInt) {
		if (null != player) {
			player.setVideoScalingMode(paramInt);
		}
	}

	@Override
	public void showCacheInfo(boolean paramBoolean) {
		if (null != player) {
			player.showCacheInfo(paramBoolean);
		}
	}

	@Override
	public void start() {
		if (null != player) {
			player.start();
		}
	}

	@Override
	public void stopPlayback() {
		if (null != player) {
			player.stopPlayback();
		}
	}
}
