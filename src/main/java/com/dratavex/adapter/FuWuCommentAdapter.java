/*
 * Binds each comment row through a ViewHolder stored on the recycled view. ImageLoader2 fetches
 * the avatar from SERVER_IMAGE_URL followed by the entity's s_comface, and the text fields are set
 * straight from the entity.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.FuWuCommentEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.TimeUtil;

import java.util.ArrayList;

/**
 * Customers' comments on a service worker: avatar, nickname, time, text and the score as stars.
 * A null list shows as empty.
 */
public class FuWuCommentAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<FuWuCommentEntity> comments;

	public FuWuCommentAdapter(Context context, ArrayList<FuWuCommentEntity> comments) {
		this.context = context;
		this.comments = comments;
	}

	@Override
	public int getCount() {
		return comments == null ? 0 : comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating against the parent with attach false keeps the layout's own sizes without
			// adding the row twice.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_business_comment, parent, false);
			holder.name = (TextView) convertView.findViewById(R.id.tv_business_comment_list_name);
			holder.content = (TextView) convertView.findViewById(R.id.tv_business_comment_list_content);
			holder.time = (TextView) convertView.findViewById(R.id.tv_business_comment_list_time);
			holder.head = (ImageView) convertView.findViewById(R.id.iv_business_comment_list_img);
			holder.score = (RatingBar) convertView.findViewById(R.id.rb_business_icomment_list_ratingbar);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FuWuCommentEntity comment = comments.get(position);
		ImageLoader2.getInstance().displayImage(holder.head, UrlData.SERVER_IMAGE_URL + comment.getS_comface());
		holder.name.setText(comment.getNickname());
		holder.content.setText(comment.getContent());
		// createtime is in seconds
		String time = comment.getCreatetime();
		// A missing or empty time shows blank; otherwise the text is parsed as a long, and
		// parseLong throws on text that is not a number.
		holder.time.setText(time == null || time.length() == 0 ? ""
				: TimeUtil.millToTime(Long.parseLong(time), "yyyy-MM-dd"));
		String score = comment.getPingfen();
		// The score string becomes the rating directly, so "4.5" gives a rating of 4.5 and a
		// missing or empty score gives 0; parseFloat throws on text that is not a number.
		holder.score.setRating(score == null || score.length() == 0 ? 0 : Float.parseFloat(score));
		return convertView;
	}

	class ViewHolder {
		ImageView head;
		TextView name;
		TextView content;
		TextView time;
		RatingBar score;
	}
}
