/*
 * Binds past auction entries to item_auction_history rows: an image loaded from the server image
 * base plus the entry's picture path, the title, and the top score after a fixed label. Row views
 * are reused when given, and a null list shows no rows.
 */
package com.dratavex.app.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.IntegralAuctionHistoryData;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.ImageLoader2;

import java.util.ArrayList;

/**
 * Past points auctions: picture, title and the winning (top) score of each.
 */
public class HistoryListAdapter extends BaseAdapter {

	private final Activity activity;
	private final ArrayList<IntegralAuctionHistoryData> items;

	public HistoryListAdapter(Activity activity, ArrayList<IntegralAuctionHistoryData> items, ListView listView) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public IntegralAuctionHistoryData getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The view is inflated only when none is recycled; the children are looked up again on
			// each bind, because no holder is kept.
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_auction_history, parent, false);
		}
		IntegralAuctionHistoryData item = getItem(position);
		// The image URL is the server image base with the entry's relative picture path appended;
		// default_icon_2 shows as the placeholder.
		ImageLoader2.getInstance(R.drawable.default_icon_2).displayImage(
				(ImageView) convertView.findViewById(R.id.imageView_auctionPicture), UrlData.SERVER_IMAGE_URL + item.getM_picurl());
		((TextView) convertView.findViewById(R.id.textView_auctionTitle)).setText(item.getTitle());
		((TextView) convertView.findViewById(R.id.textView_auctionTopScore)).setText("成交积分：" + item.getTopScore());
		return convertView;
	}
}
