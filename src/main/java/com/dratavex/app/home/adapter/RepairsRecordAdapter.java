/*
 * Lists a user's online repair orders and lets the user cancel an order or open the call center.
 * Each row shows the order's status, time, address and price, and which action buttons appear
 * depends on the status. Tapping cancel opens a confirm dialog whose CancelDialogListener calls
 * cancelRepair, which posts the order id. CancelRequestHandler then sets the record's status to
 * "3" and calls notifyDataSetChanged, so getView redraws the row. The row buttons share this
 * adapter as their click listener and find their record through the view tag.
 */
package com.dratavex.app.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.home.CallCenterActivity;
import com.dratavex.app.home.entity.RepairsRecordEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.DateUtils2;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.widget.dialog.MessageDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 在线报修的记录
 */

public class RepairsRecordAdapter extends BaseAdapter implements
        View.OnClickListener {
    /**
     * Package-private so CancelRequestHandler can show toasts and reach the loading dialog; it
     * must be an Activity, because the constructor casts it.
     */
    Context context;
    /**
     * Shown by CancelRequestHandler while a cancel request runs and dismissed when the request
     * ends.
     */
    LoadingDialog loadingDialog;
    private ArrayList<RepairsRecordEntity> records = new ArrayList<RepairsRecordEntity>();
    /**
     * Created on first use and reused for every later cancel confirmation.
     */
    private MessageDialog cancelDialog;

    public RepairsRecordAdapter(Context context, ArrayList<RepairsRecordEntity> data) {
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        if (data == null) {
            data = new ArrayList<>();
        }
        this.context = context;
        this.records = data;
        // Throws ClassCastException if the context is not an Activity.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        RepairsOrderHolder holder = null;
        // Views and listeners are set up only when a row is first inflated; recycled rows reuse
        // the holder stored in the tag.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_repairs_online_order, null);
            holder = new RepairsOrderHolder();
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.textView_name);
            holder.stateText = (TextView) convertView
                    .findViewById(R.id.textView_order_state);
            holder.projectText = (TextView) convertView
                    .findViewById(R.id.textView_repairs_project);
            holder.describeText = (TextView) convertView
                    .findViewById(R.id.textView_describe);
            holder.serviceTimeText = (TextView) convertView
                    .findViewById(R.id.textView_service_time);
            holder.addressText = (TextView) convertView
                    .findViewById(R.id.textView_address_detail);
            holder.totalPayText = (TextView) convertView
                    .findViewById(R.id.textView_total_pay);
            holder.dividerView = convertView.findViewById(R.id.view_line3);
            holder.complaintsButton = (Button) convertView
                    .findViewById(R.id.button_complaints);
            // The adapter itself handles both buttons, and onClick tells them apart by view id.
            holder.complaintsButton.setOnClickListener(this);
            holder.cancelButton = (Button) convertView
                    .findViewById(R.id.button_cancel_repairs);
            holder.cancelButton.setOnClickListener(this);

            convertView.setTag(holder);
        } else {
            holder = (RepairsOrderHolder) convertView.getTag();
        }
        RepairsRecordEntity item = records.get(position);
        // Tags are refreshed on every bind because a recycled row may now show a different record;
        // onClick reads the record back from the button's tag.
        holder.dividerView.setTag(item);
        holder.complaintsButton.setTag(item);
        holder.cancelButton.setTag(item);
        // The state label below is chosen by status code: "0" 待接单, "1" 已接单, "2" 已完成, "3" 已取消; any
        // other code sets no label.
        holder.nameText.setText(item.getTypename());
        // 判断order的状态
        if (item.getStatus().equals("0")) {
            holder.stateText.setText("待接单");
        } else if (item.getStatus().equals("1")) {
            holder.stateText.setText("已接单");
        } else if (item.getStatus().equals("2")) {
            holder.stateText.setText("已完成");
        } else if (item.getStatus().equals("3")) {
            holder.stateText.setText("已取消");
        }
        holder.projectText.setText(item.getDetail());
        holder.describeText.setText(item.getOtherdetail());
        // The start time is parsed with Long.valueOf, so a non-numeric stime throws
        // NumberFormatException; the parsed number is turned back into a string for
        // formatSmartDate.
        holder.serviceTimeText.setText(DateUtils2.formatSmartDate(""
                + Long.valueOf(item.getStime())));
        holder.addressText.setText(item.getBalcony());
        // 根据结算状态来得到
        if (!"".equals(item.getPrice()) && !"0".equals(item.getPrice())) {
            // Reached when the price is neither empty nor "0", so "120" shows as ￥120; otherwise
            // the row shows 待结算.
            holder.totalPayText.setText("￥" + item.getPrice());
        } else {
            holder.totalPayText.setText("待结算");
        }
        // 判断是不是可以取消，或者可以投诉；根据订单的状态
        String status = item.getStatus();
        // Visibility is set on every bind for status codes 0 to 3, so a recycled row does not keep
        // the buttons of its previous record.
        updateActionButtons(holder, status, item);
        return convertView;
    }

    /**
     * Chooses which actions a row offers. Statuses "0" and "3" hide the divider and both buttons,
     * "1" shows all three, and "2" shows the divider and the complaint button but hides cancel.
     * Other codes change nothing.
     */
    private void updateActionButtons(RepairsOrderHolder holder, String order_status,
                                     RepairsRecordEntity item) {
        if (order_status.equals("0")) {
            // 待接单
            // 全部隐藏按钮
            holder.dividerView.setVisibility(View.GONE);
            holder.complaintsButton.setVisibility(View.GONE);
            holder.cancelButton.setVisibility(View.GONE);
        } else if (order_status.equals("1")) {
            // 已接单待服务
            holder.dividerView.setVisibility(View.VISIBLE);
            holder.complaintsButton.setVisibility(View.VISIBLE);
            holder.cancelButton.setVisibility(View.VISIBLE);
        } else if (order_status.equals("2")) {
            // 已服务
            holder.dividerView.setVisibility(View.VISIBLE);
            holder.complaintsButton.setVisibility(View.VISIBLE);
            holder.cancelButton.setVisibility(View.GONE);
        } else if (order_status.equals("3")) {
            // 已取消
            holder.dividerView.setVisibility(View.GONE);
            holder.complaintsButton.setVisibility(View.GONE);
            holder.cancelButton.setVisibility(View.GONE);
        }
    }

    /**
     * 显示取消对话框
     *
     * @param item
     */
    public void showCancelDialog(final RepairsRecordEntity item) {
        if (cancelDialog == null) {
            cancelDialog = new MessageDialog(context);
        }
        // Title, message and buttons are set again on each call, so the reused dialog's listener
        // always holds the item that was just tapped.
        cancelDialog.setTitle("取消报修");
        cancelDialog.setMessage("您确定要取消报修？");
        cancelDialog.setCancelable(false);
        cancelDialog.setButtons("取消", "确定", new CancelDialogListener(this, item));
        cancelDialog.create().show();
    }

    /**
     * 取消
     *
     * @param data
     */
    protected void cancelRepair(final RepairsRecordEntity data) {
        // Starts from the user's base request params and adds the order id; the record is handed
        // to CancelRequestHandler so it can be updated once the server confirms.
        RequestParams params = HttpRequestHelper.getUserParams(context);
        params.put("id", data.getId());
        HttpRequestHelper.postRequestWithParams(context,
                UrlData.URL_CANCEL_REPAIR, params, new CancelRequestHandler(this, data));
    }

    @Override
    public void onClick(View v) {
        // The cancel button carries its record in the tag set by getView.
        switch (v.getId()) {
            case R.id.button_cancel_repairs:
                RepairsRecordEntity data = (RepairsRecordEntity) v.getTag();
                showCancelDialog(data);
                break;
            case R.id.button_complaints:
                // 进行投诉
                UmengStatistics.recordEventWithLabel(context, "V50_Phone_center", "0");
                Intent intent = new Intent(context, CallCenterActivity.class);
                context.startActivity(intent);
                break;
        }
    }

    /**
     * Row view references kept in each row's tag so getView can skip repeated findViewById calls.
     */
    class RepairsOrderHolder {
        TextView nameText, stateText, projectText, describeText, serviceTimeText,
                addressText, totalPayText;
        View dividerView;
        Button complaintsButton, cancelButton;
    }
}
