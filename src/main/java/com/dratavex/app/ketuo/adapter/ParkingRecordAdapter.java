/*
 * Renders parking records into a list: getView recycles row views, finds the text views through
 * ViewCache and fills name, entry time, pay time, amount and payment type for each record.
 */
package com.dratavex.app.ketuo.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.ketuo.entity.KetuoParkingRecordEntity;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.DateUtils;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.ViewCache;

import java.util.ArrayList;

/**
 * 功能：停车记录适配器
 */
public class ParkingRecordAdapter extends BaseAdapter {
    //上下文
    private Activity activity;
    //要渲染的列表
    private ArrayList<KetuoParkingRecordEntity> records;
    //用户偏好参数
    private UserPreferences userPrefs;

    @Override
    public Object getItem(int i) {
        return getRecord(i);
    }



    /**
     * records must not be null, since getCount calls size on it directly.
     */
    public ParkingRecordAdapter(Activity activity, ArrayList<KetuoParkingRecordEntity> records) {
        this.activity = activity;
        this.records = records;
        // The preferences instance is fetched once per adapter from the activity.
        userPrefs = UserPreferences.getInstance(activity);
    }

    @Override
    public int getCount() {
        return records.size();
    }

    public KetuoParkingRecordEntity getRecord(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Reports two view types; BaseAdapter's default getItemViewType returns 0, so every row is
     * recycled as the first type.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated only when no recycled row is offered.
        if ( convertView == null ) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.ketuo_item_parking_record, parent, false);
        }
        // An exception partway, for example a non-numeric payable, stops binding there and the row
        // is returned as filled so far.
        try {
            KetuoParkingRecordEntity entity = getRecord(position);
            TextView titleView = (TextView) ViewCache.findViewCached(convertView, R.id.textViewTitle);
            TextView startTimeView = (TextView) ViewCache.findViewCached(convertView, R.id.textViewStartTime);
            TextView payTimeView = (TextView) ViewCache.findViewCached(convertView, R.id.textViewPayTime);
            TextView payMoneyView = (TextView) ViewCache.findViewCached(convertView, R.id.textViewPayMoney);
            TextView payTypeView = (TextView) ViewCache.findViewCached(convertView, R.id.textViewPayType);

            titleView.setText(entity.getName());
            startTimeView.setText(DateUtils.formatTimestamp(entity.getEntrytime(), "yyyy-MM-dd HH:mm"));
            payTimeView.setText(DateUtils.formatTimestamp(entity.getPaytime(), "yyyy-MM-dd HH:mm"));
            //金额，分转为元字符串
            String payMoney = CommonUtils.getDecimalFormat().format(Double.parseDouble(entity.getPayable()) / 100d);
            payMoneyView.setText(activity.getString(R.string.yuan) + payMoney);
            payTypeView.setText(entity.getPaytype());
        } catch (Exception e) {

        }
        return convertView;
    }
}
