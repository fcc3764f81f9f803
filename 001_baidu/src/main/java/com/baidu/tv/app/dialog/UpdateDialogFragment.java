/*
 * Shows an update prompt as an AlertDialog whose title resource, detail text and cancel-button
 * choice come from the arguments newInstance stores. onCreateDialog reads those arguments and then
 * builds the view, so the submit listener must be given through setPositiveClick before the dialog
 * is created. The back key and the cancel button go to HelloBackKeyListener and
 * UpdateButtonListener, which are given this fragment.
 */
package com.baidu.tv.app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.tv.app.R;
import com.baidu.tv.app.activity.HelloActivity;
import com.baidu.tv.app.activity.LauncherActivity;

/**
 * 升级dialog提示对话框.
 * 
 */
public class UpdateDialogFragment extends DialogFragment {
	/**
	 * Attached to the submit button once, in createView; if still null then, the button has no
	 * listener.
	 */
	private View.OnClickListener positiveClickListener;
	// 升级描述
	private TextView detailText;
	// 标题
	private TextView titleText;
	// 取消按钮
	private Button cancelButton;
	// 提交按钮
	private Button submitButton;
	// 是否显示取消按钮标记
	boolean showCancelButton;
	// 来源
	int from;
	private View rootView;

	private View createView() {
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.cloudtv_update_dialog, null);

		detailText = (TextView) rootView.findViewById(R.id.update_detail);
		detailText.setText(getArguments().getString("updatedetail"));
		titleText = (TextView) rootView.findViewById(R.id.update_title);
		// title holds a string resource id, so the int overload of setText is used.
		titleText.setText(getArguments().getInt("title"));
		submitButton = (Button) rootView.findViewById(R.id.submit_btn);
		submitButton.setOnClickListener(this.positiveClickListener);
		// The submit button takes focus first, so the remote's OK key lands on it.
		submitButton.requestFocus();

		cancelButton = (Button) rootView.findViewById(R.id.cancel_btn);
		cancelButton.setOnClickListener(new UpdateButtonListener(this));
		// showCancelButton is set in onCreateDialog before this method runs.
		setCancelButtonVisible(showCancelButton);
		return rootView;
	}

	private void setCancelButtonVisible(boolean isVisible) {
		if (this.cancelButton != null) {
			if (isVisible) {
				cancelButton.setVisibility(View.VISIBLE);
			} else {
				// GONE rather than INVISIBLE, so the hidden button takes no space.
				cancelButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Only a HelloActivity host is replaced by LauncherActivity and finished; any other host just
	 * sees the dialog dismissed.
	 */
	final void goToLauncher() {
		if (getActivity() instanceof HelloActivity) {
			HelloActivity a = (HelloActivity) getActivity();
			a.startActivity(new Intent(a, LauncherActivity.class));
			a.finish();
		}
		dismiss();
	}

	public static UpdateDialogFragment newInstance(boolean isShowCancelBtn, int title, String updatedetail, int from) {
		UpdateDialogFragment updateDialogFragment = new UpdateDialogFragment();
		Bundle b = new Bundle();
		b.putInt("title", title);
		b.putInt("from", from);
		b.putBoolean("isShowCancelBtn", isShowCancelBtn);
		b.putString("updatedetail", updatedetail);
		updateDialogFragment.setArguments(b);
		updateDialogFragment.setCancelable(true);
		return updateDialogFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Theme 0 leaves the theme to DialogFragment's default.
		setStyle(DialogFragment.STYLE_NO_TITLE, 0);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// A missing flag means the cancel button is shown.
		this.showCancelButton = getArguments().getBoolean("isShowCancelBtn", true);
		this.from = getArguments().getInt("from");
		AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
		dialog.setOnKeyListener(new HelloBackKeyListener(this));
		dialog.setView(createView());
		return dialog;
	}

	public void setPositiveClick(View.OnClickListener positiveClick) {
		this.positiveClickListener = positiveClick;
	}

}
