/*
 * Names three player phases (idle, preparing and prepared) and carries no data.
 */
package com.baidu.tv.player;

public enum PlayerPhase {
	PLAYER_IDLE,        
	PLAYER_PREPARING,	
	PLAYER_PREPARED
}
