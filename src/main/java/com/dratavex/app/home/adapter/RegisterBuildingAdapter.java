/*
 * Shows building names in plain rows: each row inflates register1_data_item, caches its text view
 * in a BuildingHolder tag, and sets the building name and one fixed text colour.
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
import com.dratavex.app.home.entity.BuildingEntity;

import java.util.List;

/**
 * 展示楼栋数据的适配器
 *
 */
public class RegisterBuildingAdapter extends BaseAdapter {
    private List<BuildingEntity> buildings = null;
    private Context context = null;
    private LayoutInflater inflater = null;

    /**
     * The list is kept as passed and not null-checked, so a null list makes getCount throw.
     * Changes to the caller's list appear after notifyDataSetChanged.
     */
    public RegisterBuildingAdapter(List<BuildingEntity> buildings, Context context) {
        this.buildings = buildings;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Returns the live size of the list given to the constructor, so rows added to that list
        // appear after notifyDataSetChanged.
        return buildings.size();
    }

    @Override
    public Object getItem(int position) {
        return buildings.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int positon, View convertView, ViewGroup parent) {
        // The holder comes either from a new inflation or from the tag of a recycled view; the tag
        // is always a BuildingHolder, because only this method sets it.
        BuildingHolder holder = null;
        if (convertView == null) {
            // Inflated with a null parent, so layout params on the item's root are not applied.
            convertView = inflater.inflate(R.layout.register1_data_item, null);
            holder = new BuildingHolder();
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.tv_d);
            convertView.setTag(holder);
        } else {
            holder = (BuildingHolder) convertView.getTag();
        }
        BuildingEntity entity = buildings.get(positon);
        holder.nameText.setText(entity.getBuild());
        // The colour is set on every bind, so every row shows the same fixed colour.
        holder.nameText.setTextColor(Color.parseColor("#8C6B4C"));
        return convertView;
    }

    /**
     * Caches the name view lookup so that recycled rows skip findViewById.
     */
    final class BuildingHolder {
        private TextView nameText;
    }

}
