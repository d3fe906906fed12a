/*
 * List adapter that shows each community entity's getShequ text in a single-text row, using the
 * same row layout and view id as the city list. Rows are reused through a view holder stored in
 * the tag. The list passed to the constructor is kept as the same reference and must not be null,
 * because every count and lookup reads it directly.
 */
package com.dratavex.app.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.home.entity.XiaoQuEntity;

import java.util.List;

public class CommunityAdapter extends BaseAdapter {

        private List<XiaoQuEntity> communities = null;// 数据源
        private Context context = null;


        private LayoutInflater inflater = null;

        public CommunityAdapter(List<XiaoQuEntity> communities, Context context) {
                this.communities = communities;// 数据源
                this.context = context;
                inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
                return communities.size();
        }

        @Override
        public Object getItem(int position) {
                return communities.get(position);
        }

        @Override
        public long getItemId(int position) {
                return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder = null;
                if (convertView == null) {
                        // A null parent means the XML root layout params are ignored and the row
                        // takes the list's defaults.
                        convertView = inflater.inflate(R.layout.register1_data_item, null);
                        holder = new ViewHolder();// holder 对象寄存控件。
                        holder.communityView = (TextView) convertView.findViewById(R.id.tv_d);
                        convertView.setTag(holder);// 打标签。
                } else {
                        holder = (ViewHolder) convertView.getTag();// 取标签。
                }
                XiaoQuEntity data = communities.get(position);// 取对象 （数据源的 每项对象 ）。
                holder.communityView.setText(data.getShequ());
                // The colour is reapplied on each bind, so every row, new or recycled, shows the
                // same colour.
                holder.communityView.setTextColor(Color.parseColor("#8C6B4C"));
                return convertView;
        }

        /**
         * Caches the row's text view so that findViewById is only needed once per inflated row.
         */
        final class ViewHolder {
                private TextView communityView;
        }

}
