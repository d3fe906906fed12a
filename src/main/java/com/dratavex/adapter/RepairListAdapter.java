/*
 * Shows QuestionListEntity repair requests. Each row has content text, a posting time with the
 * year, and a state icon with a coloured label. The constructor builds display options for the
 * shared Universal Image Loader. getView reuses rows through RepairViewHolder, writes the content
 * and time, hides the review text and item icon, and picks the icon, label and colour from the
 * entity's state code. context is package-visible and clickListener is built around this adapter,
 * so RepairClickListener can start activities from it.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.QuestionListEntity;
import com.dratavex.utils.DateUtils2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RepairListAdapter extends BaseAdapter {

    Context context;
    private List<QuestionListEntity> items;
    private ImageLoader imageLoader;
    DisplayImageOptions displayOptions;
    private ListView listView;

    View.OnClickListener clickListener = new RepairClickListener(this);

    public RepairListAdapter(Context context, ListView listView, List<QuestionListEntity> items) {
        this.imageLoader = ImageLoader.getInstance();
        this.listView = listView;
        this.context = context;
        this.items = items;
        // One placeholder drawable covers loading, an empty URI and failure. Images are cached in
        // memory and on disk and decoded as RGB_565 to halve bitmap memory.
        this.displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_icon_1)
                .showImageForEmptyUri(R.drawable.default_icon_1)
                .showImageOnFail(R.drawable.default_icon_1)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public void refresh() {

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    static class RepairViewHolder {
        FrameLayout itemFrame;
        ImageView itemIcon;
        TextView contentText;
        TextView timeText;
        TextView reviewText;
        ImageView stateIcon;
        TextView portraitText;
        RelativeLayout rootLayout;
        TextView secondaryText;
        TextView tertiaryText;
        Button actionButton;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RepairViewHolder holder;
        if (convertView == null) {
            holder = new RepairViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.tousu_item, null);
            holder.itemIcon = (ImageView) convertView.findViewById(R.id.square_detail_item_ib);
            holder.contentText = (TextView) convertView.findViewById(R.id.square_detail_item_content);
            holder.timeText = (TextView) convertView.findViewById(R.id.square_detail_time);
            holder.reviewText = (TextView) convertView.findViewById(R.id.square_detail_review);
            holder.stateIcon = (ImageView) convertView.findViewById(R.id.square_detail_portrait);
            holder.portraitText = (TextView) convertView.findViewById(R.id.square_detail_portrait_text);
            holder.itemFrame = (FrameLayout) convertView.findViewById(R.id.square_detail_item_fl);

            convertView.setTag(holder);
        } else {
            holder = (RepairViewHolder) convertView.getTag();
        }

        QuestionListEntity entity = items.get(position);
        holder.contentText.setText(entity.getContent());
        // createtime must be decimal epoch milliseconds, or Long.parseLong throws
        // NumberFormatException. The pattern here includes the year.
        String time = DateUtils2.formatRelativeTime(Long.parseLong(entity.getCreatetime()), System.currentTimeMillis(),
                "yyyy-MM-dd HH:mm");
        holder.timeText.setText("发布时间：" + time);
        // Hidden on every bind, so recycled rows never show review text.
        holder.reviewText.setVisibility(View.GONE);

        // The state code picks the wait_to_reply, already_reply or resolved label. The first two
        // are red and the third is green. Any other code leaves the icon and label untouched, so a
        // recycled row keeps the previous row's values. A null state throws NullPointerException,
        // because equals is called on it.
        if (entity.getState().equals("0")) {
            holder.stateIcon.setImageResource(R.drawable.onlinerepairs_msg);
            holder.portraitText.setText(context.getString(R.string.wait_to_reply));
            holder.portraitText.setTextColor(context.getResources().getColor(R.color.common_red));
        } else if (entity.getState().equals("1")) {
            holder.stateIcon.setImageResource(R.drawable.onlinerepairs_replied);
            holder.portraitText.setText(context.getString(R.string.already_reply));
            holder.portraitText.setTextColor(context.getResources().getColor(R.color.common_red));
        } else if (entity.getState().equals("2")) {
            holder.stateIcon.setImageResource(R.drawable.onlinerepairs_resolved);
            holder.portraitText.setText(context.getString(R.string.resolved));
            holder.portraitText.setTextColor(context.getResources().getColor(R.color.common_green));

        }

        // Also hidden on every bind, whatever the state.
        holder.itemIcon.setVisibility(View.GONE);

        return convertView;
    }

}
