/*
 * Title-less confirmation dialog with a message and two buttons, built through create, which packs
 * the texts into the arguments Bundle and keeps the two click listeners in fields. The static
 * currentInstance holds the last instance made by create and is read by AlertDialogBuilder. The
 * positive button runs the caller's listener directly and does not close the dialog by itself,
 * while the cancel button goes through CustomAlertCancelListener, which dismisses first. The
 * static dismiss removes whatever fragment holds the "questionDialog" tag, which QrDialogBuilder
 * also uses.
 */
package com.baidu.tv.app.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.tv.app.R;

/**
 * 自定义对话框
 */
public class CustomAlertDialog extends DialogFragment {

	private View.OnClickListener positiveListener;
	/**
	 * Package-visible so CustomAlertCancelListener can run it after dismissing.
	 */
	View.OnClickListener negativeListener;
	static CustomAlertDialog currentInstance;

	static CustomAlertDialog create(String title, String message,
			String positiveButtonText, View.OnClickListener positiveListener,
			String negativeButtonText, View.OnClickListener negativeListener) {
		currentInstance = new CustomAlertDialog();

		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("message", message);
		args.putString("positiveButtonText", positiveButtonText);
		args.putString("negativeButtonText", negativeButtonText);
		currentInstance.setArguments(args);
		currentInstance.positiveListener = positiveListener;
		currentInstance.negativeListener = negativeListener;
		return currentInstance;
	}

	public static void dismiss(FragmentActivity activity) {
		FragmentManager fm = activity.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		Fragment prev = fm.findFragmentByTag("questionDialog");
		if (prev != null) {
			ft.remove(prev);
		}
		ft.commit();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Texts come from the arguments set by create, and a missing key yields a null text.
		Bundle bundle = getArguments();
		View view = inflater.inflate(R.layout.custom_alertdialog, null);

		TextView message = (TextView) view.findViewById(R.id.message);
		message.setText(bundle.getString("message"));

		Button submit = (Button) view.findViewById(R.id.submit_btn);
		submit.setText(bundle.getString("positiveButtonText"));
		submit.setOnClickListener(positiveListener);
		Button cancel = (Button) view.findViewById(R.id.cancel_btn);
		cancel.setText(bundle.getString("negativeButtonText"));
		cancel.setOnClickListener(new CustomAlertCancelListener(this));
		return view;
	}
}
