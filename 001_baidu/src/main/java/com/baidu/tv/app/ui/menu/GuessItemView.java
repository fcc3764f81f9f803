/*
 * Inflates one recommendation tile with a poster image, a title and a score, and exposes the image
 * and its surrounding frame so a list can load posters and swap focus backgrounds. The setters
 * silently skip any text view the layout lacks.
 */
package com.baidu.tv.app.ui.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.tv.app.R;

public class GuessItemView extends FrameLayout {
	private Context context;
	private ImageView videoImage;
	private RelativeLayout imageLayout;
	private TextView nameView;
	private TextView scoreView;
	private LayoutInflater inflater;
	
	
	public GuessItemView(Context context) {
		super(context);
		this.context = context;
		inflater = LayoutInflater.from(context);
		inflateViews();
	}
	
	private void inflateViews() {
		View view = inflater.inflate(R.layout.video_play_guess_item, null);
		imageLayout = (RelativeLayout)view.findViewById(R.id.item_image_layout);
		videoImage = (ImageView)view.findViewById(R.id.common_image_row_item_image);
		nameView = (TextView)view.findViewById(R.id.video_list_paper_item_name);
		scoreView = (TextView)view.findViewById(R.id.video_list_paper_item_score);
		addView(view);
	}
	
	public RelativeLayout getImageLayout() {
		return imageLayout;
	}
	
	public ImageView getVideoImage() {
		return videoImage;
	}
	
	public void setVideoName(String name) {
		if (nameView != null) {
			nameView.setText(name);
		}
	}
	
	/**
	 * A score that displays exactly as 0.0 is hidden with GONE, so unrated items take no space for
	 * it.
	 */
	public void setVideoScore(String score) {
		if (scoreView != null) {
			scoreView.setText(score);
			
			if ("0.0".equals(scoreView.getText())){
				scoreView.setVisibility(View.GONE);
			}
		}
	}

}
