package com.baidu.tv.app.event;

/**
 * Posted once the device is registered with the server; true when the registration succeeded.
 */
public class LoginEvent {

    public final boolean success;

    public LoginEvent(boolean success) {
        this.success = success;
    }
}
