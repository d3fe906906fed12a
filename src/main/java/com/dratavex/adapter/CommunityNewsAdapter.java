/*
 * Lists community news in groups: each list item holds up to four news entries drawn into four
 * fixed slots, and the first entry also sets the group's date label. getView inflates or recycles
 * a row, bindRow shows, hides and fills the slots, and bindNews loads one picture and title. Each
 * slot layout carries its news id as a tag, and the adapter itself is the click listener that
 * reads that tag and opens the detail screen.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.neighbor.CommunityNewsDetailActivity;
import com.dratavex.entity.CommunityNewsEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.DateUtils2;
import com.dratavex.utils.ImageLoader2;

import java.util.ArrayList;

/** 小区资讯 */
public class CommunityNewsAdapter extends BaseAdapter implements
		OnClickListener {
	/**
	 * One inner list per list item; only indexes 0 to 3 of an inner list are drawn.
	 */
	private ArrayList<ArrayList<CommunityNewsEntity>> newsRows;
	private Context context;
	private ImageLoader2 imageLoader;

	public CommunityNewsAdapter(
			Context context,
			ArrayList<ArrayList<CommunityNewsEntity>> newsRows) {
		super();
		// A null argument becomes an empty list, so getCount and getItem need no null check.
		this.newsRows = newsRows == null ? new ArrayList<ArrayList<CommunityNewsEntity>>()
				: newsRows;
		this.context = context;
		this.imageLoader = ImageLoader2.getInstance();
	}

	@Override
	public int getCount() {
		return newsRows.size();
	}

	@Override
	public Object getItem(int position) {
		return newsRows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		NewsHolder holder;
		if (contentView == null) {
			contentView = LayoutInflater.from(context).inflate(
					R.layout.item_community_news, parent, false);
			holder = new NewsHolder();
			holder.image1 = findView(contentView, R.id.imageView_imageNews1);
			holder.title1 = findView(contentView, R.id.textView_titleNews1);
			holder.image2 = findView(contentView, R.id.imageView_imageNews2);
			holder.title2 = findView(contentView, R.id.textView_titleNews2);
			holder.image3 = findView(contentView, R.id.imageView_imageNews3);
			holder.title3 = findView(contentView, R.id.textView_titleNews3);
			holder.image4 = findView(contentView, R.id.imageView_imageNews4);
			holder.title4 = findView(contentView, R.id.textView_titleNews4);
			holder.timeView = findView(contentView, R.id.textView_time);

			holder.row1 = findView(contentView, R.id.linearLayout_news1);
			holder.row2 = findView(contentView, R.id.linearLayout_news2);
			holder.row3 = findView(contentView, R.id.linearLayout_news3);
			holder.row4 = findView(contentView, R.id.linearLayout_news4);
			// All four slots share this adapter as listener; onClick tells them apart only by the
			// id tag that bindRow sets.
			holder.row1.setOnClickListener(this);
			holder.row2.setOnClickListener(this);
			holder.row3.setOnClickListener(this);
			holder.row4.setOnClickListener(this);
			contentView.setTag(holder);
		} else {
			holder = (NewsHolder) contentView.getTag();
		}
		bindRow(newsRows.get(position), holder);
		return contentView;
	}

	private void bindRow(ArrayList<CommunityNewsEntity> newsRow, NewsHolder holder){
		// A null group leaves the recycled row exactly as it was.
		if(newsRow == null){
			return;
		}
		int count = newsRow.size();
		CommunityNewsEntity entity;
		// The index picks the slot: entry 0 goes to row1, entry 1 to row2 and so on; entries past
		// index 3 fall to default and are ignored, and slots at indexes past the group's size are
		// not touched. A null entry hides its slot instead of filling it.
		for (int i = 0; i < count; i++) {
			entity = newsRow.get(i);
			switch (i) {
			case 0:
				if(entity == null){
					holder.row1.setVisibility(View.GONE);
				}else{
					holder.row1.setVisibility(View.VISIBLE);
					holder.row1.setTag(entity.getId());
					// Only the first entry's update time is shown; Long.valueOf throws
					// NumberFormatException if it is not numeric.
					long millis = Long.valueOf(entity.getUpdatetime());
					holder.timeView.setText(DateUtils2.formatEpochSecondsPattern(millis, "MM月dd日"));
					bindNews(holder.image1, holder.title1, entity);
				}
				break;

			case 1:
				if(entity == null){
					holder.row2.setVisibility(View.GONE);
				}else{
					holder.row2.setVisibility(View.VISIBLE);
					holder.row2.setTag(entity.getId());
					bindNews(holder.image2, holder.title2, entity);
				}
				break;

			case 2:
				if(entity == null){
					holder.row3.setVisibility(View.GONE);
				}else{
					holder.row3.setVisibility(View.VISIBLE);
					holder.row3.setTag(entity.getId());
					bindNews(holder.image3, holder.title3, entity);
				}
				break;

			case 3:
				if(entity == null){
					holder.row4.setVisibility(View.GONE);
				}else{
					holder.row4.setVisibility(View.VISIBLE);
					holder.row4.setTag(entity.getId());
					bindNews(holder.image4, holder.title4, entity);
				}
				break;

			default:
				break;
			}
		}
	}
	
	private void bindNews(ImageView image, TextView textView, CommunityNewsEntity news){
		if(news != null){
			// Pictures are stored as paths and prefixed with the server image base URL.
			imageLoader.displayImage(image, UrlData.SERVER_IMAGE_URL + news.getM_picurl());
			textView.setText(news.getTitle());
		}
	}
	
	class NewsHolder {
		public TextView timeView;
		
		public ImageView image1;
		public TextView title1;
		
		public ImageView image2;
		public TextView title2;
		
		public ImageView image3;
		public TextView title3;
		
		public ImageView image4;
		public TextView title4;
		
		public LinearLayout row1;
		public LinearLayout row2;
		public LinearLayout row3;
		public LinearLayout row4;
	}
	
	@Override
	public void onClick(View view) {
		// The tag is the id that bindRow set for the tapped slot; it is sent to the detail screen
		// under the "id" extra.
		String id = (String) view.getTag();
		Intent intent = new Intent(context, CommunityNewsDetailActivity.class);
		intent.putExtra("id", id);
		context.startActivity(intent);
	}
	
	/**
	 * The unchecked cast lets callers assign the result to any View subtype without writing a
	 * cast; if the found view has another type, ClassCastException is raised at the assignment.
	 */
	@SuppressWarnings({"unchecked"})
	public <V extends View> V findView(View view, int id) {
		return (V) view.findViewById(id);
	}
}
