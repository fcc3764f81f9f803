/*
 * Caches a social row's icon and text views, found once by id. It attaches itself to the row with
 * setTag so SocialItemAdapter can reuse it.
 */
package com.baidu.sapi2.ui.social;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.sapi2.resource.ViewIds;

public class SocialItemHolder {

    final SocialItemAdapter adapter;

    ImageView icon;

    TextView text;

    public SocialItemHolder(SocialItemAdapter adapter, View convert, int position) {
        this.adapter = adapter;
        this.icon = (ImageView) convert.findViewById(ViewIds.sapi_social_item_image);
        this.text = (TextView) convert.findViewById(ViewIds.sapi_social_item_text);

        convert.setTag(this);
    }
}
