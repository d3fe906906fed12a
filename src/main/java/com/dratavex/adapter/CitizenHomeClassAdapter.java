/*
 * Shows CitizenHomeListEntity names in citizen_home_class_listview_item rows. The rows alternate
 * two background drawables by position, and the name's right padding is set from its length.
 * ClassViewHolder caches the name view and background layout so each row view is inflated and
 * searched once.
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
import com.dratavex.entity.CitizenHomeListEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class CitizenHomeClassAdapter extends BaseAdapter {
	/**
	 * Held by reference; a null list counts as empty.
	 */
	private List<CitizenHomeListEntity> items;
	private Context context;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions displayOptions;
	public CitizenHomeClassAdapter(List<CitizenHomeListEntity> items,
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

	final class ClassViewHolder {
		public TextView nameView;
		public LinearLayout background;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClassViewHolder holder;
		if (convertView == null) {
			holder = new ClassViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.citizen_home_class_listview_item, parent, false);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.textView_Name);
			holder.background = (LinearLayout)convertView.findViewById(R.id.ll_citizenhome_bg);
		
			convertView.setTag(holder);
		} else {
			holder = (ClassViewHolder) convertView.getTag();
		}
		
		try{
			// Even positions get cityhomeclass1 and odd ones cityhomeclass2, set on every bind so
			// a recycled row takes the background of its new position.
			if(position % 2 ==0){
				holder.background.setBackgroundResource(R.drawable.cityhomeclass1);
			}else{
				holder.background.setBackgroundResource(R.drawable.cityhomeclass2);
			}
		}catch(Exception e){
			
		}
		
		CitizenHomeListEntity entity = items.get(position);
		holder.nameView.setText(entity.getName());
		// The three branches cover every length, so a recycled row never keeps old padding:
		// "ABCDE" gets 20 pixels on the right, "AB" 40, and a three-character name such as "ABC"
		// 30, with left, top and bottom reset to zero.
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
