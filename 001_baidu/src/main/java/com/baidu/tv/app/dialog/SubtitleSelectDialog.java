/*
 * Frameless menu dialog for choosing a subtitle. The host activity must implement
 * MenuPcsOperationListener, whose subtitle controller supplies the list and the current choice and
 * receives the new one. The static show adds the dialog in a back-stack transaction, and
 * closeDialog pops that stack after a row click or when MenuKeyListener sees the menu key.
 */
package com.baidu.tv.app.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.tv.app.R;
import com.baidu.tv.data.model.SubtitleInfo;

import java.util.List;

/**
 * 字幕选择
 */
public final class SubtitleSelectDialog extends DialogFragment implements
		AdapterView.OnItemClickListener {

	/**
	 * Set in onAttach, so onCreateView and onItemClick depend on the dialog being attached first.
	 */
	private MenuPcsOperationListener listener;
	private SubtitleAdapter adapter;
	private ListView listView;

	private void showSubtitles(List<SubtitleInfo> list) {
		// Skips the update while the fragment is being removed. Otherwise it builds a fresh
		// adapter and, for a non-empty list, focuses the first row so key navigation starts there.
		if (!this.isRemoving()) {
			this.adapter = new SubtitleAdapter(this, list);
			this.listView.setAdapter(this.adapter);
			if (this.adapter.getCount() > 0) {
				this.listView.requestFocus();
				this.listView.setSelection(0);
			}
		}
	}

	/**
	 * Depends on show having put the dialog on the back stack, since popping the top entry undoes
	 * that transaction. Does nothing when no activity is attached.
	 */
	final void closeDialog() {
		FragmentActivity activity = getActivity();
		if (activity != null) {
			FragmentManager fragmentManager = activity.getSupportFragmentManager();
			if (fragmentManager != null) {
				fragmentManager.popBackStack();
			}
		}
	}

	private static SubtitleSelectDialog newInstance() {
		return new SubtitleSelectDialog();
	}

	public static void show(FragmentActivity activity) {
		FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
		Fragment prev = activity.getSupportFragmentManager().findFragmentByTag(
				"menu_videoplay_pcs_dialog");
		if (prev != null) {
			ft.remove(prev);
		}
		ft.addToBackStack(null);

		DialogFragment newFragment = newInstance();
		newFragment.show(ft, "menu_videoplay_pcs_dialog");
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement the interface fails at attach time, with a message
			// naming that host.
			this.listener = (MenuPcsOperationListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnMenuPcsOperationListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_FRAME, R.style.DialogStyleVideoplayMenuPcs);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.dialog_menu_videoplay_pcs_subtitles_select, container);

		this.listView = (ListView) view.findViewById(R.id.listview);
		this.listView.setOnItemClickListener(this);

		List<SubtitleInfo> lists = this.listener.getSubtitleController()
				.getPcsSubtitleList();
		showSubtitles(lists);
		// This loop moves the selection from the first row to the row equal to the controller's
		// current subtitle. It does not stop at a match, so the last equal row wins.
		if (this.adapter != null) {
			for (int i = 0; i < this.adapter.getCount(); i++) {
				SubtitleInfo info = lists.get(i);
				if (info != null
						&& info.equals(this.listener.getSubtitleController()
								.getCurSubtitleInfo())) {
					this.listView.requestFocus();
					this.listView.setSelection(i);
				}
			}
		}

		getDialog().setOnKeyListener(new MenuKeyListener(this));

		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		if (this.adapter != null) {
			// Picking a row makes it the controller's current subtitle and then closes the dialog;
			// a null entry is ignored.
			SubtitleInfo info = this.adapter.getItem(position);
			if (info != null) {
				this.listener.getSubtitleController().setCurSubtitleInfo(info);
				closeDialog();
			}
		}
	}

}
