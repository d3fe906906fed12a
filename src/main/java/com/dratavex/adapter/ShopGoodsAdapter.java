/*
 * Shows shop goods as rows of picture, title and price taken from ShopGoodsEntity items. The
 * constructor keeps the given list, or an empty one for null. getView builds
 * item_shop_commodity_list rows on demand and caches their views in a ShopGoodsHolder tag. Images
 * load through ImageLoader2 from the server image base URL plus each item's picture path.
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

public class ShopGoodsAdapter extends BaseAdapter {

	private Context                     context;
	private ArrayList<ShopGoodsEntity>  goods;

	public ShopGoodsAdapter(Context context, ArrayList<ShopGoodsEntity> goods) {
		// Replacing null here lets getCount, getItem and getView use goods without checks.
		if (goods == null) {
			goods = new ArrayList<ShopGoodsEntity>();
		}
		this.context = context;
		this.goods   = goods;
	}

	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShopGoodsHolder holder = null;
		if (convertView == null) {
			// The inflater is taken from the stored context only when a new row is needed.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_shop_commodity_list, null);
			holder = new ShopGoodsHolder();
			holder.image = (ImageView) convertView
					.findViewById(R.id.iv_shop_commodity_list_item_pic);
			holder.name = (TextView) convertView
					.findViewById(R.id.tv_shop_commodity_list_item_name);
			holder.price = (TextView) convertView
					.findViewById(R.id.tv_shop_commodity_list_item_price);
			convertView.setTag(holder);
		} else {
			holder = (ShopGoodsHolder) convertView.getTag();
		}
		ShopGoodsEntity entity = goods.get(position);

		ImageLoader2.getInstance().displayImage(holder.image, UrlData.SERVER_IMAGE_URL+entity.getPicurl());
		holder.name.setText(entity.getTitle());
		// The price is shown after a yen sign, so a price of "25" reads "￥25".
		holder.price.setText("￥"+entity.getPrice());

		return convertView;
	}

	class ShopGoodsHolder {
		ImageView 	image;
		TextView 	name;
		TextView	price;
	}

}
