/*
 * Binds a list of supplier detail entities to ListView rows built from item_all_welfares, each
 * showing a logo, a title and a price prefixed with a yuan sign. getView reuses recycled rows
 * through a ViewHolder kept in the view tag and reads the entity by position, and the positions
 * also serve as item ids.
 */
package com.dratavex.app.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.home.entity.SupplierDetailEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.ImageLoader2;

import java.util.ArrayList;

public class AllWelfaresListAdapter extends BaseAdapter {
	
	private Context context;
	private ArrayList<SupplierDetailEntity> entities;
	
	/**
	 * Null input becomes an empty list, so the adapter shows no rows rather than failing in
	 * getCount. A non-null list is held by reference, not copied.
	 */
	public AllWelfaresListAdapter(Context context,
			ArrayList<SupplierDetailEntity> entities) {
		if(entities == null){
			entities = new ArrayList<SupplierDetailEntity>();
		}
		this.context = context;
		this.entities = entities;
	}

	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public Object getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// New rows are inflated and their three children are cached in a holder; recycled rows get
		// that holder back from the tag.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_all_welfares, null);
			holder = new ViewHolder();
			holder.imageViewLogo = (ImageView) convertView.findViewById(R.id.imageView_logo);
			holder.textViewWelfareName = (TextView) convertView.findViewById(R.id.textView_welfare_name);
			holder.textViewWelfarePrice = (TextView) convertView.findViewById(R.id.textView_welfare_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SupplierDetailEntity entity = entities.get(position);
		// The image URL is the server image base followed by the entity's picture path. The price
		// is shown after a ￥ sign, so a value of 12.5 reads ￥12.5.
		ImageLoader2.getInstance().displayImage(holder.imageViewLogo , UrlData.SERVER_IMAGE_URL + entity.getMypic());
		holder.textViewWelfareName.setText(entity.getTitle());
		holder.textViewWelfarePrice.setText("￥" + entity.getPrince());
		return convertView;
	}
	/**
	 * Caches one inflated row's logo, name and price views.
	 */
	class ViewHolder{
		ImageView imageViewLogo;
		TextView textViewWelfareName;
		TextView textViewWelfarePrice;
	}
}
