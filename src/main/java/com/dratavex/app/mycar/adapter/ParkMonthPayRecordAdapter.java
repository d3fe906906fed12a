/*
 * Adapter for monthly-card payment records that groups rows by month: a record whose creation time
 * falls in a different year-month from the record before it gets a header layout showing that
 * month. Each row shows plate, card type, renewal length, expiry, amount, creation time and a
 * status label. Unpaid records also show a pay button that opens MonthCardRenewActivity for a
 * result. The delete button shows a confirm dialog whose listener gets this adapter and the
 * record, and deleteRecord posts the delete with a handler that also receives both.
 */
package com.dratavex.app.mycar.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.mycar.MonthCardRenewActivity;
import com.dratavex.app.mycar.entity.ParkMonthPayRecordEntity;
import com.dratavex.entity.StaticData;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.DateUtils2;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.ViewCache;
import com.dratavex.widget.dialog.MessageDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class ParkMonthPayRecordAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Only neighbouring records are compared, so grouping depends on records of the same month
     * being next to each other.
     */
    ArrayList<ParkMonthPayRecordEntity> records;
    private Activity activity;

    public ParkMonthPayRecordAdapter(Activity activity,
                                     ArrayList<ParkMonthPayRecordEntity> records) {
        this.records = records;
        this.activity = activity;
    }


    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return getRecord(position);
    }

    public ParkMonthPayRecordEntity getRecord(int i) {
        return records.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // The two types, header and plain, match the 0 and 1 that getItemViewType returns, so
        // recycled views keep the right layout.
        return 2;
    }

    private boolean isFirstOfMonth(int position) {
        String timeStr = null;
        String lastTimeStr = null;
        boolean isFirst = true;
        // Row 0 always starts a group. For later rows, both creation times are parsed as long and
        // formatted to "yyyy-MM", and equal strings mean the same group, e.g. rows 4 and 5 that
        // format to the same month make row 5 type 1.
        if (position > 0) {
            try {
                timeStr = DateUtils2.formatEpochSeconds(
                        Long.valueOf(getRecord(position).getCreatetime()), "yyyy-MM");

                lastTimeStr = DateUtils2.formatEpochSeconds(Long.valueOf(getRecord(position - 1).getCreatetime()), "yyyy-MM");
                if (timeStr.equals(lastTimeStr)) {
                    isFirst = false;
                }
            } catch (Exception e) {
                LogUtils.log("时间出错", e.getMessage());
                // A creation time that fails to parse makes the row a plain one rather than a
                // header.
                isFirst = false;
            }
        } else if (position != 0) {
            isFirst = false;
        }
        return isFirst;
    }

    @Override
    public int getItemViewType(int position) {
        if (isFirstOfMonth(position)) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled view only arrives for the same view type, so inflating only when it is null
        // still gives the header or plain layout this row needs.
        if (convertView == null) {
            if (isFirstOfMonth(position)) {
                convertView = LayoutInflater.from(activity).inflate(
                        R.layout.item_parkingpay_record0, null);
            } else {
                convertView = LayoutInflater.from(activity).inflate(
                        R.layout.item_parkingpay_record1, null);
            }
        }

        ParkMonthPayRecordEntity record = getRecord(position);
        // Only header rows get the month label, formatted as year and month.
        if (isFirstOfMonth(position)) {
            TextView tvMonth = ViewCache.findViewCached(convertView,
                    R.id.tv_payment_month);
            tvMonth.setText(DateUtils2.formatEpochSeconds(Long.valueOf(record.getCreatetime()), "yyyy年MM月"));
        }
        TextView tvCarNum = ViewCache.findViewCached(convertView,
                R.id.tv_car_num);
        TextView tvYear = ViewCache.findViewCached(convertView,
                R.id.tv_valid_time);
        TextView tvEnd = ViewCache.findViewCached(convertView,
                R.id.tv_expired_time);
        TextView tvPay = ViewCache.findViewCached(convertView,
                R.id.tv_pay_money);
        TextView tvPaytime = ViewCache.findViewCached(convertView,
                R.id.tv_create_time);


        TextView tvPayStatus = ViewCache.findViewCached(convertView,
                R.id.tv_pay_status);
        TextView tvchetype =   ViewCache.findViewCached(convertView,
                R.id.textView_car_type);

        Button btnPay = ViewCache.findViewCached(convertView,
                R.id.button_pay);
        Button btnDelete = ViewCache.findViewCached(convertView,
                R.id.button_delete_order);

        View viewdiv = ViewCache.findViewCached(convertView,
                R.id.ll_dec);

        // 设置车辆类型
        if (record.getCardtype() != null
                && record.getCardtype().length() > 0) {
            tvchetype.setVisibility(View.VISIBLE);
            tvchetype.setText(record.getCardtype());
        } else {
            tvchetype.setVisibility(View.GONE);
        }
        tvCarNum.setText(record.getCard());
        tvYear.setText(record.getRenewaltime() + "个月");

        // If the expiry fails to parse, the amount and creation time are also skipped for this
        // bind and keep whatever the view showed before. A null amount likewise leaves its text
        // unchanged.
        try {
            tvEnd.setText(DateUtils2.formatEpochSeconds(Long.valueOf(record.getExpir()), "yyyy-MM-dd"));
            if (record.getPaymoney() != null) {
                tvPay.setText("￥" + record.getPaymoney());
            }
            tvPaytime.setText(DateUtils2.formatEpochSeconds(Long.valueOf(record.getCreatetime()), "yyyy-MM-dd HH:mm:ss"));
        } catch (Exception e) {
            LogUtils.log("出错的是", e.getMessage());
        }


        // getStatus() must be non-null, since equals is called on it. Only status "0" shows the
        // pay button and sets its tag and listener. A status outside 0 to 3 changes neither the
        // label nor the button, so a reused view keeps its previous ones.
        if (record.getStatus().equals("0")) {// 未支付
            tvPayStatus.setText("未支付");
            btnPay.setVisibility(View.VISIBLE);
            btnPay.setTag(getRecord(position));
            btnPay.setOnClickListener(this);

        } else if ("1".equals(record.getStatus())) {// 已支付
            tvPayStatus.setText("已支付");
            btnPay.setVisibility(View.GONE);
        } else if ("2".equals(record.getStatus())) {// 已失效
            tvPayStatus.setText("已失效");
            btnPay.setVisibility(View.GONE);
        } else if ("3".equals(record.getStatus())) {// 已删除
            tvPayStatus.setText("已删除");
            btnPay.setVisibility(View.GONE);
        }

        // The record itself is the tag, which onClick casts back. ll_dec also routes its clicks
        // here.
        btnDelete.setTag(getRecord(position));
        btnDelete.setOnClickListener(this);
        viewdiv.setTag(getRecord(position));
        viewdiv.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View view) {
        // The cast runs before the id check, so every view registered here must carry a record
        // tag. Ids other than the two buttons do nothing.
        ParkMonthPayRecordEntity tage = (ParkMonthPayRecordEntity) view.getTag();
        switch (view.getId()) {
            case R.id.button_pay: {

                Intent intent = new Intent(activity,
                        MonthCardRenewActivity.class);
                intent.putExtra(StaticData.CARD, tage.getCard());
                intent.putExtra("type", tage.getType());
                intent.putExtra("cardtype", tage.getCardtype());

                intent.putExtra("expir", tage.getExpir());
                // Request code 546 identifies this renewal when the activity gets the result.
                activity.startActivityForResult(intent, 546);
            }
            break;
            case R.id.button_delete_order: {
                String msg = activity.getResources().getString(
                        R.string.sure_to_delete);
                showDeleteConfirm(tage, msg);
            }

            break;
        }


    }

    public void showDeleteConfirm(final ParkMonthPayRecordEntity tage, String msg) {
        MessageDialog mDialog = new MessageDialog(activity);
        mDialog.setTitle(R.string.title_tip);
        mDialog.setMessageText(msg);
        // What confirming does is left to DeleteConfirmListener2, which gets this adapter and the
        // record.
        mDialog.setButtons(R.string.cancel, R.string.sure,
                new DeleteConfirmListener2(this, tage));
        mDialog.create().show();
    }

    void deleteRecord(ParkMonthPayRecordEntity parkMonthPayRecordEntity) {
        UserPreferences userInfo = UserPreferences.getInstance(activity);
        // Builds on getUserParams, then adds the user id, plate and record id. The reply goes to
        // DeleteResponseHandler together with this adapter and the record.
        RequestParams params = HttpRequestHelper
                .getUserParams(activity);
        params.put("code", userInfo.getUserId());
        params.put(StaticData.CARD, parkMonthPayRecordEntity.getCard());
        params.put(StaticData.RECORD_ID, parkMonthPayRecordEntity.getId());
        HttpRequestHelper.postRequestWithParams(
                activity,
                UrlData.URL_SMARKPARK_DELRECORD, params,
                new DeleteResponseHandler(this, parkMonthPayRecordEntity));
    }

    /**
     * 发送刷新订单列表广播
     */
    final void sendRefreshBroadcast() {
        // Any receiver registered for this action string gets the refresh request, and no extras
        // are attached.
        Intent intent = new Intent("com.obtain.pay.parking.record");
        activity.sendBroadcast(intent);
    }
}
