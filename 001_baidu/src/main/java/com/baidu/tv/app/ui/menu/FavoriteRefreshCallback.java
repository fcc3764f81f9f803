/*
 * Callback that FavoriteListManager runs after a favorite add or removal succeeds.
 */
package com.baidu.tv.app.ui.menu;

public interface FavoriteRefreshCallback {
    public void refreshFavoriteList();
}
