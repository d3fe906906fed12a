/*
 * Binds each grid cell through a ViewHolder kept in the cell's tag, so recycled cells skip the
 * findViewById lookups. Each bind sets the module name and asks ImageLoader2 to load the icon into
 * the cell's ImageView.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.MainEstateMoreData;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.ImageLoader2;

import java.util.ArrayList;

/**
 * The grid of the estate's further modules: each cell shows the module's icon over its name, like
 * the home grid of ModuleGridAdapter. A null list shows as empty.
 */
public class MoreAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<MainEstateMoreData> modules;

	public MoreAdapter(Context context, ArrayList<MainEstateMoreData> modules) {
		this.context = context;
		this.modules = modules;
	}

	@Override
	public int getCount() {
		// A null list yields no cells instead of failing in getView.
		return modules == null ? 0 : modules.size();
	}

	@Override
	public Object getItem(int position) {
		return modules.get(position);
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
			// Inflating against the grid with attach false keeps the layout's own sizes and leaves
			// adding the cell to the GridView.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_gridview_option, parent, false);
			holder.name = (TextView) convertView.findViewById(R.id.textView_name);
			holder.icon = (ImageView) convertView.findViewById(R.id.imageView_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The grid only asks for positions below getCount, so the list is non-null and the index
		// is in range here.
		MainEstateMoreData module = modules.get(position);
		holder.name.setText(module.getName());
		// The icon URL is SERVER_IMAGE_URL followed directly by module_pic, as on the home grid.
		ImageLoader2.getInstance().displayImage(holder.icon, UrlData.SERVER_IMAGE_URL + module.getModule_pic());
		return convertView;
	}

	class ViewHolder {
		TextView name;
		ImageView icon;
	}
}
