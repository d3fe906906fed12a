/*
 * Shows recharge records, one row each with the recharge type, price, a relative success time and
 * a fixed status text. getView inflates item_recharge_record only when no row can be reused and
 * keeps its four TextViews in a RechargeViewHolder. On each bind it writes the fields of the
 * entity at that position. The list passed in is used directly: it must be non-null for getCount,
 * and changes to it appear only after notifyDataSetChanged.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.RechargeRecordEntity;
import com.dratavex.utils.DateUtils2;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.LoggerFactory;

import java.util.List;

public class RechargeRecordAdapter extends BaseAdapter {

    private Logger2 logger = LoggerFactory.getDefaultLogger();
    private Context context;
    private List<RechargeRecordEntity> list;
    private ListView listView;

    public RechargeRecordAdapter(Context context, ListView listView, List<RechargeRecordEntity> list) {
        this.listView = listView;
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * The holder's fields follow the layout ids rather than the data. nameText shows the recharge
     * type, phoneText the price and addressText the time.
     */
    static class RechargeViewHolder {
        TextView nameText;
        TextView phoneText;
        TextView addressText;
        TextView stateText;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RechargeViewHolder holder;
        if (convertView == null) {
            holder = new RechargeViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recharge_record, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.textView_name);
            holder.phoneText = (TextView) convertView.findViewById(R.id.textView_phoneNum);
            holder.addressText = (TextView) convertView.findViewById(R.id.textView_address);
            holder.stateText = (TextView) convertView.findViewById(R.id.textView_rechargeState);
            convertView.setTag(holder);
        } else {
            holder = (RechargeViewHolder) convertView.getTag();
        }

        RechargeRecordEntity data = list.get(position);
        holder.nameText.setText(data.getRecharge_type());
        holder.phoneText.setText(data.getPrice());
        // successdate must be decimal epoch milliseconds. Long.valueOf throws
        // NumberFormatException otherwise, and the row cannot be built. The month-day pattern and
        // the current time go to formatRelativeTime.
        String time = DateUtils2.formatRelativeTime(Long.valueOf(data.getSuccessdate()), System.currentTimeMillis(),
                "MM-dd HH:mm");
        holder.addressText.setText(time);

        // Every row gets the same status text whatever the record contains.
        holder.stateText.setText("交易成功");

        return convertView;
    }

}
