/*
 * Feeds a ListView with one row per shop entity from the list given at construction. getCount
 * sizes the list, and getView inflates item_all_othershop only for new rows, caches its four child
 * views in a ViewHolder stored as the view tag, then fills logo, name, rating and review-count
 * text from the entity at that position. Item ids are simply the positions.
 */
package com.dratavex.app.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.home.entity.OtherShopEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.ImageLoader2;

import java.util.ArrayList;

public class AllOtherShopListAdapter extends BaseAdapter {
	
	private Context context;
	private ArrayList<OtherShopEntity> entities;
	
	/**
	 * A null list is replaced by an empty one, so getCount returns 0 instead of throwing. A
	 * non-null list is kept by reference, so later changes to it show up after
	 * notifyDataSetChanged.
	 */
	public AllOtherShopListAdapter(Context context, ArrayList<OtherShopEntity> entities) {
		if(entities == null){
			entities = new ArrayList<OtherShopEntity>();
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
		// Only a new row is inflated and searched for its children. A recycled row gets its holder
		// back through getTag, so the tag must always hold this ViewHolder.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_all_othershop, null);
			holder = new ViewHolder();
			holder.imageViewOthershopLogo = (ImageView) convertView.findViewById(R.id.imageView_othershop_logo);
			holder.textViewOthershopName = (TextView) convertView.findViewById(R.id.textView_othershop_name);
			holder.ratingBarPinjia = (RatingBar) convertView.findViewById(R.id.ratingBar_pinjia);
			holder.textViewPinjia_detail = (TextView) convertView.findViewById(R.id.textView_pinjia_detail);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The rating string is parsed with Float.parseFloat, so a null or non-numeric pingfen
		// throws while binding; for example "4.5" gives a rating of 4.5f.
		OtherShopEntity entity = entities.get(position);
		//设置图片
		ImageLoader2.getInstance().displayImage(holder.imageViewOthershopLogo,UrlData.SERVER_IMAGE_URL + entity.getPicurl());
		//设置店铺名称
		holder.textViewOthershopName.setText(entity.getName());
		//设置ratingBar
		holder.ratingBarPinjia.setRating(Float.parseFloat(entity.getPingfen()));
		//设置评价详情
		holder.textViewPinjia_detail.setText("好评（" + entity.getHaoping() + "）   中评（" + entity.getZhongping() + "）   差评（" + entity.getChaping() + ")");
		
		return convertView;
	}
	/**
	 * Holds one inflated row's child views so that rebinding skips findViewById.
	 */
	class ViewHolder{
		ImageView imageViewOthershopLogo;
		TextView textViewOthershopName;
		RatingBar ratingBarPinjia;
		TextView textViewPinjia_detail;
	}
}
