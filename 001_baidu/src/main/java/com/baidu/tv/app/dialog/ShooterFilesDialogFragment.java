/*
 * Dialog that lists the subtitle files for one file id and lets the user pick one. The id comes
 * from the arguments set by show; onCreateView takes the list cached in the host's
 * SubtitleController and, only if none is cached, clears the list and starts a download search
 * whose ShooterFilesRequestCallback later calls showSubtitles or showLoading. Picking a non-null
 * row stores a new current SubtitleInfo in the controller and closes the whole menu. The host must
 * implement MenuPcsOperationListener, checked in onAttach.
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
import com.baidu.tv.cloud.CloudTvImpl;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public final class ShooterFilesDialogFragment extends DialogFragment implements AdapterView.OnItemClickListener {

	/**
	 * Set in onAttach from the host activity; also read by ShooterFilesRequestCallback to cache
	 * results.
	 */
	MenuPcsOperationListener listener;

	private ListView subtitleListView;

	private View emptyView;

	private SubtitleListAdapter subtitleAdapter;

	// The request manager holds its listeners weakly; the search's callback is kept here.
	private ShooterFilesRequestCallback searchCallback;

	/**
	 * Each call builds a new adapter, and a null list shows an empty one. Skipped once the
	 * fragment is being removed, since a request callback can still arrive after that.
	 */
	void showSubtitles(List<SubtitleInfo> items) {
		if (isRemoving())
			return;
		subtitleAdapter = new SubtitleListAdapter(this, items);
		subtitleListView.setAdapter(subtitleAdapter);
		if (subtitleAdapter.getCount() > 0) {
			subtitleListView.requestFocus();
			subtitleListView.setSelection(0);
		}
	}

	private void searchSubtitles(String fileid) {
		// Empties the list first so rows from an earlier id do not stay visible while the request
		// runs.
		showSubtitles(null);
		subtitleListView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		searchCallback = new ShooterFilesRequestCallback(this, fileid);
		CloudTvImpl.getInstance(getActivity()).searchShooterDownload(fileid, searchCallback);
	}

	// true hides the list and shows the empty view
	void showLoading(boolean show) {
		if (show) {
			subtitleListView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			// Focus moves to the empty view so it does not stay on the hidden list.
			emptyView.requestFocus();
		} else {
			subtitleListView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
	}

	// pops the whole menu back stack, including its first entry
	final void closeMenu() {
		FragmentActivity activity = getActivity();
		if (activity != null) {
			FragmentManager fm = activity.getSupportFragmentManager();
			if (fm != null && fm.getBackStackEntryCount() > 0) {
				// With, say, the gzip dialog and this dialog as two entries, popping from entry 0
				// inclusive removes both.
				fm.popBackStack(fm.getBackStackEntryAt(0).getId(),
						FragmentManager.POP_BACK_STACK_INCLUSIVE);
			}
		}
	}

	private static ShooterFilesDialogFragment createInstance() {
		return new ShooterFilesDialogFragment();
	}

	public static void show(FragmentActivity activity, String fileid) {
		FragmentTransaction transaction = activity
				.getSupportFragmentManager().beginTransaction();
		Fragment chooser = activity.getSupportFragmentManager()
				.findFragmentByTag("menu_videoplay_pcs_dialog");
		// Any dialog under the shared tag is removed in the same transaction, so this one replaces
		// it; the back stack entry lets the back key restore it.
		if (chooser != null) {
			transaction.remove(chooser);
		}
		transaction.addToBackStack(null);

		ShooterFilesDialogFragment menuDialog = createInstance();
		Bundle arguments = new Bundle();
		arguments.putString("bundle_fileid", fileid);
		menuDialog.setArguments(arguments);
		menuDialog.show(transaction, "menu_videoplay_pcs_dialog");
	}

	@Override
	public void onAttach(Activity paramActivity) {
		super.onAttach(paramActivity);
		try {
			this.listener = ((MenuPcsOperationListener) paramActivity);
			return;
		} catch (ClassCastException localClassCastException) {
			throw new ClassCastException(paramActivity.toString()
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
				R.layout.dialog_menu_videoplay_pcs_shooter_files, container);

		subtitleListView = (ListView) view.findViewById(R.id.listview);
		subtitleListView.setOnItemClickListener(this);
		emptyView = view.findViewById(R.id.empty);
		String fileid = getArguments().getString("bundle_fileid");
		// The controller caches lists by file id; ShooterFilesRequestCallback fills it after a
		// search.
		List<SubtitleInfo> infos = this.listener.getSubtitleController().getSubtitleList(fileid);
		if (infos == null || infos.isEmpty()) {
			searchSubtitles(fileid);
		} else {
			showSubtitles(infos);
		}
		// select the subtitle currently in use
		if (subtitleAdapter != null) {
			// Runs only when the cached list was shown; after searchSubtitles the adapter is
			// empty, so infos, which may be null there, is never read. If several entries equal
			// the current one, the last match ends up selected.
			for (int i = 0; i < subtitleAdapter.getCount(); i++) {
				SubtitleInfo info = infos.get(i);
				if (info != null) {
					if (info.equals(this.listener.getSubtitleController()
							.getCurSubtitleInfo())) {
						subtitleListView.requestFocus();
						subtitleListView.setSelection(i);
					}
				}
			}
		}
		// MENU on this dialog closes the whole menu.
		getDialog().setOnKeyListener(new ShooterFilesKeyListener(this));
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (subtitleAdapter != null) {
			SubtitleInfo info = subtitleAdapter.getItem(position);
			if (info != null) {
				String path = "";
				try {
					// The stored URL is decoded before use, e.g. "a%20b" becomes "a b"; title and
					// path are copied as they are.
					path = URLDecoder.decode(info.getUrl(), "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				this.listener.getSubtitleController()
						.setCurSubtitleInfo(new SubtitleInfo(info.getTitle(), info.getPath(), path));
				this.closeMenu();
			}
		}
	}
}
