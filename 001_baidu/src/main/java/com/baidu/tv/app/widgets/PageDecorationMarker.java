package com.baidu.tv.app.widgets;

/**
 * Marker interface.
 */
interface PageDecorationMarker {

}
