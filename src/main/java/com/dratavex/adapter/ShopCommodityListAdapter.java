/*
 * Shows ShopGoodsEntity items as rows of item_shop_commodity_list with a picture, a title and a
 * price. getView inflates each row once, keeps its three child views in a ViewHolder stored as the
 * view tag, and refills them for whichever position the row is reused for.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.ShopGoodsEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.ImageLoader2;

import java.util.ArrayList;

/** 商户 商品列表 适配器
 */
public class ShopCommodityListAdapter extends BaseAdapter {
	
	private Context context;
	private ArrayList<ShopGoodsEntity> entities;
	
	public ShopCommodityListAdapter(Context context, ArrayList<ShopGoodsEntity> entities){
		// A null argument becomes an empty list, so getCount and getItem never see null.
		if (entities == null) {
			entities = new ArrayList<ShopGoodsEntity>();
		}
		this.context = context;
		this.entities = entities;
	}
	
	@Override
	public int getCount(){
		return entities.size();
	}
	
	@Override
	public Object getItem(int index){
		return entities.get(index);
	}
	
	@Override
	public long getItemId(int index){
		// The index is used as the id, so ids follow list positions.
		return index;
	}
	
	class ViewHolder{
		ImageView ivPic;
		TextView tvName, tvPrice;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_commodity_list, null);
			holder = new ViewHolder();
			holder.ivPic = (ImageView) convertView.findViewById(R.id.iv_shop_commodity_list_item_pic);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_shop_commodity_list_item_name);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_shop_commodity_list_item_price);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		ShopGoodsEntity entity = entities.get(position);
		// Picture URL is the server image base plus the entity's picurl, loaded through
		// ImageLoader2 into the holder's image view.
		ImageLoader2.getInstance().displayImage(holder.ivPic, UrlData.SERVER_IMAGE_URL + entity.getPicurl());
		holder.tvName.setText(entity.getTitle());
		// Price is shown as "￥" followed by the stored price value, with no number formatting.
		holder.tvPrice.setText("￥" + entity.getPrice());
		return convertView;
	}

}
