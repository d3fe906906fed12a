/*
 * Shows profile pictures in a grid and picks a source for each one from its picurl. An existing
 * local file is loaded through a file URI. A value starting with drawable shows the built-in
 * add-picture image. Anything else is treated as a path on the image server. A null list becomes
 * an empty one, so getCount and getItem always work on a real list.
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

/**
 * 个人资料的图片，本地有图片则加载本地图片，否则加载默认图片或服务器图片
 */

public class UserInfoPicAdapter2 extends BaseAdapter {

	private Context context;
	// 第一次加载进来，可能本地获取不到图片本地路径，只能保存服务器路径。
	// 因为服务器路径可以显示出来，当然前提图片是传上去了
	private ArrayList<UserInfoPicEntity> pictures;

	public UserInfoPicAdapter2(Context context,
			ArrayList<UserInfoPicEntity> pictures) {
		this.context = context;
		if (pictures == null) {
			this.pictures = new ArrayList<UserInfoPicEntity>();
		} else {
			this.pictures = pictures;
		}
	}

	@Override
	public int getCount() {
		return pictures.size();
	}

	@Override
	public Object getItem(int position) {
		return pictures.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view;
		if (convertView == null) {
			// Inflating with parent and attachToRoot false keeps the layout's own params, and the
			// layout's root is itself used as the ImageView below.
			view = LayoutInflater.from(context).inflate(
					R.layout.userinfo_gridview_item, parent, false);
		} else {
			view = convertView;
		}

		ImageView iv = (ImageView) view;

		if (iv == null) {
			return view;
		}

		UserInfoPicEntity entity = (UserInfoPicEntity) pictures.get(position);

		String filepath = entity.getPicurl();
		File file = new File(filepath);
		if (file.exists()) {
			// wrap adds the file scheme so the image loader reads the picture from disk, not from
			// the network.
			String url = ImageDownloader.Scheme.FILE.wrap(entity.getPicurl());

			ImageLoader2.getInstance().displayImage(iv, url);

		} else {
			if (entity.getPicurl().startsWith("drawable")) {
				iv.setImageResource(R.drawable.publish_info_add_picture_default);
			} else {
				// Here picurl is a relative path, joined to the server image base URL.
				ImageLoader2.getInstance().displayImage(iv, UrlData.SERVER_IMAGE_URL + entity.getPicurl());
			}
		}

		System.out.println("===========position=" + position);

		return iv;
	}

}
