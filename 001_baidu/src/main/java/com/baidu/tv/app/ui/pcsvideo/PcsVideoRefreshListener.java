/*
 * Callback that receives the path and sort field each time a folder listing starts loading.
 */
package com.baidu.tv.app.ui.pcsvideo;

public interface PcsVideoRefreshListener {
    public void onRefresh(String requestPath, String sortType);
}
