/*
 * Binds picked-life posts to list rows showing title, content, picture, month-and-day send time,
 * like count and review count. Rows are inflated once with their views cached in a ViewHolder tag,
 * and the like, review and share views get the shared click listener at that point. Each bind tags
 * those three views with the post, so the listener can tell which post was clicked. The counts are
 * built as HTML in which the "0" placeholder of a string resource is replaced by the number in
 * red.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.HandpickLifeEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.TimeUtil;

import java.util.ArrayList;

public class HandpickLifeListAdapter extends BaseAdapter {

    private ArrayList<HandpickLifeEntity> handpickLifes;
    private Context context;
    private View.OnClickListener listener;

    public HandpickLifeListAdapter(Context context,
                                   ArrayList<HandpickLifeEntity> handpickLifes,
                                   View.OnClickListener listener) {
        this.handpickLifes = handpickLifes;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so getView is not called and the unguarded get below is
        // not reached.
        return handpickLifes == null ? 0 : handpickLifes.size();
    }

    @Override
    public Object getItem(int position) {
        return handpickLifes == null ? null : handpickLifes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_handpick_life, parent, false);

            holder = new ViewHolder();
            holder.title = getView(convertView, R.id.textView_title);
            holder.time = getView(convertView, R.id.textView_time);
            holder.content = getView(convertView, R.id.textView_content);
            holder.praise = getView(convertView, R.id.textView_praise);
            holder.review = getView(convertView, R.id.textView_review);
            holder.share = getView(convertView, R.id.textView_share);
            holder.image = getView(convertView, R.id.imageView_image);

            // Listeners are attached only on inflation; recycled rows keep them, and the post
            // reaches the listener through the tags set on each bind.
            if (listener != null) {
                holder.praise.setOnClickListener(listener);
                holder.review.setOnClickListener(listener);
                holder.share.setOnClickListener(listener);
            }

            if (convertView != null) {
                convertView.setTag(holder);
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        HandpickLifeEntity life = handpickLifes.get(position);

        if (life != null) {
            holder.title.setText(life.getTitle());
            holder.content.setText(life.getContent());
            ImageLoader2.getInstance().displayImage(holder.image,
                    UrlData.SERVER_IMAGE_URL + life.getM_picture());
            // The like count goes in unchanged, while the review count is capped by dealWithNum
            // first.
            holder.praise.setText(blueString(R.string.life_praise,
                    life.getGoodnum()));
            holder.review.setText(blueString(R.string.life_review,
                    dealWithNum(life.getReview())));
            // sendtime must be a numeric string; otherwise Long.valueOf throws
            // NumberFormatException, which is not caught here.
            long time = Long.valueOf(life.getSendtime());
            holder.time.setText(TimeUtil.millToDate(time, "MM月dd日"));
            // A flag of "0" marks the post as liked, and the selected state lets the view's
            // drawable or text selector show it; both cases are set because the row may be
            // recycled.
            if ("0".equals(life.getIsgood())) // 已点赞
            {
                holder.praise.setSelected(true);
            } else {
                holder.praise.setSelected(false);
            }

            holder.praise.setTag(life);
            holder.review.setTag(life);
            holder.share.setTag(life);
        }
        return convertView;
    }

    /*
     * 处理评论数
     */
    private String dealWithNum(String num) {
        try {
            // For example, "120" becomes "+99" and "42" stays "42"; null or non-numeric text
            // throws, and the catch turns it into "0".
            if (Integer.valueOf(num) > 99) {
                num = "+99";
            }
        } catch (Exception e) {
            num = "0";
            e.printStackTrace();
        }
        return num;
    }

    /**
     * 将评论与点赞中的评论数和点赞数变成红色显示
     *
     * @param baseStrResId 文字资源，其中的"0"会被数目替换
     * @param tagStr 各自的数目
     */
    private Spanned blueString(int baseStrResId, String tagStr) {
        // The markup colours the count red, whatever the method's name suggests.
        String commentCount = "<font color='red'>" + tagStr + "</font>";

        // String.replace swaps every "0" in the resource text, not just the first, so a template
        // with another literal zero would get the count there too.
        return Html.fromHtml(context.getResources().getString(baseStrResId)
                .replace("0", commentCount));
    }

    /**
     * The unchecked cast takes its type from the field being assigned, so a layout view of another
     * type throws ClassCastException there.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(View parent, int id) {
        return (V) parent.findViewById(id);
    }

    /**
     * Caches the row's child views so binding skips repeated findViewById lookups.
     */
    class ViewHolder {
        public TextView title, time, content;
        public TextView praise, review, share;
        public ImageView image;
    }

}
