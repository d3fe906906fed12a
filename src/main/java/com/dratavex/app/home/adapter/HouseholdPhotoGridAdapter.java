/*
 * Fills a photo grid with one image per HouseholdEntity, loading each picture from the server
 * image base URL joined with the entity's picture path. Rows are recycled through a ViewHolder
 * kept as each view's tag.
 */
package com.dratavex.app.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dratavex.R;
import com.dratavex.app.home.entity.HouseholdEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.ImageLoader2;

import java.util.ArrayList;

/**
 * 家政图片grid的数据填充类。
 */
public class HouseholdPhotoGridAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<HouseholdEntity> optionEntities;

    public HouseholdPhotoGridAdapter(Context context, ArrayList<HouseholdEntity> optionEntities) {
        // A null list becomes an empty one, so the grid shows nothing instead of throwing.
        if (optionEntities == null) {
            optionEntities = new ArrayList<HouseholdEntity>();
        }
        this.optionEntities = optionEntities;
        this.context = context;
    }

    @Override
    public int getCount() {
        return optionEntities.size();
    }

    @Override
    public HouseholdEntity getItem(int position) {
        return optionEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HouseholdEntity entity = getItem(position);
        if (entity != null) {
            ViewHolder viewHolder;
            if (convertView == null) {
                // Inflating against parent without attaching applies the item XML's layout params
                // for the grid and leaves attaching the view to the grid itself.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_gridview_hoursehold_photo, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.imageViewPhoto = (ImageView) getView(convertView, R.id.imageView_photo);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The picture path is appended to UrlData.SERVER_IMAGE_URL by plain string
            // concatenation, so each entity's picture must hold a path relative to that base.
            ImageLoader2.getInstance().displayImage(viewHolder.imageViewPhoto, UrlData.SERVER_IMAGE_URL + entity.getPicture());
        }
        return convertView;
    }

    class ViewHolder {
        ImageView imageViewPhoto;
    }

    /**
     * 查找控件
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(View cardView, int id) {
        return (V) cardView.findViewById(id);
    }
}
