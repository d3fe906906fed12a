/*
 * Adapts a list of discovery entities to ListView rows, each showing an image, a title and a
 * creation date, with a holder cached in the row's tag for reuse. The image size is fixed once in
 * the constructor. Each bound row gets a fresh DiscoveryClickListener on its layout, which opens
 * the detail screen for that entity. getCount and getItem treat a null list as empty.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.DiscoveryEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.DateUtils2;
import com.dratavex.utils.ImageLoader2;

import java.util.ArrayList;

public class DiscoveryAdapter extends BaseAdapter {

    Context context;
    /** 该信息列表项的数据 */
    private ArrayList<DiscoveryEntity> discoveries;
    /**
     * Shared by every row's image view and built once from the display width.
     */
    private LinearLayout.LayoutParams imageParams;

    public DiscoveryAdapter(Context context, ArrayList<DiscoveryEntity> discoveries) {
        this.discoveries = discoveries;
        this.context = context;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The height is half the screen width in pixels, e.g. a 1080 px wide screen gives a 540 px
        // tall image that matches its parent's width.
        imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dm.widthPixels / 2);
    }

    @Override
    public int getCount() {
        return this.discoveries == null ? 0 : this.discoveries.size();
    }

    @Override
    public Object getItem(int position) {
        return this.discoveries == null ? null : this.discoveries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DiscoveryViewHolder holder = null;
        if (convertView == null) {
            // Inflating with the parent and false applies the layout root's parameters without
            // attaching the row yet.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_discovery_list, parent, false);
            holder = new DiscoveryViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageViewDiscovery);
            holder.imageView.setLayoutParams(imageParams);
            holder.titleView = (TextView) convertView.findViewById(R.id.textViewTitle);
            holder.timeView = (TextView) convertView.findViewById(R.id.textViewTime);
            holder.allReadLayout = (LinearLayout) convertView.findViewById(R.id.linearLayout_allRead);
            convertView.setTag(holder);
        } else {
            holder = (DiscoveryViewHolder) convertView.getTag();
        }
        final DiscoveryEntity entity = this.discoveries.get(position);
        ImageLoader2.getInstance(R.drawable.default_icon_2).display(holder.imageView, UrlData.SERVER_IMAGE_URL + entity.getImg1());
        holder.titleView.setText(entity.getTitle());
        // The creation time is parsed as a long and passed to DateUtils2.formatEpochSeconds with a
        // yyyy-MM-dd pattern; non-numeric text throws NumberFormatException.
        holder.timeView.setText(DateUtils2.formatEpochSeconds(Long.valueOf(entity.getCreatetime()), "yyyy-MM-dd"));
        // A new listener is attached on every bind, so a recycled row opens the entity it
        // currently shows rather than the one it first held.
        holder.allReadLayout.setOnClickListener(new DiscoveryClickListener(this, entity));
        return convertView;
    }

    class DiscoveryViewHolder {

        public ImageView imageView;

        public TextView titleView;

        public TextView timeView;

        public LinearLayout allReadLayout;

    }

}
