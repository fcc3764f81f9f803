/*
 * Search dialog where the user enters a key, sees matching SearchShooterGzip entries and picks one
 * to list its subtitle files. onSearch starts a request through CloudTvImpl with a
 * ShooterGzipRequestCallback that later fills the list or shows the empty view; the key and the
 * results are both cached in the host's SubtitleController, so a newly opened dialog starts with
 * the last key and its cached list. Picking an entry records its position and opens
 * ShooterFilesDialogFragment, which replaces this dialog on the back stack. The host must
 * implement MenuPcsOperationListener.
 */
package com.baidu.tv.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.tv.app.R;
import com.baidu.tv.app.util.ToastUtil;
import com.baidu.tv.cloud.CloudTvImpl;
import com.baidu.tv.data.model.SearchShooterGzip;

import java.util.List;

public final class ShooterGzipDialogFragment extends DialogFragment implements AdapterView.OnItemClickListener {
	/**
	 * Set in onAttach; ShooterGzipRequestCallback reads it to cache results.
	 */
	MenuPcsOperationListener listener;

	private EditText searchEditText;

	private ImageView searchButton;

	private ListView gzipListView;

	private View emptyView;

	private GzipListAdapter gzipAdapter;

	// The request manager holds its listeners weakly; the search's callback is kept here.
	private ShooterGzipRequestCallback searchCallback;

	/**
	 * Row last picked in onItemClick; restored in onCreateView only when still inside the
	 * adapter's range.
	 */
	private int selectedPosition = 0;

	/**
	 * A null list gives an empty adapter; skipped while the fragment is being removed, since the
	 * request callback can arrive late.
	 */
	void showGzipList(List<SearchShooterGzip> items) {
		if (isRemoving())
			return;
		gzipAdapter = new GzipListAdapter(this, items);
		gzipListView.setAdapter(gzipAdapter);
		if (gzipAdapter.getCount() > 0) {
			gzipListView.requestFocus();
			gzipListView.setSelection(0);
		}
	}

	private void searchGzip(String key) {
		// Clears old results so they do not show while the new search runs.
		showGzipList(null);
		gzipListView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		searchCallback = new ShooterGzipRequestCallback(this, key);
		CloudTvImpl.getInstance(getActivity()).searchShooter(key, searchCallback);
	}

	// true hides the list and shows the empty view
	void showLoading(boolean show) {
		if (show) {
			gzipListView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			// Focus moves to the empty view so it does not stay on the hidden list.
			emptyView.requestFocus();
		} else {
			gzipListView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
	}

	final void onSearch() {
		String key = searchEditText.getText().toString();
		// Only an empty key is refused: "  " is not empty and is searched as is.
		if (TextUtils.isEmpty(key)) {
			ToastUtil.makeText(getActivity(), R.string.search_key_cant_null);
		} else {
			searchGzip(key);
			// The key is saved for the next open as soon as the search starts, whether or not it
			// finds anything.
			this.listener.getSubtitleController().setSearchKey(key);
		}
	}

	// pops the whole menu back stack, including its first entry
	final void closeMenu() {
		FragmentActivity activity = getActivity();
		if (activity != null) {
			FragmentManager fm = activity.getSupportFragmentManager();
			if (fm != null && fm.getBackStackEntryCount() > 0) {
				// Pops every entry, so this dialog and a files dialog opened from it close
				// together.
				fm.popBackStack(fm.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
			}
		}
	}

	private static ShooterGzipDialogFragment createInstance() {
		return new ShooterGzipDialogFragment();
	}

	public static void show(FragmentActivity activity) {
		FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
		// The tag is shared with ShooterFilesDialogFragment, so one of these dialogs replaces the
		// other in the same transaction.
		Fragment chooser = activity.getSupportFragmentManager().findFragmentByTag("menu_videoplay_pcs_dialog");
		if (chooser != null) {
			transaction.remove(chooser);
		}
		transaction.addToBackStack("menu_videoplay_pcs_dialog");

		ShooterGzipDialogFragment menuDialog = createInstance();
		menuDialog.show(transaction, "menu_videoplay_pcs_dialog");
	}

	@Override
	public void onAttach(Activity paramActivity) {
		super.onAttach(paramActivity);
		try {
			this.listener = ((MenuPcsOperationListener) paramActivity);
			return;
		} catch (ClassCastException localClassCastException) {
			throw new ClassCastException(paramActivity.toString() + " must implement OnMenuPcsOperationListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_FRAME, R.style.DialogStyleVideoplayMenuPcs);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_menu_videoplay_pcs_shooter_gzip, container);

		searchEditText = (EditText) view.findViewById(R.id.video_name);
		searchButton = (ImageView) view.findViewById(R.id.search);
		gzipListView = (ListView) view.findViewById(R.id.listview);
		emptyView = view.findViewById(R.id.empty);
		String key = this.listener.getSubtitleController().getSearchKey();
		searchEditText.setText(key);
		// Puts the cursor after the restored key.
		searchEditText.setSelection(searchEditText.getText().length());
		searchEditText.setOnEditorActionListener(new SearchKeyEditorActionListener(this));
		searchButton.setOnClickListener(new SearchButtonClickListener(this));
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

		gzipListView.setOnItemClickListener(this);

		// restore the previous list and selection when coming back to this dialog
		if (gzipAdapter != null) {
			// When the files dialog's entry is popped, this same instance returns with its adapter
			// and selectedPosition still set, so no new search or cache lookup is made.
			gzipListView.setAdapter(gzipAdapter);
			gzipListView.requestFocus();
			if (selectedPosition >= 0 && selectedPosition < gzipAdapter.getCount()) {
				gzipListView.setSelection(selectedPosition);
			}
		} else {
			// On a fresh instance the adapter is null, so the list comes from the controller's
			// cache for the restored key; nothing is requested until the user searches.
			List<SearchShooterGzip> items = this.listener.getSubtitleController().getGzipList(key);
			showGzipList(items);
		}

		// Keeps the soft keyboard hidden when the window opens, together with the hide request
		// above.
		getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		getDialog().setOnKeyListener(new ShooterGzipKeyListener(this));

		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (gzipAdapter != null) {
			SearchShooterGzip info = gzipAdapter.getItem(position);
			if (info != null) {
				// Recorded before opening the files dialog so the same row is selected on return.
				selectedPosition = position;
				ShooterFilesDialogFragment.show(getActivity(), info.getFileid());
			}
		}
	}
}
