/*
 * Builds a day-by-day timeline of cloud files for a list view: files are split into sections
 * wherever their modification date changes, and each section is cut into rows of at most five
 * thumbnails. setList runs getHeaderPositions, getEachSectionSize and alistItems in that order,
 * filling the shared sectionTitles and items lists that getCount and getView then read. Binding
 * the last row can also ask the PendingDataListener to fetch more files.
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

public class ImageTimelineAdapter extends ImageBaseAdapter<File> {
        
    /**
     * Called with doPendingData(0) when the last row binds, to fetch more files.
     */
    private PendingDataListener listener;
    /**
     * Row width; getView has exactly five slots, so a larger value would build rows whose extra
     * files are never shown.
     */
    private static int columnCount = 5;
    /**
     * One yyyy-MM-dd title per section, in section order; alistItems looks titles up by section
     * index.
     */
    private List<String> sectionTitles = new ArrayList<String>();
    /**
     * TimelineRow entries that getCount and getView use; each list position is one of these rows.
     */
    private List<TimelineRow>  items = new ArrayList<TimelineRow>();
    Context context;
    /**
     * Position of the last row that already triggered a load; 0 at start.
     */
    int lastPendingPos;
    
    public ImageTimelineAdapter(Context context, PendingDataListener listener){
        super(context);
        this.listener = listener;
        this.context = context;
        // Thumbnail options for all slots: stub image while loading or on failure, empty-URI
        // drawable, fade-in, memory and disc cache, 16-bit RGB_565 bitmaps.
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
     * Turns section sizes into rows, advancing startIndex through the file list: each section
     * yields size/columnCount full rows and one row for the remainder, and the section title goes
     * on its first row. Example: sizes [7, 5] give (0,5,titled), (5,2), (7,5,titled).
     */
    public List<TimelineRow> alistItems(Integer []sizeArray){
        List<TimelineRow> items = new  ArrayList<TimelineRow>();
        int startIndex = 0;
        for (int i = 0; i < sizeArray.length;i++){
            int size = sizeArray[i];
            int rowCount = size/columnCount;
            int remaind = size%columnCount;
            int j =0;
            for( j= 0; j < rowCount; j++){
                TimelineRow item = new TimelineRow(this,startIndex,columnCount);
                if(j==0){
                    item.hasTitle = true;
                    item.title = sectionTitles.get(i);
                }
                items.add(item);
                startIndex += columnCount;
            }
            if(remaind != 0){
                TimelineRow item = new TimelineRow(this,startIndex,remaind);
                // Reached with j still 0 only when the section is shorter than a row, so this
                // short row is also the first and takes the title.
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
     * Each size is the gap to the next header, and the last runs to paths.size(). Example: headers
     * [0, 2] over 8 files give [2, 6].
     */
    public Integer[] getEachSectionSize(Integer []headers, ArrayList<File> paths){
        List<Integer>sinzes = new ArrayList<Integer>();
        for(int i = 0; i < headers.length-1;i++){
            sinzes.add(headers[i+1] - headers[i]);
        }
        Logger.d("ImageTimelineAdapter", "getEachSectionSize...");
        // An empty headers array makes the index -1; the thrown exception is caught and the result
        // is empty, so no rows are built.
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
            // Matches no real formatted date, so index 0 begins a section.
            String headerFlag[] = {"0000", "00", "00"};
            for(int i = 0; i < paths.size();i++){
                File path = paths.get(i);
                // Mtime in seconds becomes milliseconds for Date, and the day is computed in the
                // default time zone, so a file near midnight can land on a different day depending
                // on the device zone.
                String YYYYMMDD = new SimpleDateFormat("yyyy-MM-dd").format(new Date(path.getMtime() * 1000L));
                String aYYYYMMDD[] = YYYYMMDD.split("-");
                if(!aYYYYMMDD[0].equals(headerFlag[0]) ||
                        !aYYYYMMDD[1].equals(headerFlag[1]) ||
                            !aYYYYMMDD[2].equals(headerFlag[2])){
                    indexs.add(i);
                    // Added together with the index so sectionTitles stays aligned with sections.
                    sectionTitles.add(YYYYMMDD);
                    headerFlag = aYYYYMMDD;
                }
            }
        }
        return indexs.toArray(new Integer[]{});
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TimelineHolder holder = null;
        // position picks a row; its startIndex and count select the files.
        final TimelineRow item = items.get(position);
        // Built fresh on each bind and attached to all five slots, so a reused view opens the
        // files of its current row.
        TimelineClickListener clickListener = new TimelineClickListener(this,item);
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_shaft_row_item, null);
            holder = new TimelineHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.thumb0 = (ImageView) convertView.findViewById(R.id.image0);
            holder.thumb1 = (ImageView) convertView.findViewById(R.id.image1);
            holder.thumb2 = (ImageView) convertView.findViewById(R.id.image2);
            holder.thumb3 = (ImageView) convertView.findViewById(R.id.image3);
            holder.thumb4 = (ImageView) convertView.findViewById(R.id.image4);
            convertView.setTag(holder);
        } else {
            holder = (TimelineHolder) convertView.getTag();
        }
        
        // Loads more when the last row shows, but only beyond position 10 and once per distinct
        // last row.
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
            
            // Every row has at least one file, so slot 0 is always loaded; slots 1 to 4 load if
            // the count reaches them and are set GONE otherwise, hiding leftovers from a recycled
            // view.
            ImageLoader.getInstance().displayImage(path0, holder.thumb0,displayOptions);
            
        // Example: count 2 shows slots 0 and 1 and hides 2, 3 and 4.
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
        // sectionTitles must be emptied before getHeaderPositions appends, or titles would shift
        // against section indexes; rows are then rebuilt from the new list and the view is told to
        // refresh.
        items.clear();
        sectionTitles.clear();
        list = paths;
        Integer []headers = getHeaderPositions(paths);
        Integer []sizeArray = getEachSectionSize(headers,paths);
        items = alistItems(sizeArray);
        notifyDataSetChanged();
    }

}
