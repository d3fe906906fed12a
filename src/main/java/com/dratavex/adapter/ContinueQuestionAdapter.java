/*
 * Shows QuestionListDetailEntity items as rows with an avatar, a title, the content and a relative
 * posting time. The constructor sets up the shared Universal Image Loader singleton and one set of
 * display options that every row uses. getView reuses rows through ContinueQuestionViewHolder and
 * fills the text fields. It then asks the loader for the avatar at the server image base URL plus
 * the entity's picture path. A null item list counts as empty in getCount, getItem and getItemId.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.QuestionListDetailEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.DateUtils2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class ContinueQuestionAdapter extends BaseAdapter {

    private Context context;
    DisplayImageOptions displayOptions;
    private List<QuestionListDetailEntity> items;
    private ImageLoader imageLoader;

    public ContinueQuestionAdapter(List<QuestionListDetailEntity> items, Context context) {
        imageLoader = ImageLoader.getInstance();
        // The loader is a process-wide singleton. It gets a default configuration built from this
        // context before any displayImage call from this adapter.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        // The same placeholder drawable is shown while loading, for an empty URI and on failure.
        // Images are cached in memory and on disk and decoded as RGB_565, which uses two bytes per
        // pixel instead of four.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.c_beauty)
                .showImageForEmptyUri(R.drawable.c_beauty)
                .showImageOnFail(R.drawable.c_beauty)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // A row's id is simply its position.
        return items == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContinueQuestionViewHolder holder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.continuequestion_item,
                    null);
            holder = new ContinueQuestionViewHolder();
            holder.avatarFrame = (FrameLayout) convertView
                    .findViewById(R.id.review_protrait_iv);
            holder.avatar = (ImageView) convertView.findViewById(R.id.review_protrait);
            holder.contentText = (TextView) convertView
                    .findViewById(R.id.review_content);
            holder.titleText = (TextView) convertView
                    .findViewById(R.id.review_title);
            holder.timeText = (TextView) convertView.findViewById(R.id.review_time);
            convertView.setTag(holder);
        } else {
            holder = (ContinueQuestionViewHolder) convertView.getTag();
        }

        // There is no null check here, but getView is only reached when getCount is above zero,
        // and that already requires items to be non-null.
        final QuestionListDetailEntity entity = items.get(position);

        // A null or empty name falls back to a fixed title string.
        if (entity.getName() == null || entity.getName().equals("")) {
            holder.titleText.setText("管理处");
        } else {
            holder.titleText.setText(entity.getName());
        }

        holder.contentText.setText(entity.getContent());
        // createtime must be decimal epoch milliseconds. Long.parseLong throws
        // NumberFormatException for any other text, and nothing here catches it. The current time
        // and the month-day pattern go to DateUtils2.formatRelativeTime.
        String time = DateUtils2.formatRelativeTime(Long.parseLong(entity
                .getCreatetime()), System.currentTimeMillis(),
                "MM-dd HH:mm");
        holder.timeText.setText("发布时间：" + time);
        // Any exception from starting the image load is swallowed, so the row is still returned
        // with its text fields already set.
        try {
            imageLoader.displayImage(UrlData.SERVER_IMAGE_URL
                    + entity.getMypic(), holder.avatar, displayOptions);

        } catch (Exception e) {
        }

        return convertView;
    }

    /**
     * Caches a row's child views so recycled rows skip the view lookups.
     */
    final class ContinueQuestionViewHolder {
        FrameLayout avatarFrame;// 头像
        ImageView avatar;
        TextView contentText, titleText, timeText;
    }
}
