/*
 * Fills a three-column grid of smart devices with a name and an icon per cell. The list may be
 * null; then the count is zero, getEntity returns null, and getView binds no content. A divider on
 * the right of each cell is switched on or off by column. Icons load through an ImageLoader2
 * instance built with default_head_circle as the fallback picture.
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

public class SmartDeviceAdapter extends BaseAdapter {

	private Context 					 context;
	private ArrayList<SmartDeviceEntity> entities;
	
	public SmartDeviceAdapter(Context context,ArrayList<SmartDeviceEntity> entities){
		this.entities = entities;
		this.context  = context;
	}
	@Override
	public int getCount() {
		return (entities == null)? 0 : entities.size();
	}

	public SmartDeviceEntity getEntity(int position){
		return (entities == null)? null : entities.get(position);
	}
	@Override
	public Object getItem(int position) {
		return getEntity(position);
	}

	@Override
	public long getItemId(int position) {
		// With a null list the id is 0; otherwise the position serves as the id.
		return (entities == null)? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		LayoutInflater   inflater   = LayoutInflater.from(context);
		SmartDeviceHolder holder     = null;
		
		if (convertView == null) {
			holder      = new SmartDeviceHolder();
			convertView = inflater.inflate(R.layout.item_smart_device, null);
			holder.name = (TextView)  convertView.findViewById(R.id.textView_name);
			holder.icon = (ImageView) convertView.findViewById(R.id.imageView_icon);
			holder.rightLine = (View) convertView.findViewById(R.id.view_rightLine);

			convertView.setTag(holder);
		} else {
			holder  = (SmartDeviceHolder) convertView.getTag();
		}

		// the last column of every three-item row has no divider
		if(position%3==2){
			holder.rightLine.setVisibility(View.GONE);
		}else {
			holder.rightLine.setVisibility(View.VISIBLE);
		}
		SmartDeviceEntity entity = getEntity(position);
		if(entity!=null) {
			holder.name.setText(entity.getName());
			// The entity's image string goes to the loader unchanged, with no server base URL
			// added in front.
			ImageLoader2.getInstance(R.drawable.default_head_circle).displayImage(holder.icon,entity.getImage());
		}
		return convertView;
	}

	class SmartDeviceHolder {
		public TextView   name;
		public ImageView icon;
		View rightLine;
	}
}
