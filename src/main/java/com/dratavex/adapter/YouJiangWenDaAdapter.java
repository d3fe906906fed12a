/*
 * Binds prize-quiz entities to rows showing a title, an update date and, when present, a publisher
 * name. getView reads child views from a holder stored in the row tag and turns the entity's
 * update time from seconds into a yyyy-MM-dd date. It hides the whole publisher layout when the
 * name is null or empty. setItems replaces the backing list and turns null into an empty list, so
 * getCount always has a list to count.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.YouJiangWenDaListEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 有奖问答列表适配器
 *
 */
public class YouJiangWenDaAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;
    private ArrayList<YouJiangWenDaListEntity> items;

    public YouJiangWenDaAdapter(Context context,
                                ArrayList<YouJiangWenDaListEntity> items) {

        this.context = context;
        inflater = LayoutInflater.from(context);
        setItems(items);

    }

    /**
     * Does not call notifyDataSetChanged, so a caller replacing items on a list already on screen
     * has to notify afterwards.
     */
    public void setItems(ArrayList<YouJiangWenDaListEntity> items) {
        if (items == null) {
            this.items = new ArrayList<YouJiangWenDaListEntity>();
        } else {
            this.items = items;
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public YouJiangWenDaListEntity getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        YouJiangWenDaViewHolder holder;

        if (convertView == null) {

            convertView = inflater.inflate(
                    R.layout.item_youjiangwenda, null);
            holder = new YouJiangWenDaViewHolder();
            holder.titleText = (TextView) convertView
                    .findViewById(R.id.tv_youjiangwenda_item);
            holder.timeText = (TextView) convertView
                    .findViewById(R.id.tv_youjiangwenda_item_time);
            holder.publishText = (TextView) convertView
                    .findViewById(R.id.tv_youjiangwenda_item_publish);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.ll_youjiangwenda);
            convertView.setTag(holder);

        } else {
            holder = (YouJiangWenDaViewHolder) convertView.getTag();
        }

        YouJiangWenDaListEntity entity = getItem(position);
        holder.titleText.setText(entity.getTitle());
        // updatetime holds seconds as a decimal string; times 1000 gives the milliseconds Date
        // expects, e.g. 90 becomes 90000. A null or non-numeric value makes parseLong throw
        // NumberFormatException.
        holder.timeText.setText(this.formatDate(Long.parseLong(entity.getUpdatetime()) * 1000L));
        // Visibility is set in both branches so a recycled row does not keep the state of its
        // previous item.
        if(entity.getName()==null||entity.getName().equals("")){
            holder.layout.setVisibility(View.GONE);
        }else {
            holder.layout.setVisibility(View.VISIBLE);
            holder.publishText.setText(entity.getName());
        }

        return convertView;
    }

    /**
     * Builds a new SimpleDateFormat on each call, using the device's default time zone and locale;
     * date is milliseconds since the epoch.
     */
    public String formatDate(long date) {
        Date d = new Date(date);
        String dateStr = new SimpleDateFormat("yyyy-MM-dd").format(d);
        return dateStr;
    }

    class YouJiangWenDaViewHolder {
        private TextView titleText;
        private TextView timeText;
        private TextView publishText;
        private LinearLayout layout;

    }

}
