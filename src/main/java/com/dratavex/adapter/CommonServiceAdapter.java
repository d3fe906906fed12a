/*
 * Shows each entry as an icon loaded from the entry's url plus its name. The list passed to the
 * constructor or to setEntities backs getCount, getItem and getView directly. A null list is
 * replaced by an empty one, so those methods never see null. Rows reuse their views through a
 * holder stored as the view's tag.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.ChangYongFuWuEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class CommonServiceAdapter extends BaseAdapter {

	private ArrayList<ChangYongFuWuEntity> entities;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private LayoutInflater inflater;

	@Override
	public Object getItem(int position) {
		return getEntity(position);
	}

	DisplayImageOptions displayOptions;

	public CommonServiceAdapter(Context context,
			ArrayList<ChangYongFuWuEntity> entities) {

		// Initialises the shared ImageLoader singleton with default settings before any image is
		// requested.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));

		// The launcher icon stands in while loading, for an empty url and on failure. Images are
		// cached in memory and on disc and decoded as RGB_565.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		setEntities(entities);

		inflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the backing list without calling notifyDataSetChanged, so a view already showing
	 * this adapter redraws only when that is called separately.
	 */
	public void setEntities(ArrayList<ChangYongFuWuEntity> entities) {
		if (entities != null) {
			this.entities = entities;
		} else {
			this.entities = new ArrayList<ChangYongFuWuEntity>();
		}
	}

	@Override
	public int getCount() {
		return entities.size();
	}

	public ChangYongFuWuEntity getEntity(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ServiceViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_find_public, null);
			viewHolder = new ServiceViewHolder();
			viewHolder.icon = (ImageView) convertView
					.findViewById(R.id.iv_public_service_item);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.tv_find_public_item);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ServiceViewHolder) convertView.getTag();
		}

		ChangYongFuWuEntity entity = getEntity(position);
		// The url is used exactly as the entry gives it, with no server prefix added.
		imageLoader.displayImage(entity.getUrl(), viewHolder.icon,
				displayOptions);
		viewHolder.title.setText(entity.getName());

		return convertView;
	}

	class ServiceViewHolder {
		private ImageView icon;
		private TextView title;
	}
}
