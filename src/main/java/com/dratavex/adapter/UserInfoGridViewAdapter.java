/*
 * Binds a list of picture entities to a grid, one image per cell, loading each from the server
 * through the shared Universal Image Loader instance. The same placeholder is shown while loading,
 * for an empty URI and on failure. The list passed to the constructor backs the adapter directly,
 * so count and positions follow it.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dratavex.R;
import com.dratavex.entity.MineInformationPicEntity;
import com.dratavex.entity.UrlData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class UserInfoGridViewAdapter extends BaseAdapter {
	private Context context;
	
	private ArrayList<MineInformationPicEntity> pics;
	
	private ImageLoader imageLoader = ImageLoader.getInstance();

	DisplayImageOptions options;

	public UserInfoGridViewAdapter(Context context,ArrayList<MineInformationPicEntity> pics) {
		this.context = context;
		// A null list becomes an empty one, so getCount returns 0 instead of throwing.
		if (pics==null) {
			this.pics = new ArrayList<MineInformationPicEntity>();
		} else {
			this.pics = pics;
		}

		// RGB_565 decodes at two bytes per pixel instead of four, halving bitmap memory but
		// dropping alpha. Images are cached both in memory and on disc.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_icon_1)
				.showImageForEmptyUri(R.drawable.default_icon_1)
				.showImageOnFail(R.drawable.default_icon_1).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

	}

	public int getCount() {
		return pics.size();
	}

	public Object getItem(int position) {
		return pics.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View item_view = LayoutInflater.from(context).inflate(R.layout.item_user_info_grid_view, null);
		ImageView iView = (ImageView) item_view.findViewById(R.id.iv_user_info);
		MineInformationPicEntity entity = pics.get(position);
        // The image address is the server prefix with the entity's picture path appended directly.
        imageLoader.displayImage(UrlData.SERVER_IMAGE_URL+entity.getPicurl(), iView, options);
		return item_view;
	}
}
