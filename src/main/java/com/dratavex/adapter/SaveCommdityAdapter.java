/*
 * Backs a list view with saved commodity entries, one row each showing a picture, a name and a
 * price. The constructor fixes the inflater, the list and one set of image display options that
 * getView reuses for every row. Rows are recycled through a ViewHolder kept as the view's tag.
 * addData appends to the same list the adapter reads and then asks the view to redraw.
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
import com.dratavex.utils.MyPreference;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SaveCommdityAdapter extends BaseAdapter {
    
    private LayoutInflater inflater;
    private Activity activity;
    private List<SaveCommodityData> list;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;
    private MyPreference pref;
    
    
    
    public SaveCommdityAdapter(Activity act,List<SaveCommodityData> list)
    {
    	this.activity =  act;
    	this.inflater = LayoutInflater.from(act);
    	this.list = list;
    	pref = MyPreference.getInstance(activity);
		// Built once and shared by all rows: one placeholder drawable covers loading, an empty URI
		// and failure, and loaded images are cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_icon_1)
				.showImageForEmptyUri(R.drawable.default_icon_1)
				.showImageOnFail(R.drawable.default_icon_1)//如果加载失败或者图片为空显示的图片
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(true)//开启EXIF支持
				.bitmapConfig(Bitmap.Config.RGB_565)//降低图片质量
				.build();
    }
	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	
	/**
	 * Adds to the very list passed to the constructor, so the caller's list grows too; the notify
	 * call makes the view ask getCount and getView again.
	 */
	public void addData(SaveCommodityData houseEntry){
		list.add(houseEntry);
		this.notifyDataSetChanged();
	}
	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return list == null ? 0:position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SaveCommodityData data = list.get(position);
		ViewHolder holder;
		// A null convertView means no row is free for reuse, so a new one is inflated and its
		// child views are stored in a holder; otherwise the holder saved in the tag skips the id
		// lookups.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.save_commdity_item, null);
			
			holder.headPicTv = (ImageView) convertView.findViewById(R.id.tiezi_item_touxiang_iv);
			holder.contentTv = (TextView) convertView.findViewById(R.id.tiezi_item_content_tv);
			holder.publishTimeTv = (TextView) convertView.findViewById(R.id.tiezi_item_time_tv);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Every field is set on each call, because a recycled row still shows the values of the
		// item it last displayed.
		imageLoader.displayImage(UrlData.SERVER_IMAGE_URL + data.getS_picurl(), holder.headPicTv, options);
		holder.publishTimeTv.setTextColor(activity.getResources().getColor(R.color.common_red));
		holder.publishTimeTv.setTextSize(15);
		holder.publishTimeTv.setText("￥"+data.getPrice());
		holder.contentTv.setText(data.getName());
		
		return convertView;
	}
	class ViewHolder{
		ImageView headPicTv;
		TextView contentTv;
		TextView publishTimeTv;
	}
	
	
}
