/*
 * Fills a two-column grid of smart device shops, each cell showing the name, description and icon
 * of a SmartDeviceShopEntity. A null list gives a count of zero and null entities, so getView
 * skips binding. The right-hand divider is switched by column on every call. Icons load through
 * ImageLoader2 with default_head_circle as the fallback, from the server image base URL plus the
 * shop's picture path.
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
import com.dratavex.app.home.entity.SmartDeviceShopEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.ImageLoader2;

import java.util.ArrayList;

public class SmartDeviceShopAdapter extends BaseAdapter {

	private Context                              context;
	private ArrayList<SmartDeviceShopEntity>     entities;
	
	public SmartDeviceShopAdapter(Context context,ArrayList<SmartDeviceShopEntity> entities){
		this.entities = entities;
		this.context  = context;
	}
	@Override
	public int getCount() {
		return (entities == null)? 0 : entities.size();
	}

	public SmartDeviceShopEntity getEntity(int position){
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
		SmartDeviceShopHolder holder     = null;
		
		if (convertView == null) {
			holder          = new SmartDeviceShopHolder();
			// Views are looked up once per new cell and kept in a SmartDeviceShopHolder tag for
			// recycling.
			convertView     = inflater.inflate(R.layout.item_smart_device_shop, null);
			holder.name     = (TextView)  convertView.findViewById(R.id.textView_name);
			holder.describe = (TextView)  convertView.findViewById(R.id.textView_describe);
			holder.icon     = (ImageView) convertView.findViewById(R.id.imageView_icon);
			holder.rightLine = (View) convertView.findViewById(R.id.view_rightLine);
			convertView.setTag(holder);

		} else {
			holder  = (SmartDeviceShopHolder) convertView.getTag();
		}
		// the second column of every two-item row has no divider
		if((position+1)%2==0){
			holder.rightLine.setVisibility(View.GONE);
		}else {
			holder.rightLine.setVisibility(View.VISIBLE);
		}
		SmartDeviceShopEntity entity = getEntity(position);
		if(entity!=null){
			holder.name.setText(entity.getName());
			holder.describe.setText(entity.getDescribe());
			// The icon is fetched from the server image base URL followed by the shop's picture
			// path.
			ImageLoader2.getInstance(R.drawable.default_head_circle).displayImage(holder.icon, UrlData.SERVER_IMAGE_URL+entity.getPicurl());
		}
		return convertView;
	}

	class SmartDeviceShopHolder {
		public TextView   name;
		public TextView   describe;
		public ImageView icon;
		View rightLine;
	}
}
