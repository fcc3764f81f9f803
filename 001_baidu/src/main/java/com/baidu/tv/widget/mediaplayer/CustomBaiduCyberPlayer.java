/*
 * Adapts the BVideoView cyber player to the AVView interface used by CustomMedisPlayerContainer.
 * Each constructor forwards to the matching BVideoView constructor and logs the creation; the
 * container builds it with the single-Context constructor.
 */
package com.baidu.tv.widget.mediaplayer;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.cyberplayer.core.BVideoView;
import com.baidu.tv.util.Logger;

public class CustomBaiduCyberPlayer extends BVideoView implements AVView {

	public CustomBaiduCyberPlayer(Context context, AttributeSet attrs, int defStyle,
			String libName) {
		super(context, attrs, defStyle, libName);
		Logger.info("JakePlayer", "cyber player..........");
	}

	public CustomBaiduCyberPlayer(Context context, AttributeSet attrs, String libName) {
		super(context, attrs, libName);
		Logger.info("JakePlayer", "cyber player..........");
	}

	public CustomBaiduCyberPlayer(Context context, String libName) {
		super(context, libName);
		Logger.info("JakePlayer", "cyber player..........");
	}

	public CustomBaiduCyberPlayer(Context paramContext) {
		super(paramContext);
		Logger.info("JakePlayer", "cyber player..........");
	}

	public CustomBaiduCyberPlayer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		Logger.info("JakePlayer", "cyber player..........");
	}

	public CustomBaiduCyberPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		Logger.info("JakePlayer", "cyber player..........");
	}

	@Override
	public PlayerType player() {
		// ContainerErrorListener checks this tag and attempts no recovery for this type, so every
		// error from this player reaches the client listener.
		return PlayerType.CyberPlayer;
	}

	@Override
	public void onDestory() {

	}

	@Override
	public void setVideoPath(String path, String contxt) {
		this.setVideoPath(path);
	}
}
