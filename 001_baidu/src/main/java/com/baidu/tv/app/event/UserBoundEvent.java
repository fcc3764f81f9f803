package com.baidu.tv.app.event;

/**
 * Posted when the push service has bound this device; carries the push user id.
 */
public class UserBoundEvent {

    public final String pushId;

    public UserBoundEvent(String pushId) {
        this.pushId = pushId;
    }
}
