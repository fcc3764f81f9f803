/*
 * Groups a list of cloud files into day sections by modification date and lays each section out as
 * rows of up to five thumbnails for a list view. setList drives the pipeline: getHeaderPositions
 * finds where the date changes and records each date as a section title, getEachSectionSize turns
 * those start indexes into section lengths, and alistItems cuts each section into ImageShaftRow
 * entries that getView binds. sectionTitles and items are shared state rebuilt on each setList,
 * and getView also asks the PendingDataListener for more data when the last row is shown.
 */
package com.baidu.tv.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.tv.account.AccountManager;
import com.baidu.tv.app.R;
import com.baidu.tv.app.adapter.base.PendingDataListener;
import com.baidu.tv.app.util.FadeInDisplayer;
import com.baidu.tv.cloud.ThumbUrlBuilder;
import com.baidu.tv.data.model.temp.pcs.File;
import com.baidu.tv.util.Logger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ImageShaftAdapter extends ImageBaseAdapter<File> {
        
    /**
     * Receives doPendingData(0) when the last row is bound, to load more files.
     */
    private PendingDataListener listener;
    /**
     * Thumbnail slots per row; getView fills at most five slots, so with a larger value the extra
     * files of each row would never be shown.
     */
    private static int columnCount = 5;
    /**
     * Date string of each section, in section order; alistItems reads it by section index, so it
     * must be filled by getHeaderPositions for the same list.
     */
    private List<String> sectionTitles = new ArrayList<String>();
    /**
     * Display rows built by alistItems; getCount and getView index into these rows, not into the
     * file list.
     */
    private List<ImageShaftRow>  items = new ArrayList<ImageShaftRow>();
    Context context;
    /**
     * Last row position that triggered a load request; starts at 0 and allows one request per
     * distinct last row.
     */
    int lastPendingPos;
    
    public ImageShaftAdapter(Context context, PendingDataListener listener){
        super(context);
        this.listener = listener;
        this.context = context;
        // Shared by every thumbnail in getView: stub and fail drawables, fade-in, memory and disc
        // caching, and RGB_565 bitmaps at two bytes per pixel.
        displayOptions = new DisplayImageOptions.Builder()
        .showStubImage(R.drawable.ic_stub)
        .showImageForEmptyUri(R.drawable.ic_empty)
        .showImageOnFail(R.drawable.ic_stub)
        .displayer(new FadeInDisplayer(3, 300))
        .cacheInMemory()
        .cacheOnDisc()
        .bitmapConfig(Bitmap.Config.RGB_565)
        .build();
    }
    
    /**
     * Walks sections in order, keeping a running startIndex into the file list, and emits full
     * rows of columnCount plus one shorter row for any remainder; the first row of each section
     * carries its title. Example: sizes [12, 3] give rows (0,5,titled), (5,5), (10,2), then
     * (12,3,titled).
     */
    public List<ImageShaftRow> alistItems(Integer []sizeArray){
        List<ImageShaftRow> items = new  ArrayList<ImageShaftRow>();
        int startIndex = 0;
        for (int i = 0; i < sizeArray.length;i++){
            int size = sizeArray[i];
            int rowCount = size/columnCount;
            int remaind = size%columnCount;
            int j =0;
            for( j= 0; j < rowCount; j++){
                ImageShaftRow item = new ImageShaftRow(this,startIndex,columnCount);
                if(j==0){
                    item.hasTitle = true;
                    item.title = sectionTitles.get(i);
                }
                items.add(item);
                startIndex += columnCount;
            }
            if(remaind != 0){
                ImageShaftRow item = new ImageShaftRow(this,startIndex,remaind);
                // j is still 0 here only when the section had no full row, so this remainder row
                // is then the section's first and gets the title.
                if(j==0){
                    item.hasTitle = true;
                    item.title = sectionTitles.get(i);
                }
                items.add(item);
                startIndex += remaind;
            }
        }
        return items;
    }
    
    @Override
    public int getCount() {
        return items.size();
    }
    
    /**
     * Section lengths are the gaps between consecutive header indexes, and the last section runs
     * to the end of paths. Example: headers [0, 4, 9] with 11 files give [4, 5, 2].
     */
    public Integer[] getEachSectionSize(Integer []headers, ArrayList<File> paths){
        List<Integer>sinzes = new ArrayList<Integer>();
        for(int i = 0; i < headers.length-1;i++){
            sinzes.add(headers[i+1] - headers[i]);
        }
        Logger.d("ImageShaftAdapter", "getEachSectionSize...");
        // With no headers, headers.length-1 is -1 and the index throws; the exception is caught
        // and an empty array comes back, giving no rows.
        try {
            sinzes.add(paths.size()-headers[headers.length-1]);
        } catch (Exception e) {
           e.printStackTrace();
        }
        
        return sinzes.toArray(new Integer[]{});
    }
    
    @SuppressLint("SimpleDateFormat")
    public Integer []getHeaderPositions(List<File> paths){
        List<Integer> indexs = new ArrayList<Integer>();
        if(paths.size()>0){
            // Placeholder that no formatted date matches, so the first file opens the first
            // section.
            String headerFlag[] = {"0000", "00", "00"};
            for(int i = 0; i < paths.size();i++){
                File path = paths.get(i);
                // getMtime is scaled from seconds to milliseconds; the day is taken in the default
                // time zone.
                String YYYYMMDD = new SimpleDateFormat("yyyy-MM-dd").format(new Date(path.getMtime() * 1000L));
                String aYYYYMMDD[] = YYYYMMDD.split("-");
                if(!aYYYYMMDD[0].equals(headerFlag[0]) ||
                        !aYYYYMMDD[1].equals(headerFlag[1]) ||
                            !aYYYYMMDD[2].equals(headerFlag[2])){
                    indexs.add(i);
                    // The title is the whole yyyy-MM-dd string, added in step with indexs so title
                    // i belongs to section i.
                    sectionTitles.add(YYYYMMDD);
                    headerFlag = aYYYYMMDD;
                }
            }
        }
        return indexs.toArray(new Integer[]{});
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageShaftHolder holder = null;
        // Each list position is a row, not a file; the row's startIndex and count pick the files
        // from getList().
        final ImageShaftRow item = items.get(position);
        // A new listener per bind is set on all five slots below, so a recycled row view opens the
        // files of the row it now shows.
        ImageShaftClickListener clickListener = new ImageShaftClickListener(this,item);
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_shaft_row_item, null);
            holder = new ImageShaftHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.thumb0 = (ImageView) convertView.findViewById(R.id.image0);
            holder.thumb1 = (ImageView) convertView.findViewById(R.id.image1);
            holder.thumb2 = (ImageView) convertView.findViewById(R.id.image2);
            holder.thumb3 = (ImageView) convertView.findViewById(R.id.image3);
            holder.thumb4 = (ImageView) convertView.findViewById(R.id.image4);
            convertView.setTag(holder);
        } else {
            holder = (ImageShaftHolder) convertView.getTag();
        }
        
        // Asks for more data when the last row is bound, only past position 10, and only once per
        // last row since lastPendingPos remembers it.
        if(items.size() - 1 == position && lastPendingPos!=position && position > 10){
            lastPendingPos = position;
            listener.doPendingData(0);
        }

        //set title
        if(item.hasTitle){
            holder.title.setText(item.title);
        } else {
            holder.title.setText("");
        }

        //set first image
        String path0 = ThumbUrlBuilder.
                getThumbURL(AccountManager.getInstance(context).getCurrentToken(), getList().get(item.startIndex).getPath(), 100, 200, 200);
            
            // Slot 0 is filled without a check because every row has a count of at least 1; the
            // other slots load only when the count reaches them and are GONE otherwise, which also
            // hides slots left visible by a recycled view.
            ImageLoader.getInstance().displayImage(path0, holder.thumb0,displayOptions);
            
        // Example: a remainder row with count 3 shows slots 0 to 2 and hides 3 and 4.
        if(item.count > 1){
        		String path1 = ThumbUrlBuilder.
                    getThumbURL(AccountManager.getInstance(context).getCurrentToken(), getList().get(item.startIndex+1).getPath(), 100, 200, 200);
            ImageLoader.getInstance().displayImage(path1, holder.thumb1,displayOptions);
                holder.thumb1.setVisibility(View.VISIBLE);
        } else {
            holder.thumb1.setVisibility(View.GONE);
        }

        if(item.count > 2){
        		String path2 = ThumbUrlBuilder.
                    getThumbURL(AccountManager.getInstance(context).getCurrentToken(), getList().get(item.startIndex+2).getPath(), 100, 200, 200);
            ImageLoader.getInstance().displayImage(path2, holder.thumb2,displayOptions);
                holder.thumb2.setVisibility(View.VISIBLE);
        } else {
            holder.thumb2.setVisibility(View.GONE);
        }

        if(item.count > 3){
        		String path3 = ThumbUrlBuilder.
                    getThumbURL(AccountManager.getInstance(context).getCurrentToken(), getList().get(item.startIndex+3).getPath(), 100, 200, 200);
            ImageLoader.getInstance().displayImage(path3, holder.thumb3,displayOptions);
                holder.thumb3.setVisibility(View.VISIBLE);
        } else {
            holder.thumb3.setVisibility(View.GONE);
        }

        if(item.count > 4){
        		String path4 = ThumbUrlBuilder.
                    getThumbURL(AccountManager.getInstance(context).getCurrentToken(), getList().get(item.startIndex+4).getPath(), 100, 200, 200);
            ImageLoader.getInstance().displayImage(path4, holder.thumb4,displayOptions);
                holder.thumb4.setVisibility(View.VISIBLE);
        } else {
            holder.thumb4.setVisibility(View.GONE);
        }

        holder.thumb0.setOnClickListener(clickListener);
        holder.thumb1.setOnClickListener(clickListener);
        holder.thumb2.setOnClickListener(clickListener);
        holder.thumb3.setOnClickListener(clickListener);
        holder.thumb4.setOnClickListener(clickListener);
        return convertView;
    }
    
    @Override
    public void setList(ArrayList<File> paths) {
        // Order matters: titles are cleared before getHeaderPositions appends new ones, and list
        // is replaced before the rows whose startIndex values index into it are rebuilt;
        // notifyDataSetChanged then redraws from the new rows.
        items.clear();
        sectionTitles.clear();
        list = paths;
        Integer []headers = getHeaderPositions(paths);
        Integer []sizeArray = getEachSectionSize(headers,paths);
        items = alistItems(sizeArray);
        notifyDataSetChanged();
    }

}
