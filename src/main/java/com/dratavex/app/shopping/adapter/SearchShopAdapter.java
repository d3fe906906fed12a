/*
 * List adapter that shows one row per search-shop entity: cover image, name, goods count and an
 * optional notice. getView reuses the recycled row and looks its child views up through ViewCache.
 * It loads the image by prefixing the server image URL to the cover path.
 */
package com.dratavex.app.shopping.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.shopping.entity.SearchShopEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.widget.ViewCache;

import java.util.List;

public class SearchShopAdapter extends BaseAdapter {
	private List<SearchShopEntity> entities;
	private Activity activity;
	private LayoutInflater inflater;

	public SearchShopAdapter(Activity activity,
			List<SearchShopEntity> entities) {
		this.entities = entities;
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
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

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Inflated without a parent, hence the lint suppression, and only when ListView has no row
		// to recycle.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_search_goods, null,
					false);
		}
		ImageView picture = (ImageView )ViewCache.findViewCached(convertView, R.id.iv_goods_picture);
		TextView name = (TextView )ViewCache.findViewCached(convertView, R.id.tv_goods_name);
		TextView number = (TextView )ViewCache.findViewCached(convertView, R.id.tv_good_number);
		TextView favorable = (TextView )ViewCache.findViewCached(convertView, R.id.tv_good_favoreble);
		// The entity is read fresh for each position, so whatever the recycled row last showed is
		// overwritten below.
		SearchShopEntity entity = entities.get(position);
		ImageLoader2.getInstance().displayImage(
				picture,
				UrlData.SERVER_IMAGE_URL + entity.getCover_pic());
		name.setText(entity.getName());
		number.setText(activity.getString(R.string.good_number,
				entity.getGoods_cnt()));
		String notice_info = entity.getNotice_info();
		// Both branches set visibility because rows are recycled; a row that showed a notice would
		// otherwise keep it when rebound to a shop whose notice is blank.
		if (CommonUtils.isBlank(notice_info))
		{
			favorable.setVisibility(View.GONE);
		} else
		{
			favorable.setVisibility(View.VISIBLE);
			favorable.setText(notice_info);
		}
		return convertView;
	}
}
