/*
 * Fills a grid of service options, each shown as a name plus an icon loaded from the image server.
 * A null list reports zero items, and the constructor initialises the shared image loader with its
 * default configuration and a round head placeholder.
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
import com.dratavex.entity.ServiceMainItemEntity;
import com.dratavex.entity.UrlData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class ServiceOptionAdapter extends BaseAdapter{

	private ArrayList<ServiceMainItemEntity> entities;
	final class ViewHolder {
		public TextView tv_name;
		public ImageView iv_tubiao;
	}

	private ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	private Context context;

	/**
	 * The list is stored by reference and may be null.
	 */
	public ServiceOptionAdapter(ArrayList<ServiceMainItemEntity> list, Context context) {
		ImageLoaderConfiguration configuration = ImageLoaderConfiguration
				.createDefault(context);
		// Initialize ImageLoader with configuration.
		imageLoader.init(configuration);
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_head_circle)
				.showImageForEmptyUri(R.drawable.default_head_circle)
				.showImageOnFail(R.drawable.default_head_circle)
				.cacheInMemory(true).cacheOnDisc(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();

		this.entities=list;
		this.context=context;

	}

	@Override
	public int getCount() {
		// A null list gives zero items, so getView is never asked for a row in that case.
		return entities == null ? 0 : entities.size();
	}

	@Override
	public ServiceMainItemEntity getItem(int position) {
		return entities == null ? null : entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return entities == null ? 0:position;
	}

	@Override
	public View getView(int position, View  convertView, ViewGroup parent) {

		// The inflater is fetched from the stored context on each call rather than kept in a
		// field.
		LayoutInflater  mInflater=LayoutInflater.from(context);


		ViewHolder holder = null;
		if (convertView == null) {

			holder=new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_gridview_option, null);
			holder.tv_name=(TextView)convertView.findViewById(R.id.textView_name);
			holder.iv_tubiao=(ImageView)convertView.findViewById(R.id.imageView_icon);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}


		ServiceMainItemEntity data=entities.get(position);

		holder.tv_name.setText(data.getName());

		// The relative picurl is appended to the server base URL; the placeholder shows while the
		// icon loads or when it fails.
		imageLoader.displayImage(UrlData.SERVER_IMAGE_URL + data.getPicurl(),
				holder.iv_tubiao, options);


		return convertView;
	}

}
