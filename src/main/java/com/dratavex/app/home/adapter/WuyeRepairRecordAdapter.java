/*
 * Lists property repair requests. Each row shows the request text, its creation time formatted
 * relative to now, the reply count, and a status label with a matching icon and color. Rows reuse
 * an inflated view through a holder kept in the view's tag, and the adapter handles no clicks.
 */
package com.dratavex.app.home.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.home.entity.WuyeRepairRecordListEntity;
import com.dratavex.utils.DateUtils2;
import com.dratavex.widget.dialog.LoadingDialog;

import java.util.ArrayList;

public class WuyeRepairRecordAdapter extends BaseAdapter {

    /**
     * Replaced by the constructor's list; a null argument becomes an empty list so getCount
     * returns 0.
     */
    private ArrayList<WuyeRepairRecordListEntity> records = new ArrayList<>();
    private Context context = null;
    private Dialog loadingDialog;

    public WuyeRepairRecordAdapter(Context context, ArrayList<WuyeRepairRecordListEntity> data) {
        if (data == null) {
            data = new ArrayList<>();
        }
        this.context = context;
        this.records = data;
        // The context must be an Activity, since it is cast for the loading dialog.
        loadingDialog = new LoadingDialog((Activity) context);
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        RepairRecordHolder holder = null;
        // Child views are found only when a row is first inflated; later binds reuse the holder
        // from the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_wuyerepair_recoder,null);
            holder = new RepairRecordHolder();
            holder.timeText = (TextView) view.findViewById(R.id.tv_wodeshenqing_item_time);
            holder.contentText = (TextView) view.findViewById(R.id.tv_wodeshenqing_item_content);
            holder.headImage = (ImageView) view.findViewById(R.id.iv_wodeshenqing_item_head);
            holder.statusText = (TextView) view.findViewById(R.id.item_wangcheng);
            holder.replyCountText = (TextView) view.findViewById(R.id.repair_reply_num);

            view.setTag(holder);
        } else {
            holder = (RepairRecordHolder) view.getTag();
        }
        final WuyeRepairRecordListEntity item = (WuyeRepairRecordListEntity) getItem(position);
        holder.contentText.setText(item.getContent());

        String time = item.getCtime();
        // ctime is parsed with Long.valueOf, so it must be a numeric string. formatRelativeTime is
        // given that value, the current time in milliseconds and the yyyy-MM-dd HH:mm pattern.
        String date = DateUtils2.formatRelativeTime(Long.valueOf(time),
                System.currentTimeMillis(), "yyyy-MM-dd HH:mm");
        holder.timeText.setText(date);
        holder.replyCountText.setText(item.getReply_count());
        /**
         * 0 等待回复；1 已回复；2 已解决；3 已取消
         */
        if (item.getStatus().equals("2")) {
            // Status "2" shows the solved icon and 已解决 in its own color. "0", "1" and "3" below
            // each choose their own icon, text and color, and any other code leaves the row's icon
            // and label as they were.
            holder.headImage.setImageResource(R.drawable.repair_success_reply);
            holder.statusText.setTextColor(Color.parseColor("#4FD2BE"));
            holder.statusText.setText("已解决");
        } else if (item.getStatus().equals("0")) {
            holder.headImage.setImageResource(R.drawable.repair_wait_reply);
            holder.statusText.setText("等待回复");
            holder.statusText.setTextColor(Color.parseColor("#EA6644"));
        } else if (item.getStatus().equals("1")) {
            holder.headImage.setImageResource(R.drawable.repair_ready_reply);
            holder.statusText.setText("已回复");
            holder.statusText.setTextColor(Color.parseColor("#FF8822"));
        } else if (item.getStatus().equals("3")) {
            holder.headImage.setImageResource(R.drawable.repair_cancle_reply);
            holder.statusText.setText("已取消");
            holder.statusText.setTextColor(Color.parseColor("#FFBA5B"));
        }

        return view;
    }

    /**
     * Row view references stored in each row's tag.
     */
    class RepairRecordHolder {
        private ImageView headImage;
        private TextView contentText, timeText, statusText, replyCountText;
    }

}
