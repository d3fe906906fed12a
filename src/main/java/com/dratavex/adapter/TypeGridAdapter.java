/*
 * Supplies grid cells for a list of TypeListEntity names and highlights one selected cell. Callers
 * set the highlight with setSelectedPosition, and it shows once the grid redraws, for example
 * after notifyDataSetChanged. getView inflates a new cell on every call instead of reusing
 * convertView.
 */
package com.dratavex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.home.entity.TypeListEntity;

import java.util.ArrayList;

public class TypeGridAdapter extends BaseAdapter {

    private ArrayList<TypeListEntity> types;
    /**
     * Starts at 100, which matches no position in a grid of 100 or fewer items, so nothing is
     * highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = 100;// 选中的位置
    private TextView textView;

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public TypeGridAdapter(ArrayList<TypeListEntity> types) {
        this.types = types;

    }

    @Override
    public int getCount() {
        return this.types.size();
    }

    @Override
    public Object getItem(int position) {
        return this.types.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.repair_gridview_selctor, null);

        textView = (TextView) view.findViewById(R.id.person_repair_selctor_item);
        if (this.types.size() != 0) {
            textView.setText(this.types.get(position).getName());
        }

        // Every cell gets the normal background first, and only the cell at selectedPosition has
        // it replaced, so at most one cell looks selected.
        textView.setBackgroundResource(R.drawable.bg_gray_red_normal);
        if (position == selectedPosition) {
            textView.setBackgroundResource(R.drawable.bg_red_nocoron);
        }
        return view;
    }
}
