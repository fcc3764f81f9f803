/*
 * Builds and fills the fixed header of search results: eight item slots from
 * search_result_header_layout, each with a thumbnail, a category corner icon, a rating and a
 * title. The constructor inflates the header and caches each slot's child views in parallel lists.
 * setHeaderData shows up to eight results and tags each slot with its item, and onClick reads that
 * tag to open the player or the detail screen by category id. setHeaderData does not hide slots
 * beyond the new data, so calling resetView first clears leftovers.
 */
package com.baidu.tv.app.ui.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.tv.app.R;
import com.baidu.tv.app.activity.video.VideoDetailActivity;
import com.baidu.tv.app.activity.video.refactor.VideoPlayActivity;
import com.baidu.tv.data.model.temp.search.SearchResultItemInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SearchResultView implements View.OnClickListener {

    private Context context;
    private View headerView;
    private LayoutInflater inflater;
    private int[] itemLayoutIds = {R.id.itemlayout1, R.id.itemlayout2,
            R.id.itemlayout3, R.id.itemlayout4, R.id.itemlayout5, R.id.itemlayout6,
            R.id.itemlayout7, R.id.itemlayout8};
    private List<RelativeLayout> itemLayouts = new ArrayList<RelativeLayout>(8);
    private List<ImageView> thumbViews = new ArrayList<ImageView>(8);
    private List<TextView> titleViews = new ArrayList<TextView>(8);
    private List<TextView> ratingViews = new ArrayList<TextView>(8);
    private List<ImageView> categoryIcons = new ArrayList<ImageView>(8);
    private DisplayImageOptions imageOptions;

    public SearchResultView(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        headerView = inflater.inflate(R.layout.search_result_header_layout, null);
        bindItemViews();
    }

    private void initImageOptions() {
        // Uses the stub image while loading, for empty URIs and on failure. RGB_565 takes two
        // bytes per pixel instead of four.
        imageOptions = new DisplayImageOptions.Builder()
		        .showStubImage(R.drawable.ic_stub)
		        .showImageForEmptyUri(R.drawable.ic_stub)
		        .showImageOnFail(R.drawable.ic_stub)
		        .cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    private void bindItemViews() {
        initImageOptions();
        for (int i = 0; i < 8; i++) {
            RelativeLayout item = (RelativeLayout) headerView.findViewById(itemLayoutIds[i]);
            itemLayouts.add(item);
            // Relies on a fixed child order in each slot: 0 is the thumbnail, 1 the corner icon,
            // and 2 the bottom bar, which holds the rating at 0 and the title at 1.
            ImageView iv = (ImageView) item.getChildAt(0);
            RelativeLayout bottom = (RelativeLayout) item.getChildAt(2);
            ImageView iconIv = (ImageView) item.getChildAt(1);
            TextView tv = null;
            TextView ratv = null;
            // The title, rating and icon lists grow only for slots that have a bottom bar, while
            // setHeaderData indexes every list by slot number. Each slot must therefore have a
            // bottom bar for the entries to line up.
            if (bottom != null) {
                tv = (TextView) bottom.getChildAt(1);
                ratv = (TextView) bottom.getChildAt(0);
                titleViews.add(tv);
                ratingViews.add(ratv);
                categoryIcons.add(iconIv);
            }
            thumbViews.add(iv);
        }
    }

    public View getHeaderView() {
        return headerView;
    }

    @Override
    public void onClick(View v) {
        SearchResultItemInfo obj = (SearchResultItemInfo) v.getTag();
        if (obj != null) {
            Intent intent = null;
            int categeoryId = obj.getCategory_id();
            Bundle bundle = new Bundle();
            // Categories 5, 6 and 55 play by sid as media 2, and 52 plays a PCS file by path, URL
            // and dlink as media 1. Any other category opens the detail screen.
            switch (categeoryId) {
                case 5:
                case 6:
                case 55:
                    intent = new Intent(context, VideoPlayActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    bundle.putString("sid", obj.getSid());
                    bundle.putInt("media", 2);
                    bundle.putString("title", obj.getTitle());
                    intent.putExtra("extra", bundle);
                    context.startActivity(intent);
                    break;
                case 52:
                    intent = new Intent(context, VideoPlayActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_TASK);
                    bundle.putString("path", obj.getPath());
                    bundle.putString("pcs_url", obj.getUrl());
                    bundle.putString("dlink", obj.getDlink());
                    bundle.putString("title", obj.getTitle());
                    bundle.putInt("media", 1);
                    intent.putExtra("extra", bundle);
                    context.startActivity(intent);
                    break;
                default:
                    intent = new Intent(context, VideoDetailActivity.class);
                    Bundle extras = new Bundle();
                    extras.putString("sid", obj.getSid());
                    // Category 3 also passes the type show to the detail screen.
                    if (obj.getCategory_id() == 3) {
                        extras.putString("type", "show");
                    }
                    intent.putExtra("extra", extras);
                    context.startActivity(intent);
                    break;
            }
        }
    }

    public void resetView() {
        for (int i = 0; i < 8; i++) {
            RelativeLayout layout = itemLayouts.get(i);
            layout.setVisibility(View.GONE);
        }
    }

    public void setHeaderData(List<SearchResultItemInfo> rdata) {
        if (rdata != null) {
            // Caps the count at eight slots, so for 12 results only the first eight appear. A null
            // entry leaves its slot as it was.
            int size = rdata.size() < 8 ? rdata.size() : 8;
            for (int j = 0; j < size; j++) {
                SearchResultItemInfo so = rdata.get(j);
                if (so != null) {
                    RelativeLayout rl = itemLayouts.get(j);
                    rl.setVisibility(View.VISIBLE);
                    TextView tv = titleViews.get(j);
                    if (tv != null) {
                        tv.setText(so.getTitle());
                    }
                    ImageView iconIv = categoryIcons.get(j);
                    // Only categories 1, 3 and 4 set a corner icon; other categories keep whatever
                    // image the slot showed before.
                    switch (so.getCategory_id()) {
                        case 1:
                            iconIv.setImageResource(R.drawable.ic_search_corner_movie);
                            break;
                        case 3:
                            iconIv.setImageResource(R.drawable.ic_search_corner_variety);
                            break;
                        case 4:
                            iconIv.setImageResource(R.drawable.ic_search_corner_cartoon);
                            break;
                        default:
                            break;
                    }
                    TextView rtv = ratingViews.get(j);
                    float rating = 0;
                    String rat = so.getRating();
                    // The rating string is divided by ten, so 85 shows 8.5 and 0 shows empty text.
                    // A null or empty rating leaves the text untouched, and a non-numeric one
                    // makes parseFloat throw.
                    if (rat != null && (!"".equals(rat))) {
                        rating = Float.parseFloat(rat) / 10;
                        if (rtv != null) {
                            rtv.setText(rating == 0 ? "" : "" + rating);
                        }
                    }
                    ImageLoader.getInstance().displayImage(so.getThumb(),
                            thumbViews.get(j), imageOptions);
                    // The tag carries the item to onClick, which ignores a view with no tag.
                    rl.setTag(so);
                    rl.setOnClickListener(this);
                }
            }
        }
    }
}
