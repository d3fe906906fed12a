/*
 * Shows a list of prize winners with an image, nickname, winning code and time. getView recycles
 * rows through a holder and fills each one from the record at that position, loading the image
 * from the server image base URL joined with the record's image path.
 */
package com.dratavex.app.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.home.entity.WelfareWinnersEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.TimeUtil;

import java.util.ArrayList;

/**
 * 福利中奖名单适配器
 */

public class WelfareWinnersListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<WelfareWinnersEntity> entities;

    public WelfareWinnersListAdapter(Context context, ArrayList<WelfareWinnersEntity> entities) {
        // A null list becomes empty so getCount returns 0; a non-null list is kept by reference.
        if (entities == null)
            entities = new ArrayList<>();
        this.context = context;
        this.entities = entities;
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The image URL is the base URL with the record's path appended, with no separator added; the
     * time string is parsed with Long.parseLong, so a non-numeric value throws
     * NumberFormatException while the row is bound.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated only when no recycled row is given; the holder keeps the child lookups for
            // reuse.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_welfare_winners, null);
            viewHolder = new ViewHolder();
            viewHolder.imageViewPic = (ImageView) convertView.findViewById(R.id.image_activity);
            viewHolder.textViewWinnersName = (TextView) convertView.findViewById(R.id.textView_winners_name);
            viewHolder.textViewWinnersId = (TextView) convertView.findViewById(R.id.textView_winners_id);
            viewHolder.textViewWinnersDate = (TextView) convertView.findViewById(R.id.textView_winners_date);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // 获取数据并设置
        WelfareWinnersEntity welfareWinnersEntity = entities.get(position);
        //图片
        ImageLoader2.getInstance().displayImage(viewHolder.imageViewPic, UrlData.SERVER_IMAGE_URL + welfareWinnersEntity.getS_comface());
        // 昵称
        viewHolder.textViewWinnersName.setText(welfareWinnersEntity.getNickname());
        // 中奖编号
        viewHolder.textViewWinnersId.setText("中奖编号:" + welfareWinnersEntity.getCode());
        // 中奖时间
        viewHolder.textViewWinnersDate.setText(TimeUtil.getTimeFormat(Long.parseLong(welfareWinnersEntity.getEnttime())));
        return convertView;
    }

    /**
     * Holds a row's child views and is stored as the row's tag, so a recycled row skips
     * findViewById.
     */
    class ViewHolder {
        ImageView imageViewPic;
        TextView textViewWinnersName;
        TextView textViewWinnersId;
        TextView textViewWinnersDate;
    }
}
