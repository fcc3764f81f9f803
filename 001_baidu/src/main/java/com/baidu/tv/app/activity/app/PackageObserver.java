/*
 * Callbacks that AppInfoManager invokes after each package add or removal, passing its replacing
 * flag unchanged.
 */
package com.baidu.tv.app.activity.app;

import android.content.pm.PackageInfo;

/**
 * 监听package的添加，更新和删除
 * 
 */
public interface PackageObserver {

	public void onPackageAdded(PackageInfo pi,boolean replacing);

	public void onPackageRemoved(String packageName, boolean replacing);
}
