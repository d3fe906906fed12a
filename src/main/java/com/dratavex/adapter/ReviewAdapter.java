/*
 * Adapts notification review entries to ListView rows, each showing the reviewer's avatar,
 * nickname, time and content, with smiley codes replaced by SmileyParser. Child views are looked
 * up once per inflated row through findView and cached in a holder in the row's tag. The current
 * user's id, read from UserPreferences at bind time, decides whether a row shows the reply button.
 * A null list counts as empty.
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

public class ReviewAdapter extends BaseAdapter {

    private final ArrayList<NotificationReviewListResponseEntity.NotificationReview> reviews;
    private final Context context;
    /**
     * Obtained once in the constructor and queried on every bind for the current user's id.
     */
    private final UserPreferences userManager;

    public ReviewAdapter(Context context, ArrayList<NotificationReviewListResponseEntity.NotificationReview> reviews) {
        this.context = context;
        this.reviews = reviews;
        this.userManager = UserPreferences.getInstance(context);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ReviewViewHolder holder = null;
        if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_review_list, parent, false);
			holder = new ReviewViewHolder();
			holder.avatarView = findView(convertView, R.id.imageView_dynamicPic);
			holder.nicknameView = findView(convertView, R.id.textView_nickname);
			holder.contentView = findView(convertView, R.id.textView_reviewContent);
			holder.reviewTimeView = findView(convertView, R.id.textView_reviewTime);
			holder.reviewButton = findView(convertView, R.id.button_review);
			convertView.setTag(holder);
		} else {
			holder = (ReviewViewHolder) convertView.getTag();
		}
        NotificationReviewListResponseEntity.NotificationReview review = reviews.get(position);
        if (review != null) {
            ImageLoader2.getInstance().display(holder.avatarView,UrlData.SERVER_URL + review.getS_comface());
			holder.nicknameView.setText(review.getNickname());
			// The creation time is parsed as a long and formatted against
			// System.currentTimeMillis() with an "MM-dd" pattern; non-numeric text throws
			// NumberFormatException.
			String time = DateUtils2.formatRelativeTime(Long.valueOf(review.getCreatetime()), System.currentTimeMillis(), "MM-dd");
			holder.reviewTimeView.setText(time);
            // A new parser is built on each bind, and replaceSmileys produces the text actually
            // displayed.
            SmileyParser smileyParser = new SmileyParser(context);
			holder.contentView.setText(smileyParser.replaceSmileys(review.getContent()));
			// The user id is turned into a string by appending an empty string before comparing,
			// e.g. id 42 compares as "42". A null mid on the review throws here.
			if (review.getMid().equals(userManager.getMid2()+"")) {
				//自己的回复是没有回复按钮的。。。
				holder.reviewButton.setVisibility(View.GONE);
			} else {
				// Shown explicitly on other users' rows, so a recycled row that hid the button for
				// the user's own review shows it again.
				holder.reviewButton.setVisibility(View.VISIBLE);
			}
		}
        return convertView;
    }
    class ReviewViewHolder {
    	/**
    	 *头像
    	 */
    	public ImageView avatarView;
    	/**
    	 *昵称
    	 */
    	public TextView nicknameView;
    	/**
    	 * 评论内容
    	 */
    	public TextView contentView;
    	/**
    	 * 评论时间
    	 */
    	public TextView reviewTimeView;
    	/**
    	 * 回复按钮
    	 */
    	public Button reviewButton;
    }

    /**
     * 根据
     * @param convertView holder对象所在的局部的View对象
     * @param id holder对象中的某个View名称
     * @param <V> holder对象中的某个View对象的类型
     * @return holder对象中的某个View对象
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V findView(View convertView, int id) {
        // The unchecked cast takes its result type from the holder field being assigned, so a
        // mismatched view type fails with ClassCastException at that assignment.
        return (V)convertView.findViewById(id);

    }
}
