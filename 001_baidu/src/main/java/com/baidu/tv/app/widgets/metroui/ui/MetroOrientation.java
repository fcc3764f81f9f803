/*
 * Axes along which the metro grid may scroll.
 */
package com.baidu.tv.app.widgets.metroui.ui;

/**
 * MetroUI布局方向.
 */
public enum MetroOrientation {
	All,
	Vertical, 
	Horizontal, 
}
