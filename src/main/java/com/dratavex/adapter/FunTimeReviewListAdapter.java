/*
 * Renders comment rows from FunTimeReviewEntity. Each row shows the avatar, the nickname, a
 * relative time computed by TimeUtil.dateDiff from cmttime, and the comment text with smiley codes
 * replaced by SmileyParser. The reply button is hidden when the comment's mid matches the current
 * user's mid from MyPreference.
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
import com.dratavex.entity.FunTimeReviewEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.MyPreference;
import com.dratavex.utils.SmileyParser;
import com.dratavex.utils.TimeUtil;

import java.util.ArrayList;

public class FunTimeReviewListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<FunTimeReviewEntity> reviews;

    public FunTimeReviewListAdapter(Context context, ArrayList<FunTimeReviewEntity> reviews) {
        this.context = context;
        this.reviews = reviews;
    }


    @Override
    public int getCount() {
        return reviews == null ? 0 : reviews.size();
    }

    @Override
    public Object getItem(int i) {
        return reviews == null ? null : reviews.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_content_review_list, viewGroup, false);
            holder = new ViewHolder();
            holder.image = (ImageView) getView(view, R.id.imageView_dynamicPic);
            holder.nickname = (TextView) getView(view, R.id.textView_nickname);
            holder.reviewContent = (TextView) getView(view, R.id.textView_reviewContent);
            holder.reviewTime = (TextView) getView(view, R.id.textView_reviewTime);
            holder.buttonReview = (ImageButton) getView(view, R.id.button_review);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        FunTimeReviewEntity review = reviews.get(i);
        if(review != null){
            ImageLoader2.getInstance().displayImage(holder.image, UrlData.SERVER_IMAGE_URL + review.getS_comface());
            holder.nickname.setText(review.getNickname());
            // Long.valueOf throws NumberFormatException for a null or non-numeric cmttime, and
            // nothing here catches it, so it propagates out of getView.
            String reviewTime = TimeUtil.dateDiff(Long.valueOf(review.getCmttime()));
            holder.reviewTime.setText(reviewTime);
            // A new parser is built for every bound row.
            SmileyParser parser=new SmileyParser(context);
            holder.reviewContent.setText(parser.replaceSmileys(review.getComment()));

            //判断是否是自己的评论
            String mid = review.getMid();
            MyPreference myPreference = MyPreference.getInstance(context);
            // The preference mid is turned into a string before comparing, so a stored 42 matches
            // a review mid of "42". The review mid must be non-null because equals is called on
            // it. Both branches set visibility because a recycled row may still have the button
            // hidden.
            if(mid.equals(myPreference.getMid()+"")) {
                holder.buttonReview.setVisibility(View.GONE);
            }else{
                holder.buttonReview.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

    /**
     * The cast is unchecked and is resolved at the caller's assignment.
     */
    public <V extends View> V getView(View convertView, int id) {
        return (V) convertView.findViewById(id);
    }

    class ViewHolder {
        public ImageView image;
        public TextView nickname;
        public TextView reviewContent;
        public TextView reviewTime;
        public ImageButton buttonReview;
    }

}
