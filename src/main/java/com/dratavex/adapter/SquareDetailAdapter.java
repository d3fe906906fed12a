/*
 * Shows SquareDetailData entries as tousu_item rows with content, publish time, a red reply count,
 * and a status icon and label chosen by the isreply value. The item image is always hidden. Rows
 * reuse a static holder stored in each view's tag. The adapter also holds a
 * SquareDetailClickListener that uses its context to start activities. A private listener class
 * fades in images the first time each URL finishes loading.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.SquareDetailData;
import com.dratavex.utils.DateUtils2;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class SquareDetailAdapter extends BaseAdapter {
	/**
	 * Must be non-null: getCount calls size on it without a check.
	 */
	private List<SquareDetailData> items;
	private ListView listView;
	Context context;		
	

	public SquareDetailAdapter(Context context,ListView listView,
			List<SquareDetailData> items) {
		super();
		this.listView = listView;
		this.context = context;		
		this.items = items;		
	}

	public void refresh() {

	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Neither method exposes the data: getItem is always null and every row's id is 0.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SquareDetailViewHolder holder;
		if (convertView == null) {
			holder = new SquareDetailViewHolder();						
			// A null parent means the layout's root layout params are not applied against the
			// ListView.
			convertView = LayoutInflater.from(context).inflate(R.layout.tousu_item, null);					
			holder.itemImage = (ImageView) convertView.findViewById(R.id.square_detail_item_ib);
			holder.content = (TextView) convertView.findViewById(R.id.square_detail_item_content);
			holder.time = (TextView) convertView.findViewById(R.id.square_detail_time);
			holder.review = (TextView) convertView.findViewById(R.id.square_detail_review);
			holder.portrait = (ImageView) convertView.findViewById(R.id.square_detail_portrait);
			holder.portraitText = (TextView) convertView.findViewById(R.id.square_detail_portrait_text);
			holder.itemLayout = (FrameLayout) convertView.findViewById(R.id.square_detail_item_fl);
			
			convertView.setTag(holder);
		} else {
			holder = (SquareDetailViewHolder) convertView.getTag();
		}
		SquareDetailData item = items.get(position);		
		holder.content.setText(item.getContent());
		SquareDetailData iDetailData = items.get(position);
		
		// The creation time is formatted relative to now, with "yyyy-MM-dd HH:mm" as the date
		// pattern, behind a fixed prefix.
		String dateStr = DateUtils2.formatRelativeTime(iDetailData.getCreatetime(),
				System.currentTimeMillis(), "yyyy-MM-dd HH:mm");
		holder.time.setText("发布时间：" + dateStr);
		// Html.fromHtml turns the font tag into styled text, so a review count of 3 shows as 回复(3)
		// with only the 3 in red.
		holder.review.setText(Html.fromHtml("回复(<font color=red >"+iDetailData.getReview()+"</font>)"));
		// Status 0, 1 and 2 each set icon, label and colour. Any other value sets none, so a
		// recycled row keeps the previous item's status.
		if (iDetailData.getIsreply()==0) {
			holder.portrait.setImageResource(R.drawable.onlinerepairs_msg);
			holder.portraitText.setText(context.getString(R.string.wait_to_reply));
			holder.portraitText.setTextColor(context.getResources().getColor(R.color.common_red));
		} else if(iDetailData.getIsreply() == 1){
			holder.portrait.setImageResource(R.drawable.onlinerepairs_replied);
			holder.portraitText.setText(context.getString(R.string.already_reply));
			holder.portraitText.setTextColor(context.getResources().getColor(R.color.common_red));
		} else if(iDetailData.getIsreply()==2){
			holder.portrait.setImageResource(R.drawable.onlinerepairs_resolved);
			holder.portraitText.setText(context.getString(R.string.resolved));
			holder.portraitText.setTextColor(context.getResources().getColor(R.color.common_green));
		}
		// Set on every bind, so a recycled row never shows this image either.
		holder.itemImage.setVisibility(View.GONE);
		return convertView;
	}	

	/**
	 * Built once per adapter and holds it, so clicks can reach the adapter's context.
	 */
	View.OnClickListener clickListener = new SquareDetailClickListener(this);
	
	static class SquareDetailViewHolder {
		TextView content;
		ImageView portrait;
		ImageView itemImage;
		
		TextView time;
		TextView review;
		TextView portraitText;		
		TextView extraText1;
		TextView extraText2;
		
		Button button;
		FrameLayout itemLayout;
		RelativeLayout relativeLayout;
	}
	
	/**
	 * Fades an image in only on its first completed load per URL across all adapters, since the
	 * URL record is static.
	 */
	private static class FadeInImageListener extends SimpleImageLoadingListener {

		/**
		 * Synchronized because load callbacks may come from different adapters. It grows by one
		 * entry per new URL and is never cleared, so contains checks cost more as it grows.
		 */
		static final List<String> shownUrls = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// Null bitmaps are ignored above, so a failed load doesn't mark its URL as shown
				// and a later success can still fade in.
				boolean firstDisplay = !shownUrls.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					shownUrls.add(imageUri);
				}
			}
		}
	}

}
