/*
 * Tags which engine an AVView wraps; the container reports UniversalPlayer for itself.
 */
package com.baidu.tv.widget.mediaplayer;

public enum PlayerType {
	SystemPlayer,

	CyberPlayer,

	UniversalPlayer
}
