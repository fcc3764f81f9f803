/*
 * Lifecycle states CyberPlayer moves through: idle, sniffing metadata, preparing, playing.
 */
package com.baidu.cyberplayer.core;

enum PLAYER_STATUS {
    PLAYER_IDLE,
    PLAYER_SNIFFERMETADATA,
    PLAYER_PREPARING,
    PLAYER_PLAYING
}
