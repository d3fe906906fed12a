/*
 * Feeds a grid of option cells, each inflated from item_gridview_option and showing the drawable
 * resource id held by its OptionItemEntity. The constructor initializes the shared Universal Image
 * Loader singleton with a default configuration and builds display options alongside storing the
 * list.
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
import com.dratavex.entity.OptionItemEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class HomeOptionAdapter extends BaseAdapter {
	
	private List<OptionItemEntity> entities = null;
	private Context context;
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;

	public HomeOptionAdapter(List<OptionItemEntity> list, Context context) {
		
		// init runs on the process-wide ImageLoader instance each time an adapter is constructed.
		mImageLoader.init(ImageLoaderConfiguration.createDefault(context));

		// Uses c_beauty for the loading, empty-URI and failure states, caches in memory and on
		// disk, honors EXIF rotation, and decodes to RGB_565 at 2 bytes per pixel.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.c_beauty) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.c_beauty) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.c_beauty) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();// 构建完成

		this.entities = list;
		this.context = context;

	}

	@Override
	public int getCount() {
		// A null list gives an empty grid; getItem and getItemId follow the same null check.
		return entities == null ? 0 : entities.size();
	}

	@Override
	public Object getItem(int position) {
		return entities == null ? null : entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return entities == null ? 0l : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_gridview_option, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.textView_name);
			holder.iv_tubiao = (ImageView) convertView
					.findViewById(R.id.imageView_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The icon is set straight from the entity's resource id instead of going through the
		// image loader.
		OptionItemEntity entity = (OptionItemEntity) entities.get(position);
		holder.iv_tubiao.setImageResource(entity.getImage());

		return convertView;
	}

	final class ViewHolder {
		public TextView tv_name;
		public ImageView iv_tubiao;
	}
}
