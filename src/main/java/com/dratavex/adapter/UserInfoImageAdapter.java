/*
 * Shows a grid of user pictures whose paths may name a local file, a placeholder marker or a
 * server path, and getView picks the image source for each item. Recycled cells are reused. The
 * layout's root must be an ImageView, because the row view is cast to one directly.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dratavex.R;
import com.dratavex.entity.UrlData;
import com.dratavex.entity.UserInfoPicEntity;
import com.dratavex.utils.ImageLoader2;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.util.ArrayList;

public class UserInfoImageAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<UserInfoPicEntity> picEntities;
	
	public UserInfoImageAdapter(Context context, ArrayList<UserInfoPicEntity> list) {
		this.context = context;
		// Null becomes an empty list; otherwise the caller's list backs the adapter.
		if (list==null) {
			this.picEntities = new ArrayList<UserInfoPicEntity>();
		} else {
			this.picEntities = list;
		}
	}

	public int getCount() {
		return picEntities.size();
	}

	public Object getItem(int position) {
		return picEntities.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.userinfo_gridview_item, parent, false);
		}
		ImageView imageView = (ImageView) convertView;
		if (imageView != null) {
			UserInfoPicEntity entity = picEntities.get(position);
			File f = new File(entity.getPicurl());
			if (f.exists()) {
				final String withSchemePath = ImageDownloader.Scheme.FILE.wrap(entity.getPicurl());
				ImageLoader2.getInstance().displayImage(imageView, withSchemePath);
			} else if (entity.getPicurl().startsWith("drawable")) {
				imageView.setImageResource(R.drawable.publish_info_add_picture_default);
			} else {
				String uri = UrlData.SERVER_IMAGE_URL+entity.getPicurl();
				ImageLoader2.getInstance().displayImage(imageView, uri);
			}
			System.out.println("===========position="+position);
 		}
		return convertView;
	}
}
