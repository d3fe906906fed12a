/*
 * Shows room entities as a simple list of name rows in a fixed brown text color, reusing inflated
 * rows through a holder kept in the tag.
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
import com.dratavex.app.home.entity.RoomEntity;

import java.util.List;

/**
 * 展示房间数据的适配器
 *
 */
public class RoomAdapter extends BaseAdapter {
    private List<RoomEntity> rooms = null;
    private Context context = null;
    private LayoutInflater inflater = null;

    /**
     * The list is kept by reference and not checked, so it must be non-null before getCount is
     * called; the inflater is created once from the context.
     */
    public RoomAdapter(List<RoomEntity> rooms, Context context) {
        this.rooms = rooms;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return rooms.size();
    }

    @Override
    public Object getItem(int position) {
        return rooms.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int positon, View convertView, ViewGroup parent) {
        RoomHolder holder = null;
        // A new row is inflated, and its holder stored in the tag, only when no recycled view is
        // passed in.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.register1_data_item, null);
            holder = new RoomHolder();
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.tv_d);
            convertView.setTag(holder);
        } else {
            holder = (RoomHolder) convertView.getTag();
        }
        RoomEntity entity = rooms.get(positon);
        holder.nameText.setText(entity.getName());
        // The color is set on every bind, and the hex string is parsed each time.
        holder.nameText.setTextColor(Color.parseColor("#8C6B4C"));
        return convertView;
    }

    final class RoomHolder {
        private TextView nameText;
    }

}
