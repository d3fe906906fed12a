/*
 * Shows repair-request records as list rows and lets the user cancel an accepted request or open
 * the call-center screen. getView binds each record, then setButtonByStatus picks which action
 * buttons and divider show from the status code "0" to "3". Both buttons share this adapter as
 * their click listener, and each row's views carry the bound record in their tag so onClick knows
 * which record was hit. Cancelling goes through a confirmation dialog, then a POST to the cancel
 * endpoint; on a "0" reply the record's status is set to "3" in place and the list redraws.
 */
package com.dratavex.app.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.TimeUtil;
import com.dratavex.utils.ToastUtil;
import com.dratavex.utils.UMengHelper;
import com.dratavex.widget.dialog.DialogBuilder;
import com.dratavex.widget.dialog.LoadDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 报修记录适配器
 */

public class RepairsRecordListAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Must be an Activity, because the constructor casts it to build the loading dialog.
     */
    private Context context;
    /**
     * Held by reference, not copied, so the caller's list and this adapter see the same records; a
     * cancel changes a record's status here directly.
     */
    private ArrayList<RepairsRecordEntity> entities;
    /**
     * Loading indicator shown while the cancel request runs; one instance is reused for every
     * request.
     */
    private LoadDialog dialog;
    /**
     * Created on the first cancel click and reused for later confirmations, each time reset with
     * the same title, message and buttons.
     */
    private DialogBuilder builder;

    public RepairsRecordListAdapter(Context context, ArrayList<RepairsRecordEntity> entities) {
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        if (entities == null)
            entities = new ArrayList<RepairsRecordEntity>();

        this.context = context;
        this.entities = entities;
        // Throws ClassCastException if the context is not an Activity.
        dialog = new LoadDialog((Activity) context);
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
        // The row position doubles as the id, so ids shift when records are added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Rows are inflated only when no recycled view is given; the holder stores the child
            // lookups so reuse skips findViewById.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_repairs_online_order, null);
            viewHolder = new ViewHolder();
            viewHolder.textViewName = (TextView) convertView.findViewById(R.id.textView_name);
            viewHolder.textViewOrderState = (TextView) convertView.findViewById(R.id.textView_order_state);
            viewHolder.textViewRepairsProject = (TextView) convertView.findViewById(R.id.textView_repairs_project);
            viewHolder.textViewDescribe = (TextView) convertView.findViewById(R.id.textView_describe);
            viewHolder.textViewServiceTime = (TextView) convertView.findViewById(R.id.textView_service_time);
            viewHolder.textViewAddressDetail = (TextView) convertView.findViewById(R.id.textView_address_detail);
            viewHolder.textViewTotalPay = (TextView) convertView.findViewById(R.id.textView_total_pay);
            viewHolder.viewLine3 = (View) convertView.findViewById(R.id.view_line3);
            viewHolder.buttonComplaints = (Button) convertView.findViewById(R.id.button_complaints);
            // One listener (this adapter) serves every row; the row is told apart later by the
            // view tag set on each bind, not here.
            viewHolder.buttonComplaints.setOnClickListener(this);
            viewHolder.buttonCancelRepairs = (Button) convertView.findViewById(R.id.button_cancel_repairs);
            viewHolder.buttonCancelRepairs.setOnClickListener(this);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // 获取数据并设置
        final RepairsRecordEntity repairsEntity = entities.get(position);
        //将对象存入
        viewHolder.viewLine3.setTag(repairsEntity);
        // Tags are rewritten on every bind because a recycled row may have shown another record;
        // onClick reads the cancel button's tag to get the current one.
        viewHolder.buttonComplaints.setTag(repairsEntity);
        viewHolder.buttonCancelRepairs.setTag(repairsEntity);

        viewHolder.textViewName.setText(repairsEntity.getTypename());
        // Status codes "0" to "3" each map to a fixed label; any other code leaves whatever label
        // the recycled row showed before.
        if (repairsEntity.getStatus().equals("0")) {

            viewHolder.textViewOrderState.setText("待接单");
        } else if (repairsEntity.getStatus().equals("1")) {
            viewHolder.textViewOrderState.setText("已接单");
        } else if (repairsEntity.getStatus().equals("2")) {
            viewHolder.textViewOrderState.setText("已完成");
        } else if (repairsEntity.getStatus().equals("3")) {
            viewHolder.textViewOrderState.setText("已取消");
        }
        viewHolder.textViewRepairsProject.setText(repairsEntity.getDetail());
        viewHolder.textViewDescribe.setText(repairsEntity.getOtherdetail());
        // The start time is parsed to a long and turned back into a string, so "0042" is passed on
        // as "42"; a non-numeric value throws NumberFormatException.
        viewHolder.textViewServiceTime.setText(TimeUtil.getServiceTime("" + Long.valueOf(repairsEntity.getStime())));
        viewHolder.textViewAddressDetail.setText(repairsEntity.getBalcony());

        // An empty price or "0" shows the not-yet-settled label; any other value is shown after a
        // yuan sign, so "80" shows "￥80".
        if (!"".equals(repairsEntity.getPrice()) && !"0".equals(repairsEntity.getPrice())) {
            viewHolder.textViewTotalPay.setText("￥" + repairsEntity.getPrice());
        } else {
            viewHolder.textViewTotalPay.setText("待结算");
        }

        // Runs after the text fields so the button visibility matches the status just bound.
        setButtonByStatus(viewHolder, repairsEntity.getStatus(), repairsEntity);


        return convertView;
    }

    /**
     * 根据订单状态设置按钮以及线的显示
     *
     * @param viewHolder
     * @param orderState
     */
    private void setButtonByStatus(ViewHolder viewHolder, String orderState, RepairsRecordEntity repairsRecordEntity) {
        // 待接单
        if (orderState.equals("0")) {
            // Pending ("0") and cancelled ("3") requests hide the divider and both buttons,
            // accepted ones ("1") show all three, and finished ones ("2") keep the complaint
            // button but hide cancel; other codes change nothing, leaving the recycled row's
            // previous state.
            viewHolder.viewLine3.setVisibility(View.GONE);
            viewHolder.buttonComplaints.setVisibility(View.GONE);
            viewHolder.buttonCancelRepairs.setVisibility(View.GONE);
        }
        // 已接单
        else if (orderState.equals("1")) {
            viewHolder.viewLine3.setVisibility(View.VISIBLE);
            viewHolder.buttonComplaints.setVisibility(View.VISIBLE);
            viewHolder.buttonCancelRepairs.setVisibility(View.VISIBLE);
        }
        // 已完成
        else if (orderState.equals("2")) {
            viewHolder.viewLine3.setVisibility(View.VISIBLE);
            viewHolder.buttonComplaints.setVisibility(View.VISIBLE);
            viewHolder.buttonCancelRepairs.setVisibility(View.GONE);
        }
        // 已取消
        else if (orderState.equals("3")) {
            viewHolder.viewLine3.setVisibility(View.GONE);
            viewHolder.buttonComplaints.setVisibility(View.GONE);
            viewHolder.buttonCancelRepairs.setVisibility(View.GONE);
        }
    }

    // 点击取消报修
    public void ifCancelAppointment(final RepairsRecordEntity repairsRecordEntity) {
        if (builder == null)
            builder = new DialogBuilder(context);
        builder.setTitle("取消报修");
        builder.setMessage("您确定要取消报修？");
        builder.setCancelable(false);
        // Only which == 2 sends the cancel request; any other button closes the dialog with no
        // change to the record.
        builder.setButtons("取消", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    // 确定按钮
                    case 2:
                        setStatusListener(repairsRecordEntity);
                        break;
                    default:
                        break;
                }
            }
        });
        // A new dialog is created from the shared builder on every click.
        builder.create().show();
    }

    /**
     * Posts the record's id together with the user's base parameters to the cancel endpoint; the
     * loading dialog is shown in onStart and dismissed in onFinish, and also in onFailure.
     */
    protected void setStatusListener(final RepairsRecordEntity repairsRecordEntity) {
        RequestParams params = HttpRequestHelper.getUserParams(context);
        params.put("id", repairsRecordEntity.getId());
        HttpRequestHelper.postRequestWithParams(context, UrlData.URL_CANCEL_REPAIR, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                if (dialog != null) {
                    dialog.show();
                }
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // A reply that cannot be parsed into a message entity leaves the row unchanged and
                // shows no toast.
                MessageResponseEntity messageResponseEntity = MessageResponseEntity.getInstance(content);
                if (null != messageResponseEntity) {
                    String status = messageResponseEntity.getStatus();
                    if ("0".equals(status)) {
                        ToastUtil.showMessage(context, "订单已取消");
                        // Setting "3" locally and then calling notifyDataSetChanged makes getView
                        // redraw the row as cancelled, with all buttons hidden, without reloading
                        // the list.
                        repairsRecordEntity.setStatus("3");
                        notifyDataSetChanged();
                    } else {
                        // Any status other than "0" counts as not cancelled; the record keeps its
                        // current status.
                        ToastUtil.showMessage(context, "订单未取消,请重试");
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (dialog != null) {
                    dialog.dismiss();
                }

            }
        });
    }

    @Override
    public void onClick(final View v) {
        // Dispatches on view id because both buttons of every row share this one listener.
        switch (v.getId()) {
            case R.id.button_complaints:
                //友盟统计功能
                UMengHelper.onEvent(context, "V50_Phone_center", "0");
                //跳转到电话中心
                Intent intent = new Intent(context, CallCenterActivity.class);
                // The complaint button does not read the row's record; every row opens the same
                // call-center screen.
                context.startActivity(intent);
                break;
            case R.id.button_cancel_repairs:
                // The tag holds the record bound to this row by the most recent getView call.
                RepairsRecordEntity repairsRecordEntity = (RepairsRecordEntity) v.getTag();
                ifCancelAppointment(repairsRecordEntity);
                break;
        }
    }

    /**
     * Holds a row's child views; it is stored as the row's tag so recycled rows skip the lookups.
     */
    class ViewHolder {
        TextView textViewName;
        TextView textViewOrderState;
        TextView textViewRepairsProject;
        TextView textViewDescribe;
        TextView textViewServiceTime;
        TextView textViewAddressDetail;
        TextView textViewTotalPay;
        View viewLine3;
        Button buttonComplaints;
        Button buttonCancelRepairs;
    }
}
