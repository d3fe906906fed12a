/*
 * List adapter that shows each city entity's getCity text in a single-text row, reusing rows
 * through a view holder stored in the row's tag. The list passed in is kept as the same reference
 * and must not be null, since getCount and getItem read it directly; item ids are the positions.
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
import com.dratavex.app.home.entity.CityJzyEntity;

import java.util.List;

public class CityAdapter extends BaseAdapter {

        private List<CityJzyEntity> cities = null;// 数据源
        private Context context = null;

        private LayoutInflater inflater = null;

        public CityAdapter(List<CityJzyEntity> cities, Context context) {
                this.cities = cities;// 数据源
                this.context = context;
                inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
                return cities.size();
        }

        @Override
        public Object getItem(int position) {
                return cities.get(position);
        }

        @Override
        public long getItemId(int position) {
                return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder = null;
                if (convertView == null) {
                        // Inflating with a null parent means the root layout params from the XML
                        // are not applied, so the row takes the list's default params.
                        convertView = inflater.inflate(R.layout.register1_data_item, null);
                        holder = new ViewHolder();// holder 对象寄存控件。
                        holder.cityView = (TextView) convertView.findViewById(R.id.tv_d);
                        convertView.setTag(holder);// 打标签。
                } else {
                        holder = (ViewHolder) convertView.getTag();// 取标签。
                }
                CityJzyEntity data = cities.get(position);// 取对象 （数据源的 每项对象 ）。
                holder.cityView.setText(data.getCity());
                // The colour is set on every bind, so a recycled row always shows the same fixed
                // colour whatever was set on it before.
                holder.cityView.setTextColor(Color.parseColor("#8C6B4C"));
                return convertView;
        }

        /**
         * Holds the row's only text view so that findViewById runs once per inflated row rather
         * than on every bind.
         */
        final class ViewHolder {
                private TextView cityView;
        }

}
