/*
 * Callbacks the subtitle engine needs from the player: the load outcome, whether playback is
 * running, new caption text, and the position in seconds.
 */
package com.baidu.tv.player.subtitle;

import com.baidu.tv.data.model.SubtitleInfo;

public interface SubtitleListener {

	/**
	 * 加载字幕完成
	 */
	public void loadingFinish(SubtitleInfo subtitle, boolean success,
			String loadingDesc);

	/**
	 * 当前播放器是否正在播放
	 */
	public boolean isPlaying();

	/**
	 * 更新字幕
	 */
	public void onUpdateText(String message);

	/**
	 * 获取当前播放时间（秒）
	 */
	public int getCurrentPosition();
}
