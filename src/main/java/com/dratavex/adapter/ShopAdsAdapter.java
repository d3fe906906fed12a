/*
 * Shows merchant-center ad images in a list, one image per URL string, recycling rows through an
 * AdsHolder kept in each row's tag.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dratavex.R;
import com.dratavex.utils.ImageLoader2;

import java.util.ArrayList;

/** 商家中心广告 */
public class ShopAdsAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> images;

    public ShopAdsAdapter(Context context, ArrayList<String> images) {
        this.context = context;
        // Null becomes an empty list, so getCount and getItem need no null checks.
        this.images = (images == null ? new ArrayList<String>() : images);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        AdsHolder holder;
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(
                    R.layout.shop_add_view, parent, false);
            holder = new AdsHolder();
            holder.image = (ImageView) contentView.findViewById(R.id.imageView_ads);
            contentView.setTag(holder);
        } else {
            holder = (AdsHolder) contentView.getTag();
        }
        String url = images.get(position);
        // The string is passed to the loader unchanged, with no server base prefixed.
        ImageLoader2.getInstance().displayImage(holder.image, url);
        return contentView;
    }

    public class AdsHolder {
        ImageView image;
    }
}
