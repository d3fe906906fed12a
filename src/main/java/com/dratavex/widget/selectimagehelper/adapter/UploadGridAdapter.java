/*
 * Shows chosen images in a grid, followed by one add cell while fewer than maxCount are held;
 * subclasses turn each item into a local file path. With maxCount 9 and 3 items, getCount is 4 and
 * position 3 is the add cell, for which getItem returns null; with 9 items there are 9 cells and
 * no add cell.
 */
package com.dratavex.widget.selectimagehelper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dratavex.R;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.widget.ViewCache;

import java.util.ArrayList;

/**
 * 上传图片的GridView适配器
 */

public abstract class UploadGridAdapter<T> extends CommonListAdapter<T> {

    private int maxCount;
    private ArrayList<T> urls;
    private Context context;
    public UploadGridAdapter(int maxCount, ArrayList<T> listUrls, Context context) {
        this.maxCount = maxCount;
        this.context = context;
        this.urls = listUrls;
    }

    @Override
    public int getCount() {
        int size = urls.size();
        return size < maxCount ? size + 1 : size;
    }

    @Override
    public Object getItem(int position) {
        return position == urls.size() ? null : urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View uploadView = LayoutInflater.from(context).inflate(R.layout.item_image_uploading, parent, false);
        ImageView iv_picture = (ImageView) ViewCache.findViewCached(uploadView, R.id.iv_grid_iamge);
        if (position == urls.size()) {// 已经到达数据的最后一项，则提供添加图片功能
            iv_picture.setImageResource(R.drawable.pic_add);
        } else {
            ImageLoader2.getInstance(R.drawable.default_icon_1).display(iv_picture, "file://" + getImagePath(urls.get(position)));
        }
        return uploadView;
    }

    public abstract String getImagePath(T t);
}
