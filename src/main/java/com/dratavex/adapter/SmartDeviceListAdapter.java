/*
 * Lays out SmartDeviceEntity items as cells with a name, an icon and a right-hand divider line.
 * The list is kept as given, possibly null, and every accessor checks it, so a null list yields no
 * rows.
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
import com.dratavex.app.home.entity.SmartDeviceEntity;
import com.dratavex.utils.ImageLoader2;

import java.util.ArrayList;

public class SmartDeviceListAdapter extends BaseAdapter {

	private ArrayList<SmartDeviceEntity> entities;
	private Context context;

	public SmartDeviceListAdapter(ArrayList<SmartDeviceEntity> list,Context context) {
		entities = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows; getItem and getItemId apply the same null check.
		return entities == null ? 0 : entities.size();
	}

	@Override
	public SmartDeviceEntity getItem(int i) {
		return entities == null ? null : entities.get(i);
	}

	@Override
	public long getItemId(int i) {
		return entities == null ? 0 : i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		LayoutInflater inflater = LayoutInflater.from(context);
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();

			 view = inflater.inflate(R.layout.item_smart_device, null); 
			holder.tv_name = (TextView) view.findViewById(R.id.textView_name);
			holder.iv_tubiao = (ImageView) view.findViewById(R.id.imageView_icon);
			holder.viewRightLine = view.findViewById(R.id.view_rightLine);
			 view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Hides the divider on the last cell of each group of three (positions 2, 5, 8 and so on);
		// the else branch shows it again because a recycled view may still have it hidden.
		if(i%3 == 2){
			holder.viewRightLine.setVisibility(View.GONE);
		}else{
			holder.viewRightLine.setVisibility(View.VISIBLE);
		}
		SmartDeviceEntity entity = getItem(i);
		if (entity != null) {
			holder.tv_name.setText(entity.getName());
			// The entity's image value is used directly as the URL, with no server base prepended,
			// and default_head_circle is passed to getInstance.
			ImageLoader2.getInstance(R.drawable.default_head_circle).displayImage(holder.iv_tubiao,  entity.getImage());
		}

		return view;

	}
	class ViewHolder {
		public TextView tv_name;
		public ImageView iv_tubiao;
		View viewRightLine;
	}

}
