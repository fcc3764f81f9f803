/*
 * Fragment that shows PCS video thumbnails in a grid. onCreate shows the host's progress bar and
 * requests the first page with an empty key and key type. onCreateView wires the grid's focus,
 * click and selection listeners. onRequestFinished replaces the shared file list and installs a
 * fresh adapter built from it and from the last key and key type. The progress bar is shown and
 * hidden only when the host activity is a VideoPcsListActivity.
 */
package com.baidu.tv.app.ui.pcsvideo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.tv.app.R;
import com.baidu.tv.app.adapter.PcsVideoThumbAdapter;
import com.baidu.tv.app.activity.video.VideoPcsListActivity;
import com.baidu.tv.cloud.CloudTvImpl;
import com.baidu.tv.data.model.temp.pcs.PCSFile;
import com.baidu.tv.data.model.temp.pcs.PcsVideoList;
import com.baidu.tv.requestmanager.Request;
import com.baidu.tv.requestmanager.RequestListener;

import java.util.ArrayList;
import java.util.List;

public class PcsThumbFragment extends Fragment implements RequestListener {
    
    /** 起始位置 */
    protected int startIndex = 0;
    /** 页大小 */
    protected int pageSize = 40;
    /** PCS视频Thumb */
    VideoPcsGridView gridView;
    private PcsVideoThumbAdapter adapter;
    View focusedView;
    View detailView;
    /** 关键词 */
    private String key;
    /** 关键词类型 */
    private String keyType;
    /**
     * Sized from pageSize, which is 40 when this initializer runs. The list is cleared and
     * refilled on each result, never appended to.
     */
    List<PCSFile> files = new ArrayList<PCSFile>(pageSize);

    private void showProgress() {
        FragmentActivity activity = getActivity();
        // With any other host activity, or none, the progress bar is left alone.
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
     * 发起PCS列表请求
     * @param key 排序关键字
     * @param keyType 排序类型
     */
    public void callPscThumbByKey(String key, String keyType) {
        this.key = key;
        this.keyType = keyType;
        // Asks for pageSize items (40) starting at startIndex (0), and the reply comes back
        // through this fragment's onRequestFinished.
        CloudTvImpl.getInstance(getActivity()).getPcsVideoListByKey(
                "", this, "diskv", key, keyType, startIndex, pageSize);
    }

    public VideoPcsGridView getGridView() {
        return this.gridView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showProgress();
        callPscThumbByKey("", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View fragView = inflater.inflate(R.layout.video_pcs_thumb, null);
        gridView = (VideoPcsGridView) fragView.findViewById(R.id.pcsgridview);
        // Pressing up from the grid moves focus to the view with id toview_thumb.
        gridView.setNextFocusUpId(R.id.toview_thumb);
        gridView.setOnFocusChangeListener(new GridFocusListener(this));
        gridView.setOnItemClickListener(new PcsVideoItemClickListener(this));
        gridView.setOnItemSelectedListener(new PcsVideoItemSelectedListener(this));
        return fragView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestConnectionError(Request request, int statusCode) {
    }

    @Override
    public void onRequestCustomError(Request request, Bundle data) {
    }

    @Override
    public void onRequestDataError(Request request) {
    }

    @Override
    public void onRequestFinished(Request request, Bundle data) {
        if (data != null) {
            PcsVideoList vl = (PcsVideoList) data.getParcelable("com.baidu.tv.result.video.pcs.list");
            // The progress bar is hidden whenever a bundle arrives, even one with no list; a null
            // bundle leaves it showing.
            hideProgress();
            if (vl != null) {
                files.clear();
                ArrayList<PCSFile> items = vl.getItems();
                files.addAll(items);
                adapter = new PcsVideoThumbAdapter(getActivity(), files, key, keyType);
                gridView.setAdapter(adapter);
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
}
