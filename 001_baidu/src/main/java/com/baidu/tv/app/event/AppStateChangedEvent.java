package com.baidu.tv.app.event;

/**
 * Posted when the app list closes, so the favourite-app tiles can be refreshed.
 */
public class AppStateChangedEvent {
}
