package com.baidu.tv.widget.mediaplayer;

/**
 * Order matters: PlayerErrorListener compares ordinals against Started.
 */
enum PlaybackState{
	// inital
	Idle,
	// setDataSource initialized
	Initialized,
	// performing mediaPlayer.prepareAsync
	Preparing,
	// prepared and ready to play
	Prepared,
	// mediaPlayer.start
	PreStarted,
	Started,
	Stop, Pause
}
