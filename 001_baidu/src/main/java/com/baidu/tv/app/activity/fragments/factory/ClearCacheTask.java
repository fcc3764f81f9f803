/*
 * Delayed step of cache clearing. It hides the progress bar and clears Universal Image Loader's
 * memory and disc caches. It then rewrites the tile title as the cache label plus the size from
 * formatCacheSize.
 */
package com.baidu.tv.app.activity.fragments.factory;

import android.view.View;
import android.widget.TextView;

import com.baidu.tv.app.R;
import com.baidu.tv.app.activity.AbsBaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

class ClearCacheTask implements Runnable {

	final ClearCacheClickListener parent;
	final View view;
	
	ClearCacheTask(ClearCacheClickListener parent, View view){
		this.parent = parent;
		this.view = view;
	}
	
	@Override
	public void run() {
		((AbsBaseActivity)parent.adapter.context).showProgressBar(false);
		TextView itemView = (TextView) view.findViewById( R.id.launcher_metro_item_title );
		ImageLoader imageLoader = ImageLoader.getInstance();
		// Both caches are cleared before the size is formatted, so the title shows the size after
		// clearing.
		imageLoader.clearMemoryCache();
		imageLoader.clearDiscCache();
		itemView.setText( parent.adapter.context.getString(R.string.metro_item_setting_cache )+parent.adapter.formatCacheSize());
	}

}
