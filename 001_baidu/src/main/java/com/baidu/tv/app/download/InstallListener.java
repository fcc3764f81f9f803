/*
 * Callback run right after the installer intent for a downloaded APK is sent.
 */
package com.baidu.tv.app.download;

public interface InstallListener {
    public void startInstall();
}
