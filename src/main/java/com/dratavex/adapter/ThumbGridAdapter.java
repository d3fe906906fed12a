/*
 * Feeds a grid of remote thumbnails from a list of URLs. Each new cell inflates
 * tiezi_image_gridview_item0 and holds its ImageView in a ViewHolder tag. Each bind loads the URL
 * at that position through the shared ImageLoader2 instance, and recycled cells skip inflation and
 * lookup.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dratavex.R;
import com.dratavex.utils.ImageLoader2;

import java.util.ArrayList;

public class ThumbGridAdapter extends BaseAdapter {

	ArrayList<String> imageUrls;

	LayoutInflater inflater;

	@Override
	public Object getItem(int position) {
		return getImageUrl(position);
	}

	public ThumbGridAdapter(ArrayList<String> imageUrls, Context context) {
		this.imageUrls = imageUrls;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list means zero cells, so the grid never calls getView or getImageUrl against it.
		return imageUrls == null ? 0 : imageUrls.size();
	}

	public String getImageUrl(int position) {
		return imageUrls.get(position);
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
			
			 convertView = inflater.inflate(R.layout.tiezi_image_gridview_item0, parent, false);
			holder.image = (ImageView) convertView.findViewById(R.id.album_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Binding always reloads the image, since a recycled cell may still show the URL of a
		// different position.
		String model = getImageUrl(position);
		ImageLoader2.getInstance().displayImage(holder.image, model);

		return convertView;
	}

	class ViewHolder {
		ImageView image;
	}
}
