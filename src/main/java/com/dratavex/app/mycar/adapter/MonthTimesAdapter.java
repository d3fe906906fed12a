/*
 * Grid adapter that shows month choices and highlights exactly one of them. The constructor
 * registers the adapter as the grid's item click listener. A click stores the clicked position and
 * calls notifyDataSetChanged, so every cell is redrawn, and getView picks the chosen or the plain
 * background by comparing its position with the stored one.
 */
package com.dratavex.app.mycar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.mycar.entity.MonthDataEntity;
import com.dratavex.widget.MyGridView;
import com.dratavex.widget.ViewCache;

import java.util.List;

public class MonthTimesAdapter extends BaseAdapter implements
		AdapterView.OnItemClickListener {
	private List<MonthDataEntity> months;
	private Context context;
	/**
	 * Starts at 0, so the first month is highlighted before any click; with an empty list nothing
	 * is.
	 */
	private int selectedPosition = 0;
	private MyGridView gridView;


	public MonthTimesAdapter(Context context, MyGridView gridView,
			List<MonthDataEntity> months) {
		this.context = context;
		this.gridView = gridView;
		this.months = months;
		gridView.setOnItemClickListener(this);
	}

	@Override
	public int getCount() {
		return months.size();
	}

	@Override
	public Object getItem(int position) {
		return months.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressWarnings("deprecation")
	public View getView(int position, View itemView, ViewGroup parent) {
		MonthDataEntity entity = months.get(position);
		// A new view is inflated on every call and the recycled itemView is dropped, so each cell
		// starts from the layout's defaults.
		itemView = LayoutInflater.from(context).inflate(
				R.layout.view_renew_month_times, null);
		RelativeLayout relativeLayout = ViewCache.findViewCached(itemView,
				R.id.relativeLayout_choice_time);
		TextView tvContent = (TextView) ViewCache.findViewCached(itemView,
				R.id.textView_month_choice);
		tvContent.setText(entity.getMonth());
		if (selectedPosition == position)
			relativeLayout.setBackground(context.getResources().getDrawable(
					R.drawable.bg_add_cart_choose));
		else
			relativeLayout.setBackground(context.getResources().getDrawable(
					R.drawable.bg_renew_month_times));
		return itemView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View data, int position,
			long id) {
		this.selectedPosition = position;
		notifyDataSetChanged();
	}
}
