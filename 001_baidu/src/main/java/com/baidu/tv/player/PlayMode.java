/*
 * Play modes, each with the fixed integer that the click listeners save to preferences.
 */
package com.baidu.tv.player;

public enum PlayMode {
	Play_Random(0), Play_Single(1), Play_List(2), ;

	private final int value;

	PlayMode(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
