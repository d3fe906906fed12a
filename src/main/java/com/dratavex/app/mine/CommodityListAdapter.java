/*
 * Supplies list rows for a set of goods entities. Each row shows the title, the price, and a size
 * label taken from the titles list at the same position. Each row's image is loaded by Universal
 * Image Loader from the server image URL plus the entity's picture path. Rows are recycled through
 * a ViewHolder kept as the view's tag, and setData swaps both lists and asks the list to redraw.
 */
package com.dratavex.app.mine;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.BusinessGoodsEntity;
import com.dratavex.entity.UrlData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

class CommodityListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The constructor swaps a null argument for an empty list. setData stores its argument as
	 * given.
	 */
	private ArrayList<BusinessGoodsEntity> goods;
	private LayoutInflater inflater;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions displayOptions;
	/**
	 * Read by the same position as goods, so it must hold at least as many entries as goods for
	 * getView to find each row's size label.
	 */
	private ArrayList<String> titles;

	@Override
	public Object getItem(int position) {
		return getEntity(position);
	}

	public CommodityListAdapter(Context context,
                                ArrayList<BusinessGoodsEntity> goodsEntities, ArrayList<String> titles) {
		if (goodsEntities != null) {
			goods = goodsEntities;
		} else {
			goods = new ArrayList<>();
		}
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.titles = titles;
		// Shared by every row. One placeholder covers loading, an empty URI and failure. Images
		// are cached in memory and on disk, and RGB_565 uses two bytes per pixel instead of four.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_icon_1) // 正在加载图片时显示的图片
				.showImageForEmptyUri(R.drawable.default_icon_1) // 请求的uri为空时显示的图片
				.showImageOnFail(R.drawable.default_icon_1) // 请求的图片无法加载时显示的图片
				.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public void setData(ArrayList<BusinessGoodsEntity> goodsEntities,
                        ArrayList<String> titles) {
		this.goods = goodsEntities;
		this.titles = titles;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return goods.size();
	}

	public BusinessGoodsEntity getEntity(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the id, so an id follows the slot and not the entity after setData.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no row to reuse. The row is then inflated, its child
		// views are looked up once and kept in a holder tag. A recycled row gets its holder back
		// from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_commodity_list, null);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.tv_commidity_item_content);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.tv_commidity_item_price);
			holder.sizeView = (TextView) convertView
					.findViewById(R.id.tv_commdity_item_size);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.iv_commdity_head);
			holder.jiaButton = (Button) convertView
					.findViewById(R.id.btn_commidity_jia);
			holder.jianButton = (Button) convertView
					.findViewById(R.id.btn_commidity_jian);
			holder.layoutJia = (LinearLayout) convertView
					.findViewById(R.id.ll_commidity_jia);
			holder.layoutJian = (LinearLayout) convertView
					.findViewById(R.id.ll_commidity_jian);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		BusinessGoodsEntity goodsEntity = goods.get(position);
		holder.contentView.setText(goodsEntity.getTitle());
		holder.priceView.setText(goodsEntity.getPrice());
		holder.sizeView.setText(titles.get(position));
		imageLoader.displayImage(UrlData.SERVER_IMAGE_URL
						+ goodsEntity.getPicurl(), holder.imageView,
				displayOptions);
		// Both quantity areas are hidden for every row, so the jia and jian buttons looked up
		// above never show in this adapter.
		holder.layoutJia.setVisibility(View.GONE);
		holder.layoutJian.setVisibility(View.GONE);
		return convertView;
	}

	class ViewHolder {
		private TextView contentView, priceView, sizeView;
		private Button jiaButton, jianButton;
		private LinearLayout layoutJia, layoutJian;
		private ImageView imageView;
	}
}
