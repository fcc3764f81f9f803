/*
 * Shows the update screen and keeps its UpdateManager across configuration changes.
 * onRetainNonConfigurationInstance hands the current manager to the framework, and
 * restoreUpdateTask reads it back on creation and when the check button is clicked.
 */
package com.baidu.tv.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.baidu.tv.app.R;
import com.baidu.tv.app.update.UpdateManager;

public class AppUpdateActivity extends Activity {
	// Variable to manage update action
	private UpdateManager updateTask;

	public void onClickCheckButton(View v) {
		restoreUpdateTask();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_update_activity);
		// Turns off HTTP keep-alive for the whole process, so connections are not reused.
		System.setProperty("http.keepAlive", "false");
		restoreUpdateTask();
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		return updateTask;
	}

	// takes back the update task retained across a configuration change
	private void restoreUpdateTask() {
		updateTask = (UpdateManager) getLastNonConfigurationInstance();
		if (updateTask != null) {
		}
	}
}
