/*
 * Receives server update info and decides whether to show a forced update dialog, show an optional
 * update dialog, show a "no new version" toast, or continue to the launcher. A single shared
 * instance holds the latest info and installer, which the dialog listeners read. Update details
 * and the date of the last optional prompt are kept in a private preferences file. On automatic
 * checks, an optional update is offered at most once per calendar day.
 */
package com.baidu.tv.app.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.baidu.tv.app.R;
import com.baidu.tv.app.activity.HelloActivity;
import com.baidu.tv.app.activity.LauncherActivity;
import com.baidu.tv.app.activity.PushUpdateAlertDialogActivity;
import com.baidu.tv.app.dialog.UpdateDialogFragment;
import com.baidu.tv.app.util.ToastUtil;
import com.baidu.tv.data.model.temp.update.CloudTVUpdateInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UpdateManager {
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	private SimpleDateFormat dateFormat;
	private Context context;
	/**
	 * Created by the first getInstances call, so the preferences always come from that first
	 * context.
	 */
	private static UpdateManager instance;

	private boolean forceUpdateFlag;
	CloudTVUpdateInfo updateInfo;
	ApkInstaller installer;

	private UpdateManager(Context context) {
		this.context = context;
		init();
	}

	private void init() {
		
		AppVersion.loadFromContext(context);
		prefs = context.getSharedPreferences("newversioninif", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		// Fixed-width year, month and day digits make string comparison match date order. An empty
		// stored date sorts before any formatted date.
		dateFormat = new SimpleDateFormat("yyyyMMdd");
	}

	private void openLauncher(Context context) {
		if (context instanceof HelloActivity) {
			((HelloActivity) context).startLauncherActivity();
		} else {
			Intent lanuchIntent = new Intent(context, LauncherActivity.class);
			context.startActivity(lanuchIntent);
			((Activity) context).finish();
		}
	}

	private void handleUpdate(Context context, CloudTVUpdateInfo newVersion, int checkType) {
		saveUpdateInfo(newVersion);
		// A null URL is treated the same as having no newer version.
		if (newVersion.getUrl() != null && compareVersion(AppVersion.versionName, newVersion.getVersion()) < 0) {// 存在新版本
			forceUpdateFlag = newVersion.getForce_update() == 1;
			if (forceUpdateFlag) {// 强制更新
				showForceUpdateDialog(context, checkType);
			} else {// 可选更新
				// Only reached for optional updates; forced updates ignore the daily limit.
				final String lastTipDate = getLastTipDate();
				final String currentDate = dateFormat.format(new Date());
				// 判断上次提示时间,决定是否显示
				if (lastTipDate.compareTo(currentDate) < 0) {
					showNormalUpdateDialog(context, checkType);
					saveLastTipDate();
				} else {
					openLauncher(context);
				}
			}
		} else {// 不存在新版本
			openLauncher(context);
		}
	}

	private void saveUpdateInfo(CloudTVUpdateInfo newVersion) {
		if (newVersion != null) {
			prefsEditor.putString("isForceUpdate", "false");
			prefsEditor.putString("newVersionDetail", newVersion.getDetail());
			prefsEditor.putString("newVersionUrl", newVersion.getUrl());
			prefsEditor.putString("newVersion", newVersion.getVersion());
			prefsEditor.putString("package_md5", newVersion.getMd5());
			prefsEditor.commit();
		}
	}

	private void saveLastTipDate() {
		if (prefsEditor != null) {
			String d = dateFormat.format(new Date());
			prefsEditor.putString("lastTipDate", d);
			prefsEditor.commit();
		}
	}

	private String getLastTipDate() {
		return prefs.getString("lastTipDate", "");
	}

	/**
	 * Compares dot-separated parts numerically, padding missing parts with "0". For example, "1.2"
	 * against "1.10" compares 2 with 10 and returns a negative value, and "1.0" against "1"
	 * returns 0. A part that is not a plain integer falls back to string comparison, so "0b"
	 * against "0a" is positive.
	 */
	public static int compareVersion(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			String p = i < x.length ? x[i].trim() : "0";
			String q = i < y.length ? y[i].trim() : "0";
			int c;
			try {
				c = Integer.valueOf(p).compareTo(Integer.valueOf(q));
			} catch (NumberFormatException e) {
				c = p.compareTo(q);
			}
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	public static UpdateManager getInstances(Context context) {
		if (null == instance) {
			instance = new UpdateManager(context);
		}
		return instance;
	}

	public void checkUpdate(Context context, CloudTVUpdateInfo newVersion, int checkType) {
		if (newVersion == null) {
			if (checkType == 2) {
				ToastUtil.makeText(context, R.string.sys_activity_updata_toast_noversion);
			}
		} else {
			// A new installer is made on every check, so the listeners act on the newest URL and
			// version.
			installer = new ApkInstaller(context);
			updateInfo = newVersion;
			switch (checkType) {
			case 1:// 自动检查,启动界面
				handleUpdate(context, newVersion, 1);
				break;
			case 2:// 手动检查更新
				if (newVersion.getUrl() != null && compareVersion(AppVersion.versionName, newVersion.getVersion()) < 0) {
					showNormalUpdateDialog(context, 2);
				} else {
					ToastUtil.makeText(context, R.string.sys_activity_updata_toast_noversion);
				}
				break;
			// Like the automatic path, but it has no daily limit and never opens the launcher.
			// When nothing is newer, it shows a toast and closes the push alert activity.
			case 3:
				saveUpdateInfo(newVersion);
				if (newVersion.getUrl() != null && compareVersion(AppVersion.versionName, newVersion.getVersion()) < 0) {
					forceUpdateFlag = newVersion.getForce_update() == 1;
					if (forceUpdateFlag) {// 强制更新
						showForceUpdateDialog(context, checkType);
					} else {// 可选更新
						showNormalUpdateDialog(context, checkType);
						saveLastTipDate();
					}
				} else {
					ToastUtil.makeText(context, R.string.sys_activity_updata_toast_noversion);
					if (context instanceof PushUpdateAlertDialogActivity) {
						((PushUpdateAlertDialogActivity) context).finish();
					}
				}
				break;
			}
		}
	}

	public boolean forceUpdate() {
		return forceUpdateFlag;
	}

	/**
	 * Returns an empty string if no update info has been saved yet.
	 */
	public String getMd5() {
		return prefs.getString("package_md5", "");
	}

	public CloudTVUpdateInfo getUpdateInfo() {
		return updateInfo;
	}

	/**
	 * updateInfo must already be set by checkUpdate, and context must be an Activity for the cast
	 * and the fragment manager.
	 */
	public void showForceUpdateDialog(Context context, int checkType) {
		UpdateDialogFragment alertDialog = UpdateDialogFragment.newInstance(false, R.string.sys_activity_updata_dialog_message, updateInfo.getDetail(),
				checkType);
		alertDialog.setPositiveClick(new ForceUpdateListener(this, alertDialog));
		alertDialog.show(((Activity) context).getFragmentManager(), "dialog");
	}

	public void showNormalUpdateDialog(Context context, int checkType) {
		UpdateDialogFragment alertDialog = UpdateDialogFragment.newInstance(true, R.string.sys_activity_updata_ok, updateInfo.getDetail(), checkType);
		alertDialog.setPositiveClick(new NormalUpdateListener(this, alertDialog));
		alertDialog.show(((Activity) context).getFragmentManager(), "dialog");
	}
}
