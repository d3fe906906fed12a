/*
 * Lists renewal records with the view holder pattern: when a row is first inflated, all its text
 * views are looked up once and stored in the row's tag, and later reuses read them back.
 */
package com.dratavex.app.ketuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.ketuo.entity.KetuoRenewalRecordEntity;

import java.util.ArrayList;

/**
 * 功能： 续费记录适配
 */
public class RenewalRecordAdapter extends BaseAdapter {
    //上下文
    private Context context;
    //渲染数据 列表
    private ArrayList<KetuoRenewalRecordEntity> records;

    public RenewalRecordAdapter(Context context, ArrayList<KetuoRenewalRecordEntity> records) {
        // A null list is replaced by an empty one, so the list shows no rows.
        if ( records == null ) {
            records = new ArrayList<>();
        }
        this.context = context;
        this.records = records;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int i) {
        return records.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if ( convertView == null ) {
            // Inflated with a null parent, so the layout params of the row's root element are not
            // applied at inflation.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ketuo_renewal_record, null);
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.textViewTitle);
            holder.payTimeView = (TextView) convertView.findViewById(R.id.textViewPayTime);
            holder.payDurationView = (TextView) convertView.findViewById(R.id.textViewPayDuration);
            holder.payMoneyView = (TextView) convertView.findViewById(R.id.textViewPayMoney);
            holder.startTimeView = (TextView) convertView.findViewById(R.id.textViewStartTime);
            holder.endTimeView = (TextView) convertView.findViewById(R.id.textViewEndTime);
            holder.payTypeView = (TextView) convertView.findViewById(R.id.textViewPayType);
            convertView.setTag(holder);
        } else {
            // Recycled rows come from this method, which tags each one it creates with a
            // ViewHolder.
            holder = (ViewHolder)convertView.getTag();
        }
        KetuoRenewalRecordEntity entity = records.get(position);
        // Only the title is bound, from getTestStr; the other holder views keep what the layout or
        // a previous record left in them.
        holder.titleView.setText(entity.getTestStr());
        return convertView;
    }

    /**
     * Holds the seven text views of one row so findViewById runs only when the row is first
     * inflated.
     */
    class ViewHolder {
        //标题
        TextView titleView;
        //支付时间
        TextView payTimeView;
        //时长
        TextView payDurationView;
        //支付金额
        TextView payMoneyView;
        //开始时间
        TextView startTimeView;
        //结束时间
        TextView endTimeView;
        //支付类型
        TextView payTypeView;
    }
}
