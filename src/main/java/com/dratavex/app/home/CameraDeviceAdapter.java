/*
 * Supplies rows for a list of camera devices that can be added. Each row is inflated from
 * item_addcamera_device and filled from one entity: its name, a subtitle chosen by its id, and an
 * image taken from the server image URL plus the entity's devices_img path. The adapter keeps a
 * reference to the list passed to its constructor, not a copy, so it sees later changes to that
 * list. getView reuses recycled rows through a view holder stored in the row's tag.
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
import com.dratavex.app.home.entity.CameraDeviceEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.ImageLoader2;

import java.util.ArrayList;

/**
 * 可添加的摄像设备列表的数据适配器
 */

public class CameraDeviceAdapter extends BaseAdapter {
	private ArrayList<CameraDeviceEntity> entities;
	private Context context;

	@Override
	public Object getItem(int position) {
		return getEntity(position);
	}

	public CameraDeviceAdapter(ArrayList<CameraDeviceEntity> entities, Context context) {
		this.entities = entities;
		this.context = context;
	}

	@Override
	public int getCount() {
		int count = 0;

		// A null list counts as empty, so the list view shows no rows instead of failing.
		count = entities == null ? 0 : entities.size();

		return count;
	}

	public CameraDeviceEntity getEntity(int position) {
		CameraDeviceEntity entity = null;

		// Returns null only when the list itself is null; a position outside 0 to size-1 goes
		// straight to ArrayList.get.
		entity = entities == null ? null : entities.get(position);

		return entity;
	}

	@Override
	public long getItemId(int position) {
		long id = 0;

		id = entities == null ? 0 : position;

		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CameraDeviceViewHolder holder;
		LayoutInflater mInflater = LayoutInflater.from(context);

		// A null convertView means there is no recycled row: inflate a new one, look up its three
		// views once and store them in the tag, so later reuse skips findViewById.
		if (convertView == null) {
			holder = new CameraDeviceViewHolder();

			convertView = mInflater.inflate(R.layout.item_addcamera_device, null);

			holder.name = (TextView) convertView.findViewById(R.id.textView_name);

			holder.icon = (ImageView) convertView.findViewById(R.id.imageView_icon);

			holder.subtitle = (TextView) convertView.findViewById(R.id.textView_name2);

			convertView.setTag(holder);
		} else {
			holder = (CameraDeviceViewHolder) convertView.getTag();
		}

		CameraDeviceEntity entity = getEntity(position);

		if (entity != null) {
			holder.name.setText(entity.getDevices_name());
			// Only ids "1" and "2" set a subtitle. Any other id leaves the subtitle as the layout
			// or the row's earlier use left it.
			switch (entity.getId()) {
			case "1":
				holder.subtitle.setText("安全生活用萤石");
				break;
			case "2":
				holder.subtitle.setText("易视眼，新视线");
				break;

			}
			// ImageLoader2 is obtained with default_head_circle and asked to show the image at
			// SERVER_IMAGE_URL followed by the entity's devices_img path.
			ImageLoader2.getInstance(R.drawable.default_head_circle).display(holder.icon, UrlData.SERVER_IMAGE_URL + entity.getDevices_img());
		}

		return convertView;
	}

	class CameraDeviceViewHolder {
		public ImageView icon;
		public TextView name;
		public TextView subtitle;

	}

}
