/*
 * Feeds a list view with business comments, one row per comment showing the commenter's avatar,
 * nickname, content, date and star rating. Rows are recycled through a ViewHolder kept in the
 * view's tag, so findViewById runs only when a row is first inflated. Comments come from the
 * constructor's list or from add, which appends to it and refreshes the list view, and getView
 * reads that same list by position.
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

public class CommentListAdapter extends BaseAdapter {
	/**
	 * Shared with the caller rather than copied; a null argument is replaced by an empty list, so
	 * getCount returns 0 instead of failing.
	 */
	private ArrayList<BusinessCommentEntity> entities;
	private Context context;
	private LayoutInflater inflater;
	DisplayImageOptions options;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public CommentListAdapter(Context context,
			ArrayList<BusinessCommentEntity> entities) {
		inflater = LayoutInflater.from(context);
		if (entities != null) {
			this.entities = entities;
		} else {
			this.entities = new ArrayList<BusinessCommentEntity>();
		}
		this.context = context;
		// The loading, empty-URI and failed-load states all fall back to the same default icon;
		// images are cached in memory and on disc and decoded as RGB_565, which uses two bytes per
		// pixel instead of four.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_icon_1)
				.showImageForEmptyUri(R.drawable.default_icon_1)
				.showImageOnFail(R.drawable.default_icon_1).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

	}

	public void add(BusinessCommentEntity entitie) {
		this.entities.add(entitie);
		// Without this call the list view keeps showing the old count and rows until something
		// else refreshes it.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.entities.size();
	}

	@Override
	public BusinessCommentEntity getItem(int position) {
		return this.entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_business_comment, null);
			viewHolder.tvName = (TextView) convertView
					.findViewById(R.id.tv_business_comment_list_name);
			viewHolder.tvContent = (TextView) convertView
					.findViewById(R.id.tv_business_comment_list_content);
			viewHolder.tvTime = (TextView) convertView
					.findViewById(R.id.tv_business_comment_list_time);
			viewHolder.ivHead = (ImageView) convertView
					.findViewById(R.id.iv_business_comment_list_img);
			viewHolder.rBar = (RatingBar) convertView
					.findViewById(R.id.rb_business_icomment_list_ratingbar);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final BusinessCommentEntity entity = entities.get(position);
		// The avatar URL is the server image base joined to the comment's relative picture path.
		imageLoader.displayImage(UrlData.SERVER_IMAGE_URL+entity.getPicurl(), viewHolder.ivHead, options);
		viewHolder.tvContent.setText(entity.getContent());
		viewHolder.tvName.setText(entity.getNickname());
		viewHolder.tvTime.setText(TimeStamp2Date(entity.getUpdatetime()));
		// A null grade shows zero stars. Any other grade must parse as a float, so "4" gives a
		// rating of 4.0, and a non-numeric string throws NumberFormatException.
		if (entity.getGrade() != null) {
			viewHolder.rBar.setRating(Float.parseFloat(entity.getGrade()));
		} else {
			viewHolder.rBar.setRating(0);
		}
		return convertView;
	}

	class ViewHolder {
		private TextView tvName;
		private TextView tvContent;
		private TextView tvTime;
		private ImageView ivHead;
		private RatingBar rBar;

	}

	/**
	 * 将时间戳转换为时间
	 */
	public String TimeStamp2Date(String timestampString){
		// The string holds seconds since the epoch, so it is scaled to milliseconds before the
		// Date is built. For example, "86400" becomes 86400000 ms, which formats as 1970-01-02 in
		// a UTC zone. The device's default zone is used, and a null or non-numeric string throws
		// NumberFormatException.
		Long timestamp = Long.parseLong(timestampString)*1000;
		String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(timestamp));
		return date;
	}
}
