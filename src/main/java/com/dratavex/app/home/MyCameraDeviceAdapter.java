/*
 * Supplies rows for the user's camera device list, each showing only a logo image taken from the
 * server image URL plus the entity's devices_logo path. Rows are inflated from item_camera_device
 * and reused through a view holder kept in the row tag. A right-hand divider view is shown on even
 * positions and hidden on odd ones.
 */
package com.dratavex.app.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.home.entity.MyCameraDeviceEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.ImageLoader2;

import java.util.ArrayList;

/**
 * 摄像设备列表的数据适配器
 */

public class MyCameraDeviceAdapter extends BaseAdapter {
	private ArrayList<MyCameraDeviceEntity> entities;
	private Context context;

	@Override
	public Object getItem(int position) {
		return getEntity(position);
	}

	public MyCameraDeviceAdapter(ArrayList<MyCameraDeviceEntity> entities, Context context) {
		this.entities = entities;
		this.context = context;
	}

	@Override
	public int getCount() {
		int count = 0;

		count = entities == null ? 0 : entities.size();

		return count;
	}

	public MyCameraDeviceEntity getEntity(int position) {
		MyCameraDeviceEntity entity = null;

		entity = entities == null ? null : entities.get(position);

		return entity;
	}

	@Override
	public long getItemId(int position) {
		long id = 0;

		// The row id is the position itself, or 0 when the list is null.
		id = entities == null ? 0 : position;

		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyCameraDeviceViewHolder holder;
		LayoutInflater mInflater = LayoutInflater.from(context);

		if (convertView == null) {
			holder = new MyCameraDeviceViewHolder();

			convertView = mInflater.inflate(R.layout.item_camera_device, null);

			holder.icon = (ImageView) convertView.findViewById(R.id.imageView_icon);

			holder.rightLine = convertView.findViewById(R.id.view_rightLine);

			convertView.setTag(holder);
		} else {
			holder = (MyCameraDeviceViewHolder) convertView.getTag();
		}

		// 奇数位置的条目不显示右侧分割线
		if (position % 2 == 1) {
			holder.rightLine.setVisibility(View.GONE);
		} else {
            // This branch is needed because rows are recycled. For example, a view hidden at
            // position 3 must be made visible again when it is reused at position 4.
            holder.rightLine.setVisibility(View.VISIBLE);
        }

		MyCameraDeviceEntity entity = getEntity(position);

		if (entity != null) {
			// No image is requested when the entity is null, which only happens when the list is
			// null.
			ImageLoader2.getInstance(R.drawable.default_head_circle).display(holder.icon, UrlData.SERVER_IMAGE_URL + entity.getDevices_logo());
		}

		return convertView;
	}

	class MyCameraDeviceViewHolder {
		public ImageView icon;
		public TextView name;
		View rightLine;

	}

}
