/*
 * Browses the cloud folder tree as a grid. onCreate loads the root folder. Clicking a folder
 * pushes an ImageListTrack with the current path, position, scroll top and item count onto history
 * and reloads the clicked folder, and back() pops the newest track to return to it. Clicking a
 * file opens ImageSlideFromFlowActivity with the whole list and the clicked index. Pages of 50
 * come through loadList; while a restore track is set, the first page is widened to cover the
 * earlier item count and the grid scrolls back to the saved item when it arrives. Replies for any
 * path other than currentPath are dropped.
 */
package com.baidu.tv.app.activity.picture;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.baidu.tv.account.AccountManager;
import com.baidu.tv.app.R;
import com.baidu.tv.app.adapter.FileGridAdapter;
import com.baidu.tv.app.ui.pcsvideo.PcsVideoRefreshListener;
import com.baidu.tv.cloud.CloudTvImpl;
import com.baidu.tv.data.model.temp.pcs.File;
import com.baidu.tv.requestmanager.Request;
import com.baidu.tv.requestmanager.RequestListener;
import com.baidu.tv.util.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedList;

public class ImageListFragment extends Fragment implements AdapterView.OnItemClickListener,
        RequestListener {

    private GridViewEx gridView;
    private ArrayList<File> files;

    private String logTag = "ImageListFragment";

    private FileGridAdapter adapter = null;
    private int offset = 0;
    private int pageSize = 50;

    private PcsVideoRefreshListener refreshListener;

    String currentPath = "/";

    /**
     * Newest entry first: onItemClick pushes with offerFirst and back() takes with pollFirst, so
     * history works as a stack.
     */
    private LinkedList<ImageListTrack> history = new LinkedList<ImageListTrack>();
    /**
     * Track for the folder now shown; it widens the first page and drives the scroll restore.
     * ImageListPendingListener clears it before each further page, so later pages do not scroll
     * the grid back.
     */
    ImageListTrack restoreTrack = null;

    private void reload(ImageListTrack tk) {
        if (tk == null) {
            Logger.debug(logTag, "reload() is null");
            return;
        }

        Logger.debug(logTag, "reload() " + tk.toString());

        restoreTrack = tk;
        // Image loading is resumed here; when reload is reached through back(), stop() is called
        // right after this returns.
        ImageLoader.getInstance().resume();

        files.clear();
        currentPath = restoreTrack.path;
        if (refreshListener != null) {
            refreshListener.onRefresh(currentPath,"");
        }
        // Paging restarts at zero so loadList sends the widened first request for the new path.
        offset = 0;
        files.clear();
        adapter.setList(files);
        loadList(currentPath);
    }

    void loadList(String path) {
        // Only the first page after a reload is widened: returning to a folder where 120 items had
        // been shown asks for max(50, 120) = 120, so the saved position is already loaded when the
        // scroll runs.
        int realPageSize = pageSize;
        if (0 == offset) {
            if (restoreTrack != null) {
                realPageSize = Math.max(pageSize, restoreTrack.listSize);
            }
        }
        CloudTvImpl
                .getInstance(getActivity())
                .getList(AccountManager.getInstance(getActivity())
                        .getCurrentToken(), path, offset, realPageSize, this);
        // Advanced by the size actually requested, for example 120 after a restore, so the next
        // page starts right after it.
        offset += realPageSize;
    }

    private void showLoading() {
        if (getActivity() instanceof ImageShaftActivity) {
            ((ImageShaftActivity) getActivity()).showProgressBar(true);
        }
    }

    private void hideLoading() {
        if (getActivity() instanceof ImageShaftActivity) {
            ((ImageShaftActivity) getActivity()).showProgressBar(false);
        }
    }

    public static ImageListFragment newInstance(int index) {
        ImageListFragment f = new ImageListFragment();

        Bundle args = new Bundle();
        args.putInt("index", index);
        // 设置数据
        args.putParcelableArrayList("ListData",
                (ArrayList<? extends Parcelable>) null);
        f.setArguments(args);

        return f;
    }

	/**
	 * Returns true only when a saved folder was popped and reloaded; false when history is empty.
	 */
	public boolean back() {
		boolean ret = false;
		if (!history.isEmpty()) {
			reload(history.pollFirst());

			 ImageLoader.getInstance().stop();
			ret = true;
		}
		return ret;
	}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        adapter = new FileGridAdapter(getActivity(), new ImageListPendingListener(this));

        // A restored fragment does not request the root folder here.
        if (savedInstanceState == null) {
            loadList("/");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View root = inflater.inflate(
                R.layout.image_flow_activity, null);

        gridView = (GridViewEx) root.findViewById(R.id.pic_gridview);

        gridView.setOnItemClickListener(this);
        gridView.setAdapter(adapter);

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
		File file = files.get(position);
		if (file.isIsdir()) {
			int t = 0;
			if (view != null) {
				t = view.getTop();
			}
			// Saves the spot being left: the parent path, the clicked position, the clicked view's
			// top offset (0 when view is null) and the adapter's current item count.
			history.offerFirst(new ImageListTrack(this, currentPath, position, t,
					adapter.getCount()));
			Logger.debug(logTag, "mTrack.offerFirst " + history.peekFirst());
			// The new folder starts at position 0 with a listSize of 0, so its first page is the
			// plain 50.
			ImageListTrack tk = new ImageListTrack(this, file.getPath(), 0, 0, 0);
			reload(tk);
		} else {
			Intent intent = new Intent();
			intent.setClass(getActivity(), ImageSlideFromFlowActivity.class);
			intent.putExtra("path", files.get(position).getPath());
			intent.putExtra("index", position);
			// The whole loaded list is passed, so the slide screen can move through every file
			// starting from index.
			intent.putParcelableArrayListExtra("list", files);
			startActivity(intent);
		}
    }

    @Override
    public void onRequestConnectionError(Request request, int errorCode) {
        hideLoading();
    }

    @Override
    public void onRequestCustomError(Request request, Bundle data) {
        hideLoading();
    }

    @Override
    public void onRequestDataError(Request request) {
        hideLoading();
    }

    @Override
    public void onRequestFinished(Request request, Bundle data) {
        hideLoading();
        // A page of a folder left since it was asked for is not shown in the current one.
        if (!currentPath.equals(request.getString("path"))) {
            return;
        }
        if (data != null) {
            ArrayList<File> temp = data
                    .getParcelableArrayList("com.baidu.tv.result.list");
            if (temp != null && temp.size() > 0) {
                // Later pages are appended; on the first page, files becomes the list object from
                // the bundle.
                if (files != null && files.size() > 0) {
                    files.addAll(temp);
                } else {
                    files = temp;
                }
            }
			// Called even for an empty page, so the adapter is refreshed after reload has cleared
			// the list.
			adapter.setList(files);
        }

        // Runs on every accepted reply while a track is set: setSelection jumps to the saved item
        // and the scroll then puts it at the saved top offset with no delay.
        if (restoreTrack != null) {
            gridView.getGridView().setSelection(restoreTrack.position);
            gridView.getGridView().smoothScrollToPositionFromTop(
                    restoreTrack.position, restoreTrack.top, 0);
        }
        gridView.requestFocus();
    }

    @Override
    public void onRequestStarted() {
        showLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setOnRefreshListener(PcsVideoRefreshListener listener) {
        this.refreshListener = listener;
    }
}
