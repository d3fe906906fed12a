/*
 * Shows notification reviews as rows of avatar, nickname, smiley-formatted content and relative
 * creation time, reusing rows through a ViewHolder kept in the view tag. Avatars go through
 * ImageLoader2 from the server base URL plus the review's path. The reply button is hidden when
 * the review's mid string equals the signed-in user's mid2, and no click listener is attached
 * here. A null list gives zero rows.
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
import com.dratavex.entity.AllReviewListResponseEntity.NotificationReview;
import com.dratavex.utils.DateUtils2;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.SmileyParser;

import java.util.ArrayList;
import com.dratavex.entity.UrlData;

public class ReviewListAdapter3 extends BaseAdapter {

	private Context context;
	private ArrayList<NotificationReview> reviews;

	private com.dratavex.utils.UserPreferences userManager;
	private String extra = "";

	public ReviewListAdapter3(Context context, ArrayList<NotificationReview> reviews,
			String extra) {
		this.context = context;
		this.reviews = reviews;
		this.extra = extra;
		userManager = com.dratavex.utils.UserPreferences.getInstance(context);
	}

	public int getCount() {
		return reviews == null ? 0 : reviews.size();
	}

	public Object getItem(int position) {
		return reviews == null ? null : reviews.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

    class ViewHolder {
        public ImageView avatar;
        public TextView nickname;
        public TextView content;
        public TextView time;
        public Button replyButton;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findView(View view, int id) {
		return (V) view.findViewById(id);
	}    
	
	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
        	convertView = LayoutInflater.from(context).inflate(R.layout.item_review_list, parent, false);
        	holder = new ViewHolder();
        	holder.avatar = findView(convertView, R.id.imageView_dynamicPic);
        	holder.nickname = findView(convertView, R.id.textView_nickname);
        	holder.content  = findView(convertView, R.id.textView_reviewContent);
        	holder.time = findView(convertView, R.id.textView_reviewTime);
        	holder.replyButton  = findView(convertView, R.id.button_review);
        	convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null entry leaves the recycled row showing what it held before.
        final NotificationReview review = reviews.get(position);
        if (null != review) {
            
            // 服务返回的相对路径
            // 头像图片
            ImageLoader2.getInstance().display(holder.avatar, UrlData.SERVER_URL + review.getS_comface());
            
            holder.nickname.setText(review.getNickname());
            SmileyParser parser = new SmileyParser(context);
            // createtime arrives as a string and is parsed with Long.valueOf, so a non-numeric
            // value throws NumberFormatException here.
            String time = DateUtils2.formatRelativeTime(Long.valueOf(review.getCreatetime()), 
            		System.currentTimeMillis(), "MM-dd");
            holder.time.setText(time);
            holder.content.setText(parser.replaceSmileys(review
                    .getContent()));
            
            // The user's numeric mid2 is turned into a string so it can be compared with the
            // review's string mid.
            if (review.getMid().equals("" +userManager.getMid2())) {
            	holder.replyButton.setVisibility(View.GONE);
            } else {
            	holder.replyButton.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }
}
