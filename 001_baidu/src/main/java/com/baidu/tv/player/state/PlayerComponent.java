/*
 * Shared base for player states: each state keeps the controller it drives, the view callback, and
 * the AV view that is read from that callback once, at construction.
 */
package com.baidu.tv.player.state;

import com.baidu.tv.player.MediaPlayerController;
import com.baidu.tv.widget.mediaplayer.AVView;

public abstract class PlayerComponent implements PlayerState {

	protected MediaPlayerController host = null;
	protected AVView avView = null;
	protected PlayerViewCallback view = null;

	public PlayerComponent(MediaPlayerController host,
			PlayerViewCallback view) {
		this.host = host;
		this.view = view;
		// This is read only once, so a state keeps whichever AV view the callback returned when
		// the state was built.
		this.avView = view.getAVView();
	}
	
}
