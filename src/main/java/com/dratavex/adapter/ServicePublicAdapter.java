/*
 * Lists service workers, one row each, showing photo, hometown, age, name, price, service count,
 * years of service and a star rating from a ServicePublicEntity. The constructor fixes the list
 * (null becomes empty), the price suffix and the image display options. addEntity appends to that
 * same list but does not call notifyDataSetChanged, so callers must do that for the view to
 * refresh. getView caches eight views per row in a ServiceHolder and rebinds every field on each
 * call, so nothing carries over from a recycled row.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.ServicePublicEntity;
import com.dratavex.entity.UrlData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ServicePublicAdapter extends BaseAdapter {

	private Context context;

	private LayoutInflater inflater;

	private ArrayList<ServicePublicEntity> entities;

	private String suffix;

	public ServicePublicAdapter(Context context,
			ArrayList<ServicePublicEntity> entities,String suffix) {
		this.inflater = LayoutInflater.from(context);
		this.suffix = suffix;
		if (entities != null) {
			this.entities = entities;
		} else {
			this.entities = new ArrayList<ServicePublicEntity>();
		}
		// Loading, empty-URI and failed images all show default_icon_1. RGB_565 uses two bytes per
		// pixel, and loaded images are cached both in memory and on disc.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_icon_1).showImageForEmptyUri(R.drawable.default_icon_1)
				.showImageOnFail(R.drawable.default_icon_1).cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public void addEntity(ServicePublicEntity entity) {
		this.entities.add(entity);
	}

	@Override
	public int getCount() {
		return this.entities.size();
	}

	public ServicePublicEntity getEntity(int position) {
		return this.entities.get(position);
	}

	@Override
	public Object getItem(int position) {
		return this.getEntity(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	DisplayImageOptions displayOptions;
	/**
	 * This is the library's process-wide singleton; it has to be initialised before the first
	 * getView displays an image.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ServiceHolder holder = null;
		if (convertView == null) {
			holder = new ServiceHolder();
			convertView = inflater.inflate(
					R.layout.item_service_zhongdiangong, null);
			holder.address = (TextView) convertView
					.findViewById(R.id.tv_service_zhongdiangong_item_address);
			holder.age = (TextView) convertView
					.findViewById(R.id.tv_service_zhongdiangong_item_age);
			holder.name = (TextView) convertView
					.findViewById(R.id.tv_service_zhongdiangong_item_name);
			holder.price = (TextView) convertView
					.findViewById(R.id.tv_service_zhongdiangong_item_price);
			holder.service = (TextView) convertView
					.findViewById(R.id.tv_service_zhongdiangong_item_service);
			holder.year = (TextView) convertView
					.findViewById(R.id.tv_service_zhongdiangong_item_year);
			holder.image = (ImageView) convertView
					.findViewById(R.id.iv_service_zhongdiangong_item_head);

			holder.rating = (RatingBar) convertView
					.findViewById(R.id.rb_service_zhongdiangong_item_rb);

			convertView.setTag(holder);
		} else {
			holder = (ServiceHolder) convertView.getTag();
		}

		ServicePublicEntity entity = this.entities.get(position);
		// The entity's picture path is appended to the server image base URL to form the full
		// address.
		imageLoader.displayImage(UrlData.SERVER_IMAGE_URL+entity.getPicurl(), holder.image, displayOptions);
		holder.address.setText(entity.getJiguan());
		holder.age.setText(entity.getOld() + "岁");
		holder.name.setText(entity.getName());
		
		// Price rule, for example: salary "3000" with suffix "元/月" shows "3000元/月". "面议" is shown
		// alone without the suffix. When a suffix is set, a null or empty salary shows nothing.
		// When there is no suffix, the raw salary is shown.
		if("面议".equals(entity.getSalary()))
		{
			holder.price.setText("面议");
		}
		else
		{
			if(suffix!=null)
			{
				if(entity.getSalary() != null &&!entity.getSalary().equals(""))
				{
					holder.price.setText(entity.getSalary()+suffix);
				}
				else
				{
					holder.price.setText("");
				}
			}
			else
			{
				holder.price.setText(entity.getSalary());
			}
		}
		
		
		holder.service.setText("服务:" + entity.getFuwunum() + "次");
		holder.year.setText("  服务年限:" + entity.getYear());

		// The score string must parse as a float. A null score shows zero stars, which also clears
		// any rating left by a recycled row.
		if (entity.getPingfen() != null) {
			holder.rating.setRating(Float.parseFloat(entity.getPingfen()));
		} else {
			holder.rating.setRating(0);
		}

		return convertView;
	}

	class ServiceHolder {
		private TextView name;
		private TextView price;
		private TextView service;
		private TextView age;
		private TextView year;
		private TextView address;
		private ImageView image;
		private RatingBar rating;
	}

}
