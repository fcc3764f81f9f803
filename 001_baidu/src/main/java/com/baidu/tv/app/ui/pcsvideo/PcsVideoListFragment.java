/*
 * Fragment that browses the user's PCS video folders in a list: tapping a file plays it, tapping a
 * folder loads it, and refreshDir goes back up one level. pathStack holds the parent paths to
 * return to. selectionStack holds one PathSelectionItem per pending load, which onRequestFinished
 * pops to restore the scroll position. Every load notifies the optional refresh listener, shows
 * the host's progress bar and asks CloudTvImpl for the listing with this fragment as callback.
 */
package com.baidu.tv.app.ui.pcsvideo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.tv.account.AccountManager;
import com.baidu.tv.account.UserInfo;
import com.baidu.tv.app.Cloud2TVApplication;
import com.baidu.tv.app.R;
import com.baidu.tv.app.adapter.PcsFileListAdapter;
import com.baidu.tv.app.activity.video.VideoPcsListActivity;
import com.baidu.tv.app.activity.video.refactor.VideoPlayActivity;
import com.baidu.tv.app.util.ToastUtil;
import com.baidu.tv.cloud.CloudTvImpl;
import com.baidu.tv.cloud.ContentCategory;
import com.baidu.tv.data.model.temp.pcs.PCSFileItem;
import com.baidu.tv.data.model.temp.pcs.PCSFileList;
import com.baidu.tv.requestmanager.Request;
import com.baidu.tv.requestmanager.RequestListener;
import com.baidu.tv.util.Logger;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PcsVideoListFragment extends Fragment implements AdapterView.OnItemClickListener,
        RequestListener {

    /** PCS视频列表 */
    private ListView listView;
    private PcsFileListAdapter adapter;
    /**
     * This default sort is used by the first load and by every folder load until callPcsVideoByKey
     * replaces both values.
     */
    private String sortOrder = "desc";
    private String sortBy = "time";
    private LinkedList<String> pathStack;
    private PcsVideoRefreshListener refreshListener;
    private LinkedList<PathSelectionItem> selectionStack;
    private String currentPath;

    /**
     * 播放视频
     * @param item
     */
    private void playVideo(PCSFileItem item) {
        Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        // A play request carries the path, URL, dlink and title with media 1, and the global
        // content category is set to PCS before the player starts.
        Bundle bundle = new Bundle();
        bundle.putString("path", item.getPath());
        bundle.putString("pcs_url", item.getUrl());
        bundle.putString("dlink", item.getDlink());
        bundle.putString("title", item.getTitle());
        bundle.putInt("media", 1);
        Cloud2TVApplication.setContentCategory(ContentCategory.PCS);
        intent.putExtra("extra", bundle);
        this.getActivity().startActivity(intent);
    }

    private void loadDirectory(String path) {
        Logger.d("VideoPcsListFragment", "callPcsVideoList()");
        if (refreshListener != null) {
            refreshListener.onRefresh(path, sortBy);
        }
        currentPath = path;
        // Pushes a zero placeholder so the response for this new folder pops it and scrolls to the
        // top, leaving the parent's saved entry underneath for the way back.
        selectionStack.offerFirst(new PathSelectionItem(this, 0, 0, 0));
        showProgress();
        CloudTvImpl.getInstance(getActivity()).getPcsFileList(
                "video", path, sortOrder, sortBy, 0, 40, "", this);
    }

    private void loadPreviousDir() {
        Logger.d("VideoPcsListFragment", "callPcsVideoByKeyBack() " + pathStack.toString());
        // Pops the parent path that onItemClick pushed. Callers must first check that pathStack is
        // not empty, as refreshDir does.
        currentPath = pathStack.pollFirst();
        if (refreshListener != null) {
            refreshListener.onRefresh(currentPath, sortBy);
        }
        showProgress();

        int curListSize = 40;
        // Peeks rather than polls, so the entry saved when the folder was opened stays for
        // onRequestFinished to consume. The request asks for at least 40 rows and at least as many
        // as the list had then, so the saved row is loaded: a folder left at 65 rows reloads 65,
        // and one at 12 reloads 40.
        PathSelectionItem selectionItem = selectionStack.peekFirst();
        if (selectionItem != null) {
            curListSize = Math.max(40, selectionItem.curListSize);
        }

        CloudTvImpl.getInstance(getActivity()).getPcsFileList("video",
                currentPath, sortOrder, sortBy, 0, curListSize, "", this);
    }
    
    private void showProgress() {
        FragmentActivity activity = getActivity();
        if (activity instanceof VideoPcsListActivity) {
            ((VideoPcsListActivity)activity).showProgressBar(true);
        }
    }
    
    private void hideProgress() {
        FragmentActivity activity = getActivity();
        if (activity instanceof VideoPcsListActivity) {
            ((VideoPcsListActivity)activity).showProgressBar(false);
        }
    }

    /**
     * 创建视频列表fragement
     * @param index
     * @return
     */
    public static PcsVideoListFragment newInstance(int index) {
        PcsVideoListFragment f = new PcsVideoListFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        ArrayList<PCSFileItem> list = null;
        args.putParcelableArrayList("ListData", list);
        f.setArguments(args);
        return f;
    }

    /**
     * 强制退出
     */
    private void forceLogout() {
        FragmentActivity activity = getActivity();
        // Only an existing user is logged out of the SAPI account manager and deleted locally. The
        // toast and finishing the activity happen either way.
        final UserInfo user = AccountManager.getInstance(activity).getCurrentUser();
        if (user != null) {
            com.baidu.sapi2.AccountManager.getInstance().logout();
            AccountManager.getInstance(activity).deleteUser(user);
        }
        ToastUtil.makeText(activity, "帐号异常，请重新登陆");
        this.getActivity().finish();
    }

    /**
     * 发起PCS列表请求
     * @param path PCS服务端路径
     * @param requestMode 排序模式
     * @param sortBy 排序类型
     */
    public void callPcsVideoByKey(String path, String requestMode, String sortBy) {
        Logger.d("VideoPcsListFragment", "callPcsVideoByKey()");
        if (refreshListener != null) {
            refreshListener.onRefresh(path, sortBy);
        }

        this.sortOrder = requestMode;
        this.sortBy = sortBy;
        currentPath = path;
        // With the selection stack cleared, this response restores nothing and the re-sorted
        // listing starts at the top. pathStack is left as it is.
        selectionStack.clear();
        showProgress();
        CloudTvImpl.getInstance(getActivity()).getPcsFileList("video",
                path, requestMode, sortBy, 0, 40, "", this);
    }

    public String getCurrentPath() {
        return currentPath;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both stacks must exist before loadDirectory runs, since it pushes onto selectionStack.
        // The root is loaded only on a fresh create, not on restore.
        pathStack = new LinkedList<String>();
        selectionStack = new LinkedList<PathSelectionItem>();
        if (savedInstanceState == null) {
            loadDirectory("/");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View fragView = inflater.inflate(R.layout.video_pcs_list, null);
        listView = (ListView) fragView.findViewById(R.id.pcslistview);
        listView.setNextFocusUpId(R.id.toview_list);
        listView.setOnItemClickListener(this);
        listView.setOnFocusChangeListener(new PcsListFocusListener(this));
        return fragView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<PCSFileItem> pcsFileItems = null;
        if (adapter != null) {
            pcsFileItems = adapter.getData();
        }
        if (pcsFileItems != null && position >= 0 && position < pcsFileItems.size()) {
            PCSFileItem item = pcsFileItems.get(position);
            if (item != null) {
                // An isdir of 0 marks a file, which plays. Any other value is treated as a folder.
                if (item.getIsdir() == 0) {
                    playVideo(item);
                } else {
                    // Saves the clicked row, its pixel offset from the list top and the current
                    // row count, then pushes the current path. Going back can then reload enough
                    // rows and put this row at the same height.
                    int top = view == null ? 0 : view.getTop();
                    selectionStack.offerFirst(new PathSelectionItem(
                            this, position, top, adapter.getCount()));
                    Logger.d("VideoPcsListFragment", "onItemClick offerFirst selection = " + selectionStack.peekFirst());
                    pathStack.offerFirst(currentPath);
                    loadDirectory(item.getPath());
                }
            }
        }
    }

    @Override
    public void onRequestConnectionError(Request request, int statusCode) {
        Logger.e("VideoPcsListFragment", "onRequestConnectionError statusCode: " + statusCode);
        // Status 71042 forces a logout. Other connection errors are only logged.
        if (statusCode == 71042) {
            forceLogout();
        }
    }

    @Override
    public void onRequestCustomError(Request request, Bundle data) {
    }

    @Override
    public void onRequestDataError(Request request) {
    }

    @Override
    public void onRequestFinished(Request request, Bundle data) {
        // Polled before the bundle is checked, so each response consumes one entry, if there is
        // one, even when it carries no data.
        PathSelectionItem selection = selectionStack.pollFirst();
        Logger.d("VideoPcsListFragment", "onRequestFinished pollFirst selection = " + (selection == null ? "null" : selection.toString()));
        if (data != null) {
            PCSFileList pcsFileList = (PCSFileList) data
                    .getParcelable("com.baidu.tv.result.pcs.list");
            hideProgress();
            if (pcsFileList != null) {
                adapter = new PcsFileListAdapter(getActivity(), currentPath, sortOrder,
                        sortBy, pcsFileList);
                listView.setAdapter(adapter);
                // setSelectionFromTop puts the saved row at its saved offset, and a placeholder
                // puts row 0 at the top.
                listView.requestFocus();
                if (selection != null) {
                    listView.setSelectionFromTop(selection.position, selection.top);
                }
            }
        }
    }

    @Override
    public void onRequestStarted() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 刷新目录
     */
    public boolean refreshDir(TextView cl) {
        Logger.d("VideoPcsListFragment", "refreshDir()");
        // Returns true when there is no parent folder to go back to, leaving the caller to handle
        // it. Otherwise it starts loading the parent and returns false.
        if (pathStack == null || pathStack.isEmpty()) {
            return true;
        }
        loadPreviousDir();
        return false;
    }

    /**
     * 设置更新路径的回调接口
     * @param listener
     */
    public void setOnRefreshListener(PcsVideoRefreshListener listener) {
        this.refreshListener = listener;
    }
}
