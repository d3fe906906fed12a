/*
 * Binds reviews of a picked-life item to list rows showing the reviewer's avatar, nickname,
 * relative time, and text with smileys turned into images. Rows are inflated once and their views
 * cached in a ViewHolder tag. The reply button is hidden on reviews written by the signed-in user,
 * found by comparing the review's mid with the one stored in MyPreference.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.HandPickLifeReview;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.MyPreference;
import com.dratavex.utils.SmileyParser;
import com.dratavex.utils.TimeUtil;

import java.util.ArrayList;

public class HandPickLifeReviewListAdapter extends BaseAdapter{
	private Context context;
	private ArrayList<HandPickLifeReview> reviews;

	public HandPickLifeReviewListAdapter(Context context, ArrayList<HandPickLifeReview> reviews) {
		this.context = context;
		this.reviews = reviews;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty, so getView is never asked for a row and the unguarded
		// reviews.get below is not reached.
		return reviews == null ? 0 : reviews.size();
	}

	@Override
	public Object getItem(int position) {
		return reviews == null ? null : reviews.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_content_review_list, parent, false);

			holder = new ViewHolder();
			holder.image = getView(convertView,R.id.imageView_dynamicPic);
			holder.nickname = getView(convertView, R.id.textView_nickname);
			holder.reviewContent = getView(convertView, R.id.textView_reviewContent);
			holder.reviewTime = getView(convertView, R.id.textView_reviewTime);
			holder.buttonReview = getView(convertView, R.id.button_review);

			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		HandPickLifeReview review = reviews.get(position);
		if(review != null) {
			ImageLoader2.getInstance()
					.displayImage(holder.image, UrlData.SERVER_IMAGE_URL + review.getS_comface());
			holder.nickname.setText(review.getNickname());
			// createtime is parsed as a long before being formatted relative to now; a null or
			// non-numeric value throws NumberFormatException here.
			String timeStr = TimeUtil.dateDiff(Long.valueOf(review.getCreatetime()));
			holder.reviewTime.setText(timeStr);
			// A new parser is built on every bind, so its setup cost is paid once per row shown.
			SmileyParser parser = new SmileyParser(context);
			holder.reviewContent.setText(parser.replaceSmileys(review.getContent()));
			String mid = review.getMid();
			MyPreference preference = MyPreference.getInstance(context);
			// Appending "" turns the stored mid into a string for comparison; a null review mid
			// throws NullPointerException on this call.
			if(mid.equals(preference.getMid() + "")) {
				holder.buttonReview.setVisibility(View.GONE);
			}else {
				holder.buttonReview.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}
	
	@SuppressWarnings("unchecked")
	public <V extends View> V getView(View parent, int id) {
		return (V) parent.findViewById(id);
	}
	class ViewHolder {
		public ImageView image;
		public TextView nickname;
		public TextView reviewTime;
		public TextView reviewContent;
		public ImageButton buttonReview;
	}

}
