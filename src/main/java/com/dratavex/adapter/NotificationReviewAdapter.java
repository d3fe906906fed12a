/*
 * Binds NotificationReview entries to item_review_list rows in a notification review list.
 * Recycled rows keep their views in a holder stored in the row tag. Each bind loads the avatar,
 * sets nickname, relative time and smiley-parsed content. It shows the reply button only for
 * reviews written by someone other than the signed-in user, whose id comes from UserPreferences.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.NotificationReviewListResponseEntity;
import com.dratavex.utils.DateUtils2;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.SmileyParser;
import com.dratavex.utils.UserPreferences;

import java.util.ArrayList;
import com.dratavex.entity.UrlData;

/**
 * 消息评论列表的适配器
 * 
 */
public class NotificationReviewAdapter extends BaseAdapter {
	private ArrayList<NotificationReviewListResponseEntity.NotificationReview> reviews;
	private Context context;
	private UserPreferences userManager;

	public NotificationReviewAdapter(Context context,
			ArrayList<NotificationReviewListResponseEntity.NotificationReview> reviews) {
		super();
		this.context = context;
		this.reviews = reviews;
		// The preferences instance supplies the current user's id, which getView compares against
		// each review's author.
		userManager = UserPreferences.getInstance(context);
	}

	@Override
	public int getCount() {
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
	public View getView(int position, View convertView, ViewGroup parentView) {
		NotificationViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_review_list, parentView, false);
			holder = new NotificationViewHolder();
			// findView infers the holder field's type from the assignment, so no cast is written
			// at each lookup.
			holder.avatar = findView(convertView, R.id.imageView_dynamicPic);
			holder.nickname = findView(convertView, R.id.textView_nickname);
			holder.content = findView(convertView, R.id.textView_reviewContent);
			holder.time = findView(convertView, R.id.textView_reviewTime);
			holder.replyButton = findView(convertView, R.id.button_review);
			convertView.setTag(holder);
		} else {
			holder = (NotificationViewHolder) convertView.getTag();
		}
		NotificationReviewListResponseEntity.NotificationReview review = reviews.get(position);
		// A null entry skips all binding, so a recycled row keeps whatever it showed for its last
		// review.
		if (review != null) {
			ImageLoader2.getInstance().displayImage(holder.avatar, UrlData.SERVER_URL + review.getS_comface());
			holder.nickname.setText(review.getNickname());
			// The createtime string is parsed with Long.valueOf, so a null or non-numeric value
			// throws NumberFormatException. The result is formatted relative to now, with "MM-dd"
			// as the date pattern.
			String timeString = DateUtils2.formatRelativeTime(
					Long.valueOf(review.getCreatetime()), System.currentTimeMillis(), "MM-dd");
			holder.time.setText(timeString);

			SmileyParser p = new SmileyParser(context);
			holder.content.setText(p.replaceSmileys(review.getContent()));
			// The user id is turned into a string by concatenation before the comparison, e.g. a
			// mid2 of 42 becomes "42". A review with mid "42" then hides its reply button. A null
			// mid on the review would throw here.
			if (review.getMid().equals("" + userManager.getMid2())) {
				holder.replyButton.setVisibility(View.GONE);
			} else {
				holder.replyButton.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}

	/**
	 * The cast is unchecked. A view of the wrong type only fails with ClassCastException where the
	 * result is assigned.
	 */
	public <V extends View> V findView(View rootView, int id) {
		return (V) rootView.findViewById(id);
	}

	class NotificationViewHolder {
		public ImageView avatar;
		public TextView nickname;
		public TextView content;
		public TextView time;
		public Button replyButton;
	}
}
