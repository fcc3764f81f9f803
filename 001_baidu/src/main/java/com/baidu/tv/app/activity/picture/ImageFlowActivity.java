/*
 * Browses the account's cloud files as a photo grid, one folder at a time. initData attaches the
 * adapter and lists the root, and loadList fetches pages of 50 entries. onRequestFinished appends
 * only pages for the folder in currentPath. Clicking a folder pushes an ImageFlowItem built from
 * the current folder onto mList and reloads the grid, and back reloads the last entry's name and
 * pops it. Clicking a file opens ImageSlideFromFlowActivity on the loaded list.
 */
package com.baidu.tv.app.activity.picture;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.baidu.tv.account.AccountManager;
import com.baidu.tv.app.R;
import com.baidu.tv.app.activity.AbsBaseActivity;
import com.baidu.tv.app.adapter.FileGridAdapter;
import com.baidu.tv.app.util.ToastUtil;
import com.baidu.tv.data.model.temp.pcs.File;
import com.baidu.tv.requestmanager.Request;
import com.baidu.tv.util.FileUtil;
import com.baidu.tv.util.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ImageFlowActivity extends AbsBaseActivity
		implements
			AdapterView.OnItemClickListener {

	private String path = "/";

	private GridViewEx gridView;
	private TextView titleView;

	private TextView pathView;

	private com.baidu.tv.app.adapter.FileGridAdapter adapter = null;
	private ArrayList<File> fileList;
	private int loadStartPos = 0;
	private int loadLimit = 50;
	String currentPath = "/";

	private String rootPath;
	private ArrayList<ImageFlowItem> mList = new ArrayList<ImageFlowItem>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	final void loadList(String path) {
		// A listing at offset 0 first moves the selection to the top. The offset advances as soon
		// as the request is sent, so the first call asks for entries 0–49 and leaves loadStartPos
		// at 50.
		if(loadStartPos == 0){
			gridView.getGridView().setSelection(0);
		}
		api.getList(AccountManager.getInstance(this).getCurrentToken(), path,
				loadStartPos, loadLimit, this);
		loadStartPos += loadLimit;

	}

	private void showParamError() {
		ToastUtil.makeText(this, getString(R.string.activity_err_params));
		finish();
	}

	@Override
	protected void initView() {
		setContentView(R.layout.image_flow_activity);
		titleView = (TextView) findViewById(R.id.image_flow_title);

		pathView = (TextView) findViewById(R.id.image_flow_path);
		gridView = (GridViewEx) findViewById(R.id.pic_gridview);
		adapter = new FileGridAdapter(this, new ImageFlowPendingListener(this));
		gridView.setOnItemClickListener(this);

	}

	@Override
	protected void initData() {

		Intent i = getIntent();
		if (i != null) {
			// 重新获取path参数
			path = i.getStringExtra("path");
			i.getIntExtra("category", -1);
			gridView.setAdapter(adapter);
			titleView.setText("照片 ");
			pathView.setText("/");
			// The listing starts at the root. The path extra only feeds rootPath, which this class
			// only logs.
			loadList("/");

			if (!TextUtils.isEmpty(path)) {
				rootPath = FileUtil.getPathFromFilepath(path);
				Logger.d("CloudActivity",
						"[ImageFlowActivity] current root path is:" + rootPath);
			}
		} else {
			showParamError();
		}
	}

	@Override
	public void onBackPressed() {
		// Back first walks up through saved folders, and the activity closes only when none are
		// left.
		if (!mList.isEmpty()) {
			reload(mList.get(mList.size() - 1).name);
			mList.remove(mList.size() - 1);
			ImageLoader.getInstance().stop();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onRequestFinished(Request request, Bundle result) {
		super.onRequestFinished(request, result);

		Logger.d("CloudActivity",
				"[ImageFlowActivity] onRequestFinished");
		// A page of a folder left since it was asked for is not shown in the current one.
		if (!currentPath.equals(request.getString("path"))) {
			return;
		}
		if (result != null) {
			ArrayList<File> list = result
					.getParcelableArrayList("com.baidu.tv.result.list");
			if (list != null && list.size() > 0) {
				Logger.d("CloudActivity",
						"[ImageFlowActivity] result size:" + list.size());

				// Pages are appended to the current list. An empty page still hands the adapter
				// the list already held.
				if (fileList != null && fileList.size() > 0) {
					fileList.addAll(list);
				} else {
					fileList = list;
				}
				adapter.setList(fileList);
			} else {
				adapter.setList(fileList);
			}

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes fileList, the list last given to the adapter.
		File file = fileList.get(position);
		if (file.isIsdir()) {
			mList.add(new ImageFlowItem(this, currentPath, position));
			reload(file.getPath());
		} else {
			Intent intent = new Intent();
			intent.setClass(ImageFlowActivity.this,
					ImageSlideFromFlowActivity.class);
			// The slideshow gets the clicked file's path, its index and the whole loaded list, so
			// it can start on that picture.
			intent.putExtra("path", fileList.get(position).getPath());
			intent.putExtra("index", position);
			intent.putParcelableArrayListExtra("list", fileList);
			startActivity(intent);
		}
	}

	/**
	 * 重新加载
	 */
	public void reload(String path) {
		// Switching folders clears the list and resets paging to 0. Setting currentPath before the
		// request lets the check in onRequestFinished drop pages still arriving for the old
		// folder.
		ImageLoader.getInstance().resume();
		fileList.clear();
		currentPath = path;
		pathView.setText(currentPath);
		loadStartPos = 0;
		fileList.clear();
		adapter.setList(fileList);
		loadList(path);
	}

}
