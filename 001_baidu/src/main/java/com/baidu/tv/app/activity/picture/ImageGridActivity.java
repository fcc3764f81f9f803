/*
 * Paged album grid. initData requests the first page of pictures, and onRequestFinished appends
 * each non-empty result to pics and pushes the list into the PicGridAdapter. openImageFlow starts
 * ImageFlowActivity with the accumulated list, a tag and the group category. Item clicks, item
 * selection and pending loads are handled by listener objects that receive this activity.
 */
package com.baidu.tv.app.activity.picture;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import com.baidu.tv.account.AccountManager;
import com.baidu.tv.app.R;
import com.baidu.tv.app.activity.AbsBaseActivity;
import com.baidu.tv.app.adapter.PicGridAdapter;
import com.baidu.tv.cloud.PicCategory;
import com.baidu.tv.data.model.Pic;
import com.baidu.tv.requestmanager.Request;

import java.util.ArrayList;

/**
 * 专辑列表页面
 */
public class ImageGridActivity extends AbsBaseActivity {
    /**
     * Start offset of the next page; loadNextPage moves it forward by pageSize right after issuing
     * a request.
     */
    private int offset = 0;
    private int pageSize = 100;
    private PicGridAdapter adapter;
    ArrayList<Pic> pics;

    final void openImageFlow(String cover) {
        Intent intent = new Intent();
        intent.setClass(ImageGridActivity.this, ImageFlowActivity.class);
        intent.putExtra("tag", cover);
        intent.putExtra("category", PicCategory.Group.getCategory());
        intent.putParcelableArrayListExtra("list", pics);
        startActivity(intent);
    }

    private void refreshAdapter(){
        adapter.setList(pics);
    }

    final void loadNextPage() {
        // The offset advances without waiting for the response. Two calls in a row therefore ask
        // for offsets 0 and 100 even if the first has not returned, and this class never
        // re-requests a range.
        api.getImageList(AccountManager.getInstance(this).getCurrentToken(),offset, pageSize, this,false);
        offset+=pageSize;
    }


    @Override
    protected void initView() {
        setContentView(R.layout.image_grid_activity);
        GridView gridView = (GridView) findViewById(R.id.image_gird_gridview);
        adapter = new PicGridAdapter(this, new ImageGridPendingListener(this));
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new ImageGridItemClickListener(this));
        gridView.setOnItemSelectedListener(new ImageGridItemSelectedListener(this));
    }

    @Override
    protected void initData() {
        loadNextPage();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onRequestFinished(Request request, Bundle extraInfo) {
        super.onRequestFinished(request, extraInfo);

        if (extraInfo != null) {
            ArrayList<Pic> result = extraInfo
                    .getParcelableArrayList("com.baidu.tv.extra.list.result");
            if (result != null && result.size() > 0) {
                // The first non-empty result becomes pics itself, and later results are appended
                // to that list. Empty or missing results leave pics and the adapter unchanged.
                if(pics !=null && pics.size() > 0){
                    pics.addAll(result);
                }else{
                    pics = result;
                }
                refreshAdapter();
            }
        }
    }
}
