/*
 * Fills a grid with one cell per OptionItemEntity, using the same item_gridview_option layout as
 * ModuleGridAdapter. Each cell's icon shows the item's image, which is taken as a drawable
 * resource id. The constructor initialises the process-wide Universal Image Loader singleton with
 * its default configuration. It builds display options with a c_beauty placeholder for loading,
 * empty and failed images, memory and disk caching, and RGB_565 bitmaps. A null item list makes
 * the grid empty.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.OptionItemEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class OptionGridAdapter extends BaseAdapter {
    private List<OptionItemEntity> items;
    private Context context;
    /**
     * This is the library's single shared instance, the same one ModuleGridAdapter initialises.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions displayOptions;

    public OptionGridAdapter(List<OptionItemEntity> items, Context context) {
        // The default configuration is built from the context passed in.
        imageLoader.init(ImageLoaderConfiguration
                .createDefault(context));
        // 使用DisplayImageOptions.Builder()创建DisplayImageOptions
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.c_beauty)
                .showImageForEmptyUri(R.drawable.c_beauty)
                // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.c_beauty)
                .cacheInMemory(true)
                // 设置下载的图片是否缓存在SD卡中
                .cacheOnDisc(true)
                .considerExifParams(true)
                // 设置图片以如何的编码方式显示
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // The list is stored by reference, not copied.
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero cells, so getView never runs and never reads it.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        OptionViewHolder holder = null;
        // New cells get a holder stored as the view's tag, and recycled cells read it back to skip
        // the lookups.
        if (convertView == null) {
            holder = new OptionViewHolder();
            convertView = inflater.inflate(R.layout.item_gridview_option, null);
            holder.name = (TextView) convertView.findViewById(R.id.textView_name);
            holder.icon = (ImageView) convertView.findViewById(R.id.imageView_icon);
            convertView.setTag(holder);

        } else {
            holder = (OptionViewHolder) convertView.getTag();
        }

        // Positions passed here lie between 0 and getCount() - 1, so items is non-null.
        OptionItemEntity entity = items.get(position);
        // getImage must return a drawable resource id, because setImageResource takes one.
        holder.icon.setImageResource(entity.getImage());
        return convertView;
    }

    /**
     * The holder's fields are filled once per inflated cell and reused while that cell is
     * recycled.
     */
    final class OptionViewHolder {
        public TextView name;
        public ImageView icon;
    }
}
