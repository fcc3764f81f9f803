/*
 * A tile for one installed app in the content container. It inflates a shared item layout into
 * this focusable frame and keeps direct references to the background container, icon and label
 * inside it. Callers fill it through setAppIcon and setText and switch its background between two
 * drawables on focus changes. A noScale flag, true by default, is stored for callers to read and
 * has no effect inside the view.
 */
package com.baidu.tv.app.activity.app;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.tv.app.R;
import com.baidu.tv.widget.TVFrameLayout;

/**
 * 内容容器中的已安装应用项的View
 */
public class AppItemView extends TVFrameLayout {
	private ImageView albumImage = null;
	private TextView albumName = null;
	private Context context = null;
	private RelativeLayout container = null;
	private boolean noScale = true;

	public AppItemView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public AppItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public AppItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	/**
	 * The layout is inflated with no parent and then added, so the findViewById calls below can
	 * only succeed after addView; moving them earlier would leave every reference null.
	 */
	private void initViews() {
		LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = vi.inflate(R.layout.app_item, null);
		addView(v);
		container = (RelativeLayout) findViewById(R.id.app_item_container);
		albumImage = (ImageView) findViewById(R.id.app_item_image);
		albumName = (TextView) findViewById(R.id.app_item_name);
	}

	public boolean getNoScale() {
		return noScale;
	}

	public ImageView getmAlbumImage() {
		return albumImage;
	}

	public TextView getmAlbumName() {
		return albumName;
	}

	/**
	 * Uses bg_b while focused and bg_a otherwise; it does nothing if the container id was not
	 * found in the layout.
	 */
	public void onFocused() {
		if (container != null)
			container.setBackgroundResource(R.drawable.bg_b);
	}

	public void onLoseFocus() {
		if (container != null)
			container.setBackgroundResource(R.drawable.bg_a);
	}

	public void setAppIcon(Drawable d) {
		if (albumImage != null)
			albumImage.setImageDrawable(d);
	}

	/**
	 * Only records the flag for getNoScale; nothing in this view reads it.
	 */
	public void setIsScale(boolean noScale) {
		this.noScale = noScale;
	}

	public void setText(String text) {
		if (albumName != null)
			albumName.setText(text);
	}

	public void setmAlbumName(TextView albumName) {
		this.albumName = albumName;
	}

	public void setmAlumImage(ImageView albumImage) {
		this.albumImage = albumImage;
	}

}
