/*
 * Adapter for a Gallery strip of positions. names sets the count, icons gives each row's top
 * picture, and setSelectedItem marks one row to draw in red at full opacity while the rest are
 * gray and faded.
 */
package com.dratavex.device.cam;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 位置封面: one picture and name per position of the smart-switch gateway; the chosen one stands out.
 */
public class CoverFlowAdapter extends BaseAdapter {
	private final Context context;
	private final List<Integer> icons;
	private final List<String> names;
	/**
	 * -1 means no row is highlighted.
	 */
	private int selectedItem = -1;

	public CoverFlowAdapter(Context context, List<Integer> icons, List<String> names) {
		this.context = context;
		this.icons = icons;
		this.names = names;
	}

	public void setSelectedItem(int position) {
		// Redraws only when the choice changes, so repeated calls with the same position cost
		// nothing.
		if (selectedItem != position) {
			selectedItem = position;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// icons must hold at least as many entries as names, since getView reads both at the same
		// position.
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		view.setGravity(Gravity.CENTER_HORIZONTAL);
		view.setText(names.get(position));
		view.setCompoundDrawablesWithIntrinsicBounds(0, icons.get(position), 0, 0);
		view.setTextColor(position == selectedItem ? Color.RED : Color.DKGRAY);
		view.setAlpha(position == selectedItem ? 1f : 0.6f);
		// Gallery layout params, so each row is sized for a Gallery parent.
		view.setLayoutParams(new android.widget.Gallery.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		return view;
	}
}
