/*
 * Shows message entries as rows of icon, name and message text, reusing row views through a
 * ViewHolder stored in the view tag. The constructor keeps the caller's list, then configures the
 * shared image loader and the display options that getView passes for every icon, so both are
 * ready before the first row is bound. Each icon is fetched from the server image base URL plus
 * the entry's picture path, and a single portrait placeholder covers loading, empty and failed
 * loads.
 */
package com.dratavex.app.mine.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.mine.entity.ManageMessageEntity;
import com.dratavex.entity.UrlData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class ManagemessageAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Declared as a raw list, so getView casts each element to ManageMessageEntity; an element of
	 * another type fails there with ClassCastException.
	 */
	private ArrayList listEntity;
	private LayoutInflater inflater;
	private DisplayImageOptions options;// 显示图片的设置
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public ManagemessageAdapter(Context context, ArrayList<ManageMessageEntity> listEntity) {
		this.context = context;
		this.listEntity = listEntity;
		inflater = LayoutInflater.from(context);
		getImageLoad();
	}

	private void getImageLoad() {
		// Configures the process-wide ImageLoader singleton with default settings for this
		// context; this has to happen before displayImage is called in getView.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context)); // 全局初始化此配置

		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.portrait) // 设置图片在加载时显示的图片
				.showImageForEmptyUri(R.drawable.portrait) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.portrait) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中

				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
				.build();
	}

	@Override
	public int getCount() {
		return listEntity.size();
	}

	@Override
	public Object getItem(int position) {
		return listEntity.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_msg, null);
			viewHolder = new ViewHolder();
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView_icon);
			viewHolder.tvMsg = (TextView) convertView.findViewById(R.id.textView_desc0);
			viewHolder.tvType = (TextView) convertView.findViewById(R.id.textView_title0);
			viewHolder.tvNum = (TextView) convertView.findViewById(R.id.textView_unread);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ManageMessageEntity en = (ManageMessageEntity) listEntity.get(position);
		// Because a recycled ImageView is reused across rows, displayImage runs on every bind, so
		// the loader replaces the previous row's image with this entry's icon.
		imageLoader.displayImage(UrlData.SERVER_IMAGE_URL + en.getPicurl(), viewHolder.imageView, options);
		viewHolder.tvType.setText(en.getName());
		viewHolder.tvMsg.setText(en.getMsg());
		return convertView;
	}

	public class ViewHolder {
		public ImageView imageView;
		public TextView tvMsg;
		public TextView tvType;
		public TextView tvNum;
	}
}
