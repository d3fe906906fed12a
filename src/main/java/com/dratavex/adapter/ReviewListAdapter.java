/*
 * Lists comments on a citizen-window item: avatar, nickname, a formatted creation time and the
 * text after SmileyParser has replaced its smiley codes. Rows are recycled through a ReviewHolder
 * kept in the row's tag, and the reply button in each row is always hidden.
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
import com.dratavex.entity.CitizenWindowReviewListEntity.ReviewListEntity;
import com.dratavex.utils.DateUtils2;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.SmileyParser;
import com.dratavex.utils.UserPreferences;

import java.util.ArrayList;
import com.dratavex.entity.UrlData;

public class ReviewListAdapter extends BaseAdapter {
    private Context context;
    /**
     * May be null; getCount then returns zero and getItem returns null.
     */
    private ArrayList<ReviewListEntity> reviews;
    private UserPreferences userHelper;

    public ReviewListAdapter(Context context,
                             ArrayList<ReviewListEntity> reviews) {
        this.context = context;
        this.reviews = reviews;
        userHelper = UserPreferences.getInstance(context);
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
    public View getView(int postion, View contentView, ViewGroup parent) {
        ReviewHolder holder;
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(
                    R.layout.item_review_list, parent, false);
            holder = new ReviewHolder();
            holder.avatar = findView(contentView, R.id.imageView_dynamicPic);
            holder.nickname = findView(contentView, R.id.textView_nickname);
            holder.content = findView(contentView, R.id.textView_reviewContent);
            holder.time = findView(contentView, R.id.textView_reviewTime);
            holder.replyButton = findView(contentView, R.id.button_review);
            contentView.setTag(holder);
        } else {
            holder = (ReviewHolder) contentView.getTag();
        }
        // A null entry leaves the recycled row showing its previous content.
        ReviewListEntity review = reviews.get(postion);
        if (review != null) {
            // Avatar paths are prefixed with the server base URL, not the server image base that
            // the other adapters here use.
            ImageLoader2.getInstance().displayImage(holder.avatar, UrlData.SERVER_URL + review.getS_comface());
            holder.nickname.setText(review.getNickname());
            // The creation time is parsed as a number and passed with the current time in
            // milliseconds and an "MM-dd" pattern; Long.valueOf throws NumberFormatException on
            // non-numeric input.
            String date = DateUtils2.formatRelativeTime(
                    Long.valueOf(review.getCreatetime()), System
                            .currentTimeMillis(), "MM-dd");
            holder.time.setText(date);
            // A new parser is built for every bound row.
            SmileyParser smileyParser = new SmileyParser(context);
            CharSequence span = smileyParser.replaceSmileys(review.getContent());
            holder.content.setText(span);
            // Hidden on every bind, so the layout's button never shows in this list.
            holder.replyButton.setVisibility(View.GONE);
        }
        return contentView;
    }
    /**
     * The unchecked cast lets callers assign the result to any View subtype without writing a
     * cast; a view of another type raises ClassCastException at the assignment.
     */
    @SuppressWarnings({"unchecked"})
    public <V extends View> V findView(View view, int id) {
        return (V) view.findViewById(id);
    }

    class ReviewHolder {
        public ImageView avatar;
        public TextView nickname;
        public TextView content;
        public TextView time;
        public Button replyButton;
    }
}
