/*
 * Binds a list of maps to social login rows, each with an icon and a text. getView builds each row
 * itself from the ItemImage and ItemText keys instead of using the superclass binding. Recycled
 * row views are reused through a SocialItemHolder stored as the view's tag.
 */
package com.baidu.sapi2.ui.social;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import com.baidu.sapi2.resource.LayoutIds;

import java.util.ArrayList;
import java.util.HashMap;

public class SocialItemAdapter extends SimpleAdapter {

    /**
     * This is the same list handed to the superclass, so the superclass count and getView see the
     * same items.
     */
    private ArrayList<HashMap<String, Object>> items;

    private LayoutInflater inflater;

    public SocialItemAdapter(Context context, ArrayList<HashMap<String, Object>> data,
            int resource, String[] from, int[] to) {
        super(context, data, resource, from, to);
        this.items = data;
        initInflater(context);
    }

    private void initInflater(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SocialItemHolder holder = null;

        if (convertView == null) {
            // The new holder sets itself as the row's tag, which the else branch reads back when a
            // row is reused.
            convertView = inflater.inflate(LayoutIds.layout_sapi_social_item, null);
            holder = new SocialItemHolder(this, convertView, position);
        } else {
            holder = (SocialItemHolder) convertView.getTag();
        }

        // ItemImage must be a drawable resource id; a missing key fails when it is unboxed.
        int ItemImage = (Integer) items.get(position).get("ItemImage");
        holder.icon.setImageResource(ItemImage);

        String ItemText = (String) items.get(position).get("ItemText");
        // A null ItemText leaves whatever text a recycled row already showed.
        if (ItemText != null) {
            holder.text.setText(ItemText);
        }

        return convertView;
    }

    @Override
    public ViewBinder getViewBinder() {
        return super.getViewBinder();
    }

    @Override
    public void setViewBinder(ViewBinder viewBinder) {
        super.setViewBinder(viewBinder);
    }
}
