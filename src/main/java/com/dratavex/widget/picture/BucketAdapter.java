/*
 * Lists image buckets, each row showing the bucket name, its imageCount and a cover made from the
 * bucket's first image. Covers load through the adapter's own BitmapCache; the row's ImageView is
 * tagged with the image name first, so BucketImageCallback can drop a bitmap that arrives after
 * the row was rebound to another bucket.
 */
package com.dratavex.widget.picture;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.utils.LoggerFactory;

import java.util.List;

public class BucketAdapter extends BaseAdapter {

    Activity activity;
    List<ImageBucket> buckets;
    BitmapCache bitmapCache;
    BitmapCache.BitmapLoadCallback imageCallback = new BucketImageCallback(this);
    final String tag = getClass().getSimpleName();

    public BucketAdapter(Activity a, List<ImageBucket> list) {
        activity = a;
        buckets = list;
        bitmapCache = new BitmapCache();
    }

    @Override
    public int getCount() {
        return buckets != null ? buckets.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // getItem gives no data; rows read from buckets directly by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BucketViewHolder holder;
        // Rows are recycled through convertView, and the holder kept as its tag avoids repeated
        // findViewById calls.
        if (convertView == null) {
            holder = new BucketViewHolder();
            convertView = View.inflate(activity, R.layout.item_image_bucket, null);

            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
            holder.selectedView = (ImageView) convertView.findViewById(R.id.isselected);

            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.countView = (TextView) convertView.findViewById(R.id.count);

            convertView.setTag(holder);
        } else {
            holder = (BucketViewHolder) convertView.getTag();
        }

        ImageBucket bucket = buckets.get(position);

        // Concatenating with an empty string yields a String; passing the int to setText would be
        // read as a resource id.
        holder.countView.setText("" + bucket.imageCount);
        holder.nameView.setText(bucket.name);
        // The selection marker is hidden on every row of this list.
        holder.selectedView.setVisibility(View.GONE);
        LoggerFactory.getDefaultLogger().debug("图片集name-------------" + bucket.name);


        if (bucket.images != null && bucket.images.size() > 0) {
            String path = bucket.images.get(0).path;
            String keyParam = bucket.images.get(0).name;
            holder.imageView.setTag(keyParam);
            bitmapCache.display(holder.imageView, path, keyParam, imageCallback);
        } else {
            // An empty bucket clears the image so a recycled row does not keep the previous
            // bucket's cover.
            holder.imageView.setImageBitmap(null);
            Log.e(tag, "no images in bucket " + bucket.name);
        }

        return convertView;
    }

    class BucketViewHolder {
        private ImageView imageView;
        private ImageView selectedView;
        private TextView nameView;
        private TextView countView;
    }

}
