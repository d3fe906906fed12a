/*
 * Shows complaint types in a grid and rebinds each cell's TextView fully on every call; apart from
 * the list, the only state is the selected index that the caller sets.
 */
package com.dratavex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.TypeArrEntity;

import java.util.ArrayList;

/**
 * The grid of complaint types: each cell shows a type's name, and the selected one is drawn red.
 * No cell is selected until setSelectedPosition is called. The list is held, not copied.
 */
public class RepairTypeAdapter extends BaseAdapter {
	private ArrayList<TypeArrEntity> types;
	/**
	 * -1 matches no position, so every cell starts with the gray background.
	 */
	private int selectedPosition = -1;

	public RepairTypeAdapter(ArrayList<TypeArrEntity> types) {
		this.types = types;
	}

	/**
	 * Only stores the index; cells already drawn keep their background until the grid binds them
	 * again, for example after notifyDataSetChanged.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public int getCount() {
		return types == null ? 0 : types.size();
	}

	@Override
	public Object getItem(int position) {
		return types.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.repair_gridview_selctor, parent, false);
		}
		TextView textView = (TextView) view.findViewById(R.id.person_repair_selctor_item);
		textView.setText(types.get(position).getType_name());
		// Set on every bind, so a recycled cell loses the red it had at its old position.
		textView.setBackgroundResource(position == selectedPosition ? R.drawable.bg_red_nocoron
				: R.drawable.bg_gray_red_normal);
		return view;
	}
}
