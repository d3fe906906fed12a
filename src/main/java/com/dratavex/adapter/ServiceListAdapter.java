/*
 * Binds each request row through a ViewHolder kept in the view's tag. Detail and time are shown as
 * the entity holds them, and the state text comes from a string resource.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.WoDeShenQingListEntity;

import java.util.ArrayList;

/**
 * The user's service requests: what was asked, when, and whether the property office has
 * confirmed it (state "1" unconfirmed, "2" confirmed). A null list shows as empty.
 */
public class ServiceListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<WoDeShenQingListEntity> entries;

	public ServiceListAdapter(Context context, ArrayList<WoDeShenQingListEntity> entries) {
		this.context = context;
		this.entries = entries;
	}

	@Override
	public int getCount() {
		// A null list gives an empty list view.
		return entries == null ? 0 : entries.size();
	}

	@Override
	public Object getItem(int position) {
		return entries.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating against the list with attach false keeps the row layout's own sizes.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_service_request, parent, false);
			holder.detail = (TextView) convertView.findViewById(R.id.textView_detail);
			holder.time = (TextView) convertView.findViewById(R.id.textView_time);
			holder.state = (TextView) convertView.findViewById(R.id.textView_state);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		WoDeShenQingListEntity entry = entries.get(position);
		holder.detail.setText(entry.getDetail());
		holder.time.setText(entry.getAddTime());
		// Only the exact string "2" counts as confirmed; "1", null or any other value shows the
		// unconfirmed text, and calling equals on the literal cannot throw on null.
		holder.state.setText("2".equals(entry.getState()) ? R.string.service_request_confirmed
				: R.string.service_request_unconfirmed);
		return convertView;
	}

	class ViewHolder {
		TextView detail;
		TextView time;
		TextView state;
	}
}
