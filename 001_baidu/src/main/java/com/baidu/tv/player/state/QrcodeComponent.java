/*
 * Player state in which only resume and progress refresh do anything: resume returns control to
 * the host's play status and resumes the AV view, returning true. Pause returns false.
 */
package com.baidu.tv.player.state;

import com.baidu.tv.player.MediaPlayerController;

public class QrcodeComponent extends PlayerComponent {

	public QrcodeComponent(MediaPlayerController host,
			PlayerViewCallback view) {
		super(host, view);
	}

	@Override
	public void play() {
		
		
	}

	@Override
	public boolean pause() {
		return false;
	}

	@Override
	public boolean resume() {
		host.setPlayerStatus(host.getPlayStatus());
		avView.resume();
		return true;
	}

	@Override
	public void prepare() {
		
	}

	@Override
	public void exit() {
		
	}

	@Override
	public void rapidPlay() {
		
	}

	@Override
	public void fullScreen() {
		
	}

	@Override
	public void updateProgress() {
		
		// The refresh is the same as in the other components: type 1 labels the position, type 0
		// the duration.
		int progressNow = view.getAVView().getCurrentPosition();
		int progressMax = view.getAVView().getDuration();

		view.updateTextViewWithTimeFormat(1, progressNow);
		view.updateTextViewWithTimeFormat(0, progressMax);
		view.setSeekBar(progressNow, progressMax);
	}

}
