/*
 * Shows merchant reviews in a list: reviewer avatar, nickname, text, day of posting and star
 * rating. The constructor guarantees a non-null backing list and builds one set of Universal Image
 * Loader options shared by every row; addComment appends a review and tells the list to redraw.
 * getView recycles rows through a CommentHolder kept in each row's tag.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.BusinessCommentEntity;
import com.dratavex.entity.UrlData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/** 商家点评的列表适配器 */
public class BusinessCommentAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<BusinessCommentEntity> comments;
	private Context context;
	/**
	 * Shared by every avatar load: default_icon_1 while loading, for an empty URI and on failure,
	 * cached in memory and on disk, EXIF orientation applied, decoded as RGB_565 which uses two
	 * bytes per pixel instead of four.
	 */
	DisplayImageOptions options;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public BusinessCommentAdapter(Context context,
			ArrayList<BusinessCommentEntity> comments) {
		inflater = LayoutInflater.from(context);
		// Swapping a null list for an empty one lets getCount, addComment and getView run without
		// null checks.
		if (comments != null) {
			this.comments = comments;
		} else {
			this.comments = new ArrayList<BusinessCommentEntity>();
		}
		this.context = context;
		this.options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_icon_1)
				.showImageForEmptyUri(R.drawable.default_icon_1)
				.showImageOnFail(R.drawable.default_icon_1).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * Appends to the end and notifies, so the new review appears as the last row on the next
	 * layout.
	 */
	public void addComment(BusinessCommentEntity comment) {
		comments.add(comment);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int index) {
		return getComment(index);
	}

	public BusinessCommentEntity getComment(int index) {
		return comments.get(index);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int index, View recycle, ViewGroup parent) {
		CommentHolder holder;
		if (recycle == null) {
			holder = new CommentHolder();
			// Inflated without a parent, so the size attributes on the layout's root are not
			// resolved against the list.
			recycle = inflater.inflate(R.layout.item_business_comment, null);
			holder.name = (TextView) recycle
					.findViewById(R.id.tv_business_comment_list_name);
			holder.content = (TextView) recycle
					.findViewById(R.id.tv_business_comment_list_content);
			holder.time = (TextView) recycle
					.findViewById(R.id.tv_business_comment_list_time);
			holder.avatar = (ImageView) recycle
					.findViewById(R.id.iv_business_comment_list_img);
			holder.ratingBar = (RatingBar) recycle
					.findViewById(R.id.rb_business_icomment_list_ratingbar);
			recycle.setTag(holder);
		} else {
			holder = (CommentHolder) recycle.getTag();
		}
		BusinessCommentEntity entity = comments.get(index);
		// The stored picurl is relative and is prefixed with the server image base before loading.
		imageLoader.displayImage(UrlData.SERVER_IMAGE_URL + entity.getPicurl(),
				holder.avatar, options);
		holder.content.setText(entity.getContent());
		holder.name.setText(entity.getNickname());
		holder.time.setText(formatTime(entity.getUpdatetime()));
		// The grade is a numeric string used as the star count, so "3.5" shows three and a half
		// stars; a missing grade resets to zero so a recycled row never keeps the previous rating.
		// A non-numeric grade throws NumberFormatException.
		if(entity.getGrade() != null){
			holder.ratingBar.setRating(Float.parseFloat(entity.getGrade()));
		}else{
			holder.ratingBar.setRating(0);
		}
		
		return recycle;
	}

	/**
	 * The time is Unix seconds: "86400" becomes 86,400,000 ms, one day after the epoch, and is
	 * shown as year-month-day in the device time zone. Long.parseLong throws on null or non-digit
	 * input.
	 */
	public String formatTime(String time) {
		Long stampMills = Long.parseLong(time) * 1000;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date(stampMills);
		return sdf.format(date);

	}

	class CommentHolder {
		private ImageView avatar;
		private TextView name, time, content;
		private RatingBar ratingBar;
	}
}
