/*
 * A list adapter for the favourites screen that always reports two rows, each filled from the
 * entry at the same position in the item list given to the constructor. getView inflates the row
 * layout once, caches its three views in a holder stored as the row's tag, and reuses that holder
 * when a recycled row comes back. Positions 0 and 1 get different fixed icons, while the name and
 * count text come from the entity.
 */
package com.dratavex.app.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.store.entity.NearStoreCollectFragmentItemTokenEntity;

import java.util.ArrayList;

/**
 * 我的收藏内容的界面
 */

public class NearStoreCollectAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, so later changes to the caller's list show up on the next
     * redraw.
     */
    private ArrayList<NearStoreCollectFragmentItemTokenEntity> items;
    private Context context;

    public NearStoreCollectAdapter(Context context, ArrayList<NearStoreCollectFragmentItemTokenEntity> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // The count is fixed at two whatever the list holds, so positions 0 and 1 are the only
        // ones asked for; a non-empty list with fewer than two entries makes items.get throw for
        // position 1.
        return 2;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NearStoreCollectViewHolder holder;
        // A null convertView means there is no row to recycle, so a fresh one is inflated and its
        // holder is stored as the tag; recycled rows then skip the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_collect_good, null);
            holder = new NearStoreCollectViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_image_shops_collect_one);
            holder.businessTotal = (TextView) convertView.findViewById(R.id.tv_collect_business_total);
            holder.storeTotal = (TextView) convertView.findViewById(R.id.tv_collect_store_total);
            convertView.setTag(holder);
        } else {
            holder = (NearStoreCollectViewHolder) convertView.getTag();
        }
        // With an empty list nothing is set, so the row keeps the layout defaults or whatever a
        // recycled row last showed.
        if (!items.isEmpty()) {//集合非空判断
            NearStoreCollectFragmentItemTokenEntity entity = items.get(position);
            // Only the icon depends on the position; both branches set the same name text.
            if (position == 0) {
                holder.icon.setImageResource(R.drawable.iv_image_shops_collect_one);
                holder.businessTotal.setText(entity.getName());
            } else if (position == 1) {
                holder.icon.setImageResource(R.drawable.iv_image_shops_collect_two);
                holder.businessTotal.setText(entity.getName());
            }
            holder.storeTotal.setText(entity.getNum());
        }
        return convertView;
    }

    class NearStoreCollectViewHolder {
        public ImageView icon;
        public TextView businessTotal;
        public TextView storeTotal;
    }
}
