/*
 * Shows a list of city names as centred, padded TextViews for a grid, reusing a recycled TextView
 * when one is given; a null list shows no cells.
 */
package com.dratavex.app.home.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * City names in a grid (the recommended and the hot cities at the head of the city list).
 */
public class CityGridAdapter extends BaseAdapter {

	private final Activity activity;
	private final List<String> cities;

	public CityGridAdapter(Activity activity, List<String> cities) {
		this.activity = activity;
		this.cities = cities;
	}

	@Override
	public int getCount() {
		return cities == null ? 0 : cities.size();
	}

	@Override
	public String getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a TextView is reused; any other recycled view is replaced by a new TextView built
		// from the activity.
		TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		textView.setGravity(Gravity.CENTER);
		textView.setPadding(8, 16, 8, 16);
		textView.setText(getItem(position));
		return textView;
	}
}
