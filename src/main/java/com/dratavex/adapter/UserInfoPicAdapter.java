/*
 * Supplies a grid of a user's pictures: each row inflates item_user_info_grid_view and loads
 * SERVER_IMAGE_URL plus the entity's picurl into its ImageView through the ImageLoader singleton.
 * The list given at construction backs the count and the items, and a fresh view is inflated on
 * every getView call.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dratavex.R;
import com.dratavex.entity.MineInformationPicEntity;
import com.dratavex.entity.UrlData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class UserInfoPicAdapter extends BaseAdapter {
    DisplayImageOptions displayOptions;
    private Context context;//上下文对象
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private ArrayList<MineInformationPicEntity> pics;

    public UserInfoPicAdapter(Context context, ArrayList<MineInformationPicEntity> pics) {
        super();
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0 rather than throwing.
        if (pics == null) {
            this.pics = new ArrayList<MineInformationPicEntity>();
        } else {
            this.pics = pics;
        }
        // default_icon_1 shows while loading, for an empty URL and on failure; bitmaps are cached
        // in memory and on disk, and RGB_565 takes two bytes per pixel instead of the four of
        // ARGB_8888.
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_icon_1).showImageForEmptyUri(R.drawable.default_icon_1).showImageOnFail(R.drawable.default_icon_1).cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public int getCount() {
        return pics.size();
    }

    @Override
    public Object getItem(int position) {
        return pics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_info_grid_view, null);
        ImageView iv_user_info = (ImageView) view.findViewById(R.id.iv_user_info);
        MineInformationPicEntity entity = pics.get(position);
        // 加载图片
        imageLoader.displayImage(UrlData.SERVER_IMAGE_URL + entity.getPicurl(), iv_user_info, displayOptions);
        return view;
    }


}
