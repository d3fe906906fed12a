/*
 * Renders CitizenWindowTypeEntity names in the same row layout as the citizen home class list.
 * Rows get alternating backgrounds and a right padding chosen by name length.
 * CitizenWindowTypeViewHolder caches the name view and background layout so recycled rows skip the
 * lookups.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.CitizenWindowTypeEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class CitizenWindowTypeAdapter extends BaseAdapter {
	/**
	 * A null list is reported as having no rows; otherwise the caller's list is used as is.
	 */
	private List<CitizenWindowTypeEntity> items;
	private Context context;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions displayOptions;
	public CitizenWindowTypeAdapter(List<CitizenWindowTypeEntity> items,
			Context context) {
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		// 使用DisplayImageOptions.Builder()创建DisplayImageOptions
		 this.displayOptions = new  
		 DisplayImageOptions.Builder ()
		.showImageOnLoading(R.drawable.c_beauty) // 设置图片在下载期间显示的图片
		.showImageForEmptyUri(R.drawable.c_beauty) // 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.c_beauty) // 设置图片加载/解码过程中错误时候显示的图片
		.cacheInMemory( true ) // 设置下载的图片是否缓存在内存中
		.cacheOnDisc( true ) // 设置下载的图片是否缓存在SD卡中
		.considerExifParams( true ) // 读取图片的EXIF参数
		.bitmapConfig(Bitmap.Config.RGB_565 )	// 设置图片的解码类型
		.build(); // 创建DisplayImageOptions对象
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return items == null ? 0 : position;
	}

	final class CitizenWindowTypeViewHolder {
		public TextView nameView;
		public LinearLayout background;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CitizenWindowTypeViewHolder holder;
		if (convertView == null) {
			holder = new CitizenWindowTypeViewHolder();
			// The parent supplies layout parameters, but with attachToRoot false it is the list
			// view, not the inflater, that adds the row.
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.citizen_home_class_listview_item, parent, false);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.textView_Name);
			holder.background = (LinearLayout)convertView.findViewById(R.id.ll_citizenhome_bg);
			convertView.setTag(holder);
		} else {
			holder = (CitizenWindowTypeViewHolder) convertView.getTag();
		}
		
		try{
			// Row 0 uses cityhomeclass1, row 1 cityhomeclass2, row 2 cityhomeclass1 again, and so
			// on; any exception from setting it is ignored and the background stays as it was.
			if(position % 2 ==0){
				holder.background.setBackgroundResource(R.drawable.cityhomeclass1);
			}else{
				holder.background.setBackgroundResource(R.drawable.cityhomeclass2);
			}
		}catch(Exception e){
			
		}
		CitizenWindowTypeEntity entity = items.get(position);
		holder.nameView.setText(entity.getName());
		// Padding is in pixels and is set on every bind because the branches cover all lengths:
		// four or more characters give 20, fewer than three give 40, and exactly three give 30 on
		// the right edge.
		if(entity.getName().length() >=4){
			holder.nameView.setPadding(0, 0, 20, 0);
		}else if(entity.getName().length() <3){
			holder.nameView.setPadding(0, 0, 40, 0);
		}else if(entity.getName().length() <4){
			holder.nameView.setPadding(0, 0, 30, 0);
		}
		
		return convertView;
	}
}
