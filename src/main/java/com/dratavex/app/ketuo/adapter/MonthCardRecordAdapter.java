/*
 * Renders month card payment records into a list. getView recycles the row view, looks up its text
 * views through ViewCache and fills name, pay time, month count, amount, validity range and
 * payment type for the record at that position.
 */
package com.dratavex.app.ketuo.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.ketuo.entity.KetuoParkingMonthCardRecordEntity;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.DateUtils;
import com.dratavex.widget.ViewCache;

import java.util.ArrayList;

/**
 * 功能：月卡支付记录 适配
 */
public class MonthCardRecordAdapter extends BaseAdapter {
    //上下文
    private Activity activity;
    //要渲染的列表
    private ArrayList<KetuoParkingMonthCardRecordEntity> records;

    @Override
    public Object getItem(int i) {
        return getRecord(i);
    }



    /**
     * records must not be null, since getCount calls size on it directly.
     */
    public MonthCardRecordAdapter(Activity activity, ArrayList<KetuoParkingMonthCardRecordEntity> records) {
        this.records = records;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    public KetuoParkingMonthCardRecordEntity getRecord(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated only when the list offers no recycled view, attached to parent with
        // attachToRoot false.
        if ( convertView == null ) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_ketuo_renewal_record, parent, false);
        }
        // Any exception while binding, such as a non-numeric payable, stops filling at that point
        // and the row is still returned.
        try {
            KetuoParkingMonthCardRecordEntity entity = getRecord(position);
            TextView titleView = (TextView) ViewCache.findViewCached(convertView, R.id.textViewTitle);
            TextView payTimeView = (TextView) ViewCache.findViewCached(convertView, R.id.textViewPayTime);
            TextView payDurationView = (TextView) ViewCache.findViewCached(convertView, R.id.textViewPayDuration);
            TextView payMoneyView = (TextView) ViewCache.findViewCached(convertView, R.id.textViewPayMoney);
            TextView startTimeView = (TextView) ViewCache.findViewCached(convertView, R.id.textViewStartTime);
            TextView endTimeView = (TextView) ViewCache.findViewCached(convertView, R.id.textViewEndTime);
            TextView payTypeView = (TextView) ViewCache.findViewCached(convertView, R.id.textViewPayType);

            titleView.setText(entity.getName());
            payTimeView.setText(DateUtils.formatTimestamp(entity.getPaytime(), "yyyy-MM-dd HH:mm"));
            // The month count is shown followed by a fixed month-unit suffix.
            payDurationView.setText(entity.getNum()+"个月");
            //金额，分转为元字符串
            String payMoney = CommonUtils.getDecimalFormat().format(Double.parseDouble(entity.getPayable()) / 100d);
            payMoneyView.setText(activity.getString(R.string.yuan) + payMoney);
            // The shown range runs from the previous end time to the new end time, so the start
            // view takes getEndtime.
            startTimeView.setText(DateUtils.formatTimestamp(entity.getEndtime(), "yyyy-MM-dd"));
            endTimeView.setText(DateUtils.formatTimestamp(entity.getNew_endtime(), "yyyy-MM-dd"));
            payTypeView.setText(entity.getPaytype());
        } catch (Exception e) {

        }
        return convertView;
    }
}
