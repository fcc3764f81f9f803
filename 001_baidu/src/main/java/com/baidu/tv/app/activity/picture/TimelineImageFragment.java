/*
 * Lists the picture stream as a timeline, 100 entries per page, through ImageTimelineAdapter. Each
 * onCreate requests the first page for "/", and TimelineImagePendingListener calls loadPicList
 * again when the adapter wants more. offset moves ahead on every send and back by one page in each
 * of the three error callbacks. A finished page is appended to files and given to the adapter. The
 * progress bar follows request state only when the host is an ImageTimelineActivity.
 */
package com.baidu.tv.app.activity.picture;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baidu.tv.account.AccountManager;
import com.baidu.tv.app.R;
import com.baidu.tv.app.adapter.ImageTimelineAdapter;
import com.baidu.tv.cloud.CloudTvImpl;
import com.baidu.tv.data.model.temp.pcs.File;
import com.baidu.tv.requestmanager.Request;
import com.baidu.tv.requestmanager.RequestListener;

import java.util.ArrayList;

public class TimelineImageFragment extends Fragment implements RequestListener {

	private ListView listView;
	private ArrayList<File> files;

	private ImageTimelineAdapter adapter = null;
	/**
	 * Offset of the next page: after two sends it is 200, and one failed reply brings it back to
	 * 100.
	 */
	private int offset = 0;
	private int pageSize = 100;

	public TimelineImageFragment() {
	}

	void loadPicList(String path) {
		showLoading();
		CloudTvImpl
				.getInstance(getActivity())
				.getPicStreamList(
						AccountManager.getInstance(getActivity())
								.getCurrentToken(), path, offset, pageSize,
						this);
		// Moved ahead at send time, so a second call before the reply requests the following page.
		offset += pageSize;
	}

	private void showLoading() {
		if (getActivity() instanceof ImageTimelineActivity) {
			((ImageTimelineActivity) getActivity()).showProgressBar(true);
		}
	}

	private void hideLoading() {
		if (getActivity() instanceof ImageTimelineActivity) {
			((ImageTimelineActivity) getActivity()).showProgressBar(false);
		}
	}

	public static TimelineImageFragment newInstance(int index) {
		TimelineImageFragment f = new TimelineImageFragment();

		// Supply index input as an argument.
		Bundle args = new Bundle();
		args.putInt("index", index);
		// 设置数据
		args.putParcelableArrayList("ListData",
				(ArrayList<? extends Parcelable>) null);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.v("ImageShaftFragment", "onCreate ...");
		super.onCreate(savedInstanceState);

		adapter = new ImageTimelineAdapter(getActivity(),
				new TimelineImagePendingListener(this));

		loadPicList("/");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(
				R.layout.image_shaft_fragment, null);

		listView = (ListView) root.findViewById(R.id.list);
		listView.setItemsCanFocus(true);
		listView.setAdapter(adapter);
		return root;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onRequestConnectionError(Request request, int errorCode) {
		// Give back the page this failed request had claimed, so it is fetched again next time.
		offset -= pageSize;
		hideLoading();
	}

	@Override
	public void onRequestCustomError(Request request, Bundle data) {
		offset -= pageSize;
		hideLoading();
	}

	@Override
	public void onRequestDataError(Request request) {
		offset -= pageSize;
		hideLoading();
	}

	@Override
	public void onRequestFinished(Request request, Bundle data) {
		hideLoading();
		if (data != null) {
			ArrayList<File> temp = data
					.getParcelableArrayList("com.baidu.tv.result.list");
			// The first non-empty page becomes files itself; later pages are added to it.
			if (temp != null && temp.size() > 0) {
				if (files != null && files.size() > 0) {
					files.addAll(temp);
				} else {
					files = temp;
				}
				adapter.setList(files);
			} else {
				// An empty first reply still leaves files non-null, so the adapter always receives
				// a list.
				if (files == null) {
					files = new ArrayList<File>();
				}
				adapter.setList(files);
			}
		}
	}

	@Override
	public void onRequestStarted() {
		showLoading();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
