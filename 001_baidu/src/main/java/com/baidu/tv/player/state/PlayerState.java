/*
 * Actions that every player state must answer; pause and resume return a boolean.
 */
package com.baidu.tv.player.state;

public interface PlayerState {

	void play();

	boolean pause();

	boolean resume();

	void prepare();

	void exit();

	void updateProgress();

	void rapidPlay();

	void fullScreen();

}
