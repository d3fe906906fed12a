/*
 * Binds SaveCommodityData items to save_commdity_item rows showing picture, name and price.
 * Pictures load through the Universal Image Loader singleton with one shared set of display
 * options built in the constructor. addCommodity appends to the same list the adapter reads and
 * refreshes the view. Rows are recycled through a holder kept in each view's tag.
 */
package com.dratavex.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.SaveCommodityData;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.UserPreferences;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SaveCommodityAdapter extends BaseAdapter{
	private Activity activity;
	private List<SaveCommodityData> commodities;
	private LayoutInflater inflater;	
	private UserPreferences userManager;
	/**
	 * The library singleton must have been initialised before displayImage runs, or the loader
	 * throws.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions displayOptions;
	
	public SaveCommodityAdapter(Activity activity,List<SaveCommodityData> commodities) {
		this.activity = activity;
		inflater = (LayoutInflater) LayoutInflater.from(activity);
		this.commodities = commodities;
		userManager = UserPreferences.getInstance(activity);
		// One default icon covers loading, empty-URL and failed cases. Results are cached in
		// memory and on disk, EXIF orientation is applied, and RGB_565 uses 2 bytes per pixel
		// instead of ARGB_8888's 4.
		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_icon_1)
		.showImageForEmptyUri(R.drawable.default_icon_1)
		.showImageOnFail(R.drawable.default_icon_1).cacheInMemory(true)
		.cacheOnDisc(true).considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public int getCount() {
		return commodities == null?0:commodities.size();
	}
	/**
	 * Mutates the caller's list directly, so it requires a non-null list; notifyDataSetChanged
	 * then makes the ListView rebind.
	 */
	public void addCommodity(SaveCommodityData saveCommodityData){
		commodities.add(saveCommodityData);
		this.notifyDataSetChanged();
	}
	public Object getItem(int position) {
		return commodities == null?null:commodities.get(position);
	}

	public long getItemId(int position) {
		// Ids are positions, not stable per item.
		return commodities==null?0:position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Fetched before the view is prepared, so a bad position throws before any inflation.
		SaveCommodityData saveCommodityData = commodities.get(position);
		CommodityViewHolder holder = null;
		if (convertView == null) {
			holder = new CommodityViewHolder();
			// A null parent means the layout's root layout params are not applied.
			convertView = inflater.inflate(R.layout.save_commdity_item,null);
			holder.picture = (ImageView) convertView.findViewById(R.id.tiezi_item_touxiang_iv);
			holder.name = (TextView) convertView.findViewById(R.id.tiezi_item_content_tv);
			holder.price = (TextView) convertView.findViewById(R.id.tiezi_item_time_tv);
			convertView.setTag(holder);
		} else {
			holder = (CommodityViewHolder) convertView.getTag();
		}
		imageLoader.displayImage(UrlData.SERVER_IMAGE_URL
				+ saveCommodityData.getS_picurl(), holder.picture,
				displayOptions);
		// Price colour and 15sp size are set on every bind, so recycled rows always show the same
		// style.
		holder.price.setTextColor(activity.getResources().getColor(R.color.common_red));
		holder.price.setTextSize(15);
		// The price is shown after a yen sign by string concatenation, e.g. a price of 25 shows as
		// ￥25.
		holder.price.setText("￥"+saveCommodityData.getPrice());
		holder.name.setText(saveCommodityData.getName());
		return convertView;
	}
	
	class CommodityViewHolder{
		ImageView picture;
		TextView name;
		TextView price;
	}

}
