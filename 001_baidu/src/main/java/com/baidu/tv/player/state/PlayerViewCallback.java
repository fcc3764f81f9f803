/*
 * Contract between the player logic and the screen that hosts it. Callers use it to reach widgets
 * such as the AV view, seek bar, play button and control bar, to show or hide loading, caching,
 * error and QR-code views, and to register click and seek-bar listeners. In the shown code, each
 * state component refreshes the time labels and seek bar through getAVView,
 * updateTextViewWithTimeFormat and setSeekBar.
 */
package com.baidu.tv.player.state;

import android.support.v4.app.FragmentActivity;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.baidu.tv.data.model.Music;
import com.baidu.tv.widget.TextProgressBar;
import com.baidu.tv.widget.mediaplayer.AVView;

public interface PlayerViewCallback {
	
	FragmentActivity getActivity();
	
	RelativeLayout getControlBar();
	
	void setPlayButtonStatus(boolean playing);
	
	void showVideoLoadProgressBar(boolean show,boolean connected);
	
	void showCachingBar(boolean show);
	
	//播放模式的高亮
	void setPlayModeHighLight(int playMode);
	
	void setVideoLoadingLayout(boolean connected);
	
	boolean getIsLoadMusicListFinished();
	
	/**
	 * 播放发生错误的时候，显示错误信息
	 * @param message  错误信息
	 */
	void showPlayErrorInfo(int code,String message);
	
	//展示前一首或者后一首的图片
	void setMusicNextOrPreviousIV(int type,Music nextType);
	
	void showVideNameAndResolution(int playState,int resolution);
	
	void setQrcodeTipVisibility(boolean show);
	
	/**
	 * 设置Title显示“歌名”和“歌手”
	 */
	void setMusicNameAndSingerInfo(String urlTitle, String urlAuthor, int type);
	
	/**
	 * 将播放的进度放送到服务器
	 * @param duration     即为时间
	 */
	void uploadPlayProgress(int sourceType,int duration);
	
	void continuePlayNextEpisode(int duration);
	
	void notifyPlayOKUrl(int duration,int playUrlIndex,int resolution);
	
	void showVideoLastStamp();
	
	void testNextSnifferUrl(int playUrlIndex);
	
	
	void setPlayButtonListener(OnClickListener listener);
	
	void setRapidForwardButtonListener(OnClickListener listener);
	
	void setRapidBackButtonListener(OnClickListener listener);
	
	void showVideoSource();
	
	void setSeekBarListener(OnSeekBarChangeListener listener);
	
	/**
	 * The state components pass type 1 with the current position and type 0 with the total
	 * duration.
	 */
	void updateTextViewWithTimeFormat(int type,int duration);
	
	/**
	 * The components pass the AV view's current position and duration here, unchanged.
	 */
	void setSeekBar(int currentPostion, int duration);
	
	TextProgressBar getSeekBar();
	
	void enableSwitchResolutionButton();
	
	ImageButton getPlayButton();
	
	void finishActivity();
	
	
	//显示或隐藏播放器播放、后退、快进、全屏的控图
	void showLoadViewStatus(boolean show);
	
	void setDefaultMusicBackgroud();

	ImageView getMusicThumbIV();
	
	ImageView getMusicBackgroudIV();
	
	void setImageQrcode();
	
	void scalePlayView(int width,int height);
	
	/**
	 * PlayerComponent calls this in its constructor, so it must already return the player's view
	 * when a state is created.
	 */
	AVView getAVView();
	

	void setComponentVisible(PlayerComponent comopnent);
	
	
	void setPlayLastListener(OnClickListener listener);
	
	void setPlayNextListener(OnClickListener listener);

}
