/*
 * Backs the picture grid: each cell shows a PhotoItem thumbnail plus a check marker and background
 * reflecting item.selected. Thumbnails load through the adapter's BitmapCache with the item name
 * as the view tag, so ImageLoadCallback can tell stale results apart after recycling. Each bind
 * attaches a new PhotoSelectListener for the current position and item, and selectedMap, whose
 * values DoneClickListener later reads as paths, is held here.
 */
package com.dratavex.widget.picture;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageGridAdapter extends BaseAdapter {

    public interface SelectListener {

        public void onCountChanged(int count);
    }

    Activity activity;
    List<PhotoItem> images;
    BitmapCache bitmapCache;
    BitmapCache.BitmapLoadCallback imageCallback = new ImageLoadCallback(this);
    final String tag = getClass().getSimpleName();
    Handler handler;
    SelectListener selectListener = null;

    /**
     * Selected images keyed by String; DoneClickListener copies its values into
     * ImageSelection.selectedPaths.
     */
    Map<String, String> selectedMap = new HashMap<String, String>();
    int selectedCount = 0;

    String flag;

    public ImageGridAdapter(Activity a, List<PhotoItem> list, Handler handler, String flag) {
        this.flag = flag;
        activity = a;
        images = list;
        bitmapCache = new BitmapCache();
        this.handler = handler;
    }

    public void setSelectListener(SelectListener listener) {
        selectListener = listener;
    }

    @Override
    public int getCount() {

        return images != null ? images.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // getItem gives no data; cells read from images directly by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;
        if (convertView == null) {
            holder = new GridViewHolder();
            convertView = View.inflate(activity, R.layout.item_image_grid, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
            holder.selectedView = (ImageView) convertView.findViewById(R.id.isselected);
            holder.textView = (TextView) convertView.findViewById(R.id.item_image_grid_text);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }

        PhotoItem item = images.get(position);
        // The tag is set before display is called so the load callback can compare against it.
        holder.imageView.setTag(item.name);
        bitmapCache.display(holder.imageView, item.path, item.name, imageCallback);
        if (item.selected) {
            holder.selectedView.setImageResource(R.drawable.icon_data_select);

            holder.textView.setBackgroundResource(R.drawable.bgd_relatly_line);
        } else {
            // Unselected cells reset marker and background explicitly, since a recycled view may
            // still show a previous item's selection.
            holder.selectedView.setImageResource(-1);
            holder.textView.setBackgroundColor(0x00000000);
        }

        // A new listener is made on each bind so its position, item and holder match the row now
        // shown, not one the recycled view held before.
        holder.imageView.setOnClickListener(new PhotoSelectListener(this, position, item, holder));
        return convertView;
    }

    class GridViewHolder {
        private ImageView imageView;
        ImageView selectedView;
        TextView textView;
    }

}
