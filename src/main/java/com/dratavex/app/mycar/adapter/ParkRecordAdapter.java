/*
 * Lists parking records grouped by month: a row whose creation month differs from the row above
 * uses a header layout labelled with that month, and other rows use the plain layout.
 * isMonthHeader drives both getItemViewType and getView, so a recycled convertView always has the
 * layout its row needs. Tapping a row's detail area opens StopCarOrderDatailsActivity for that
 * record.
 */
package com.dratavex.app.mycar.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.mycar.StopCarOrderDatailsActivity;
import com.dratavex.app.mycar.entity.ParkingRecordEntity;
import com.dratavex.entity.StaticData;
import com.dratavex.utils.DateUtils2;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.ViewCache;

import java.util.ArrayList;

public class ParkRecordAdapter extends BaseAdapter implements View.OnClickListener {
    private Activity activity;
    /**
     * Held by reference, not copied. Records of the same month must be adjacent, or that month
     * gets more than one header.
     */
    private ArrayList<ParkingRecordEntity> records;
    private UserPreferences userPrefs;

    @Override
    public Object getItem(int position) {
        return getRecord(position);
    }

    public ParkRecordAdapter(Activity activity, ArrayList<ParkingRecordEntity> records) {
        this.activity = activity;
        this.records = records;
        this.userPrefs = UserPreferences.getInstance(activity);
    }

    @Override
    public int getCount() {
        return this.records.size();
    }

    public ParkingRecordEntity getRecord(int position) {
        return this.records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions used as ids are not stable across list changes.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (isMonthHeader(position)) {
            return 0;
        }
        return 1;
    }

    // A record opens a month group when its month differs from the previous record's.
    private boolean isMonthHeader(int position) {
        boolean isHeader = true;
        if (position > 0) {
            // Both createtime strings pass through Long.valueOf, so null or non-numeric text
            // throws NumberFormatException. Example: months A, A, B at positions 0, 1, 2 give
            // headers at 0 and 2.
            if (DateUtils2.formatEpochSeconds(Long.valueOf(getRecord(position).getCreatetime()).longValue(), "yyyy-MM").equals(DateUtils2.formatEpochSeconds(Long.valueOf(getRecord(position - 1).getCreatetime()).longValue(), "yyyy-MM"))) {
                isHeader = false;
            }
            return isHeader;
        } else if (position != 0) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            if (isMonthHeader(position)) {
                // The layout matches getItemViewType, so Android only recycles a view into a row
                // of the same kind.
                convertView = LayoutInflater.from(this.activity).inflate(R.layout.item_parking_record0, null);
            } else {
                convertView = LayoutInflater.from(this.activity).inflate(R.layout.item_parking_record1, null);
            }
        }
        ParkingRecordEntity entity = getRecord(position);
        // Only header rows get the month label, formatted with a year-month pattern.
        if (isMonthHeader(position)) {
            ((TextView) ViewCache.findViewCached(convertView, R.id.tv_payment_month)).setText(DateUtils2.formatEpochSeconds(Long.valueOf(getRecord(position).getCreatetime()).longValue(), "yyyy年MM月"));
        }
        TextView tv_park_name = (TextView) ViewCache.findViewCached(convertView, R.id.tv_park_name);
        TextView tv_park_price = (TextView) ViewCache.findViewCached(convertView, R.id.tv_park_price);
        TextView tv_entrance_time = (TextView) ViewCache.findViewCached(convertView, R.id.tv_entrancre_time);
        TextView tv_pay_time = (TextView) ViewCache.findViewCached(convertView, R.id.tv_pay_time);
        TextView tv_car_num = (TextView) ViewCache.findViewCached(convertView, R.id.tv_car_num);
        TextView textView_car_type = (TextView) ViewCache.findViewCached(convertView, R.id.textView_car_type);
        RelativeLayout rl = (RelativeLayout) ViewCache.findViewCached(convertView, R.id.rl_park_record_dec);
        // Every row shows the estate name from UserPreferences plus a parking-lot suffix, not the
        // record's own parkname.
        tv_park_name.setText(this.userPrefs.getEstateName() + "停车场");
        tv_park_price.setText("￥" + entity.getMoney());
        // Entrance time shows createtime. Pay time parses paytime the same way, with the same
        // numeric precondition.
        tv_entrance_time.setText(DateUtils2.formatEpochSeconds(Long.valueOf(entity.getCreatetime()).longValue(), "yyyy-MM-dd HH:mm:ss"));
        tv_pay_time.setText(DateUtils2.formatEpochSeconds(Long.valueOf(entity.getPaytime()).longValue(), "yyyy-MM-dd HH:mm:ss"));
        tv_car_num.setText(entity.getCard());
        // The else branch must restore visibility, because a recycled row may have hidden the
        // label for an earlier record.
        if (entity.getCardtype() == null || entity.getCardtype().length() <= 0) {
            textView_car_type.setVisibility(View.GONE);
        } else {
            textView_car_type.setVisibility(View.VISIBLE);
            textView_car_type.setText(entity.getCardtype());
        }
        // The tag carries the record to onClick, which all rows share.
        rl.setTag(entity);
        rl.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        ParkingRecordEntity entity = (ParkingRecordEntity) v.getTag();
        switch (v.getId()) {
            case R.id.rl_park_record_dec:
                Intent intent = new Intent(this.activity, StopCarOrderDatailsActivity.class);
                intent.putExtra(StaticData.RECORD_ID, entity.getId());
                intent.putExtra(StaticData.CARD, entity.getCard());
                // The result returns to the activity's onActivityResult with request code 819.
                this.activity.startActivityForResult(intent, 819);
                return;
            default:
                return;
        }
    }
}
