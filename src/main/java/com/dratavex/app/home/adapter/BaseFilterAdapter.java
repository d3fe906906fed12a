/*
 * Backs a drop-down list of plain text options and keeps one selected position. The constructor
 * installs the click listener on the list itself: a tap stores the position, redraws the rows, and
 * then hands the event to the subclass's onItemClick. Rows are plain padded TextViews, with only
 * the stored position drawn as selected.
 */
package com.dratavex.app.home.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * A drop-down filter list of plain options; the chosen one is shown selected. Subclasses say
 * what a choice does in onItemClick.
 */
public abstract class BaseFilterAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

	protected final Context context;
	protected final ListView listView;
	protected final List<String> items;
	protected int selectedPosition;

	public BaseFilterAdapter(Context context, ListView listView, List<String> items, int selectedPosition) {
		this.context = context;
		this.listView = listView;
		this.items = items;
		this.selectedPosition = selectedPosition;
		// Setting this listener replaces any earlier one on the list; the selection is updated and
		// redrawn before the subclass reacts, so the subclass sees the new position.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				BaseFilterAdapter.this.selectedPosition = position;
				notifyDataSetChanged();
				BaseFilterAdapter.this.onItemClick(parent, view, position, id);
			}
		});
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public String getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses convertView only when it is already a TextView; any other view is replaced by a
		// new one.
		TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setPadding(30, 24, 30, 24);
		textView.setText(getItem(position));
		// Every row is set on each bind, so a recycled row loses an old selected state.
		textView.setSelected(position == selectedPosition);
		return textView;
	}
}
