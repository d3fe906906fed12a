/*
 * Lists a user's home-service orders, one row per order, and runs the actions each row offers.
 * getView fills a cached holder for each row and picks the icon, time label and price from the
 * order's type and the state text from its status. updateActionButtons then shows only the buttons
 * that status allows. Every button shares one click handler, which finds its order in the button's
 * tag. Pay and evaluate open other screens, while cancel and delete go through a confirm dialog, a
 * listener and requestOrderAction, whose response handler edits the orders list and redraws it.
 * The context, orders, loadingDialog and mode fields are shared with those helper classes in the
 * package.
 */
package com.dratavex.app.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.home.ServiceConfirmPayActivity;
import com.dratavex.app.order.ServiceEvaluateActivity;
import com.dratavex.app.order.entity.ServiceOrderEntity;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.NumberUtils;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.widget.dialog.MessageDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Date;

/**
 * 到家服务订单数据适配器
 * 
 */
public class ServiceOrderAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Status 0 is the pending-confirmation state that updateActionButtons checks first.
     */
    private static final int defaultStatus = 0;// 默认状态

    /**
     * Must be an Activity that is also a BaseActivity and a ServiceOrderActivity, because the
     * listeners and the response handler cast it to each of these.
     */
    Context context;

    /**
     * The response handler removes rows from this list directly and then calls
     * notifyDataSetChanged.
     */
    ArrayList<ServiceOrderEntity> orders;

    /**
     * Held here but created, shown and dismissed by OrderOperationHandler, so every request shares
     * one dialog.
     */
    LoadingDialog loadingDialog;

    /**
     * One dialog is reused for both delete and cancel; each tap overwrites its message, buttons
     * and listener before showing it.
     */
    private MessageDialog confirmDialog;

    /**
     * Read by the response handler: in mode 0 a cancelled order stays in the list with status 4,
     * while in other modes it is removed.
     */
    int mode = 0;

    public ServiceOrderAdapter(Context context, int mode, ArrayList<ServiceOrderEntity> orders) {
        super();
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        if (orders == null) {
            orders = new ArrayList<ServiceOrderEntity>();
        }
        this.context = context;
        this.mode = mode;
        this.orders = orders;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public ServiceOrderEntity getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so it changes when rows before it are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        ServiceOrderViewHolder serviceOrderViewHolder;
        // When this entry is null, nothing is bound and convertView is returned as given, which is
        // null for a fresh row.
        ServiceOrderEntity order = orders.get(position);
        if (order != null) {

            if (convertView == null) {
                // Inflated with the parent for layout params but not attached; the list view
                // attaches the row itself.
                itemView = LayoutInflater.from(context).inflate(R.layout.item_service_order, parent, false);

                serviceOrderViewHolder = new ServiceOrderViewHolder();
                serviceOrderViewHolder.typeIcon = findView(itemView, R.id.imageView_head);
                serviceOrderViewHolder.nameView = findView(itemView, R.id.textView_name);
                serviceOrderViewHolder.stateView = findView(itemView, R.id.textView_order_state);
                serviceOrderViewHolder.appointmentTimeDescView = findView(itemView, R.id.textView_appointment_time_desc);
                serviceOrderViewHolder.appointmentTimeView = findView(itemView, R.id.textView_appointment_time);
                serviceOrderViewHolder.shopNameView = findView(itemView, R.id.textView_shopname);
                serviceOrderViewHolder.lineView = findView(itemView, R.id.view_line2);
                serviceOrderViewHolder.totalView = findView(itemView, R.id.textView_total);
                serviceOrderViewHolder.totalPayView = findView(itemView, R.id.textView_total_pay);

                // Listeners are attached only when a row is created. onClick reads the order from
                // the tag, so a reused row needs only the tags below refreshed.
                serviceOrderViewHolder.cancelAppointmentButton = findView(itemView,
                        R.id.button_cancel_appointment);
                serviceOrderViewHolder.cancelAppointmentButton.setOnClickListener(this);
                serviceOrderViewHolder.deleteOrderButton = findView(itemView, R.id.button_delete_order);
                serviceOrderViewHolder.deleteOrderButton.setOnClickListener(this);
                serviceOrderViewHolder.cancelOrderButton = findView(itemView, R.id.button_cancel_order);
                serviceOrderViewHolder.cancelOrderButton.setOnClickListener(this);
                serviceOrderViewHolder.evaluateButton = findView(itemView, R.id.button_evaluate);
                serviceOrderViewHolder.evaluateButton.setOnClickListener(this);
                serviceOrderViewHolder.seeEvaluateButton = findView(itemView, R.id.button_see_evaluate);
                serviceOrderViewHolder.seeEvaluateButton.setOnClickListener(this);
                serviceOrderViewHolder.payButton = findView(itemView, R.id.button_pay);
                serviceOrderViewHolder.payButton.setOnClickListener(this);

                itemView.setTag(serviceOrderViewHolder);
            } else {
                itemView = convertView;
                itemView.getTag();
                serviceOrderViewHolder = (ServiceOrderViewHolder) itemView.getTag();
            }

            // Tags are set on every bind, so a recycled row's buttons act on the order now shown,
            // not the one the row last held.
            serviceOrderViewHolder.seeEvaluateButton.setTag(order);
            serviceOrderViewHolder.cancelOrderButton.setTag(order);
            serviceOrderViewHolder.deleteOrderButton.setTag(order);
            serviceOrderViewHolder.payButton.setTag(order);
            serviceOrderViewHolder.evaluateButton.setTag(order);

            /**
             * 显示图像
             */
            if (order.getTypes().equals("1")) {//时工
                // Types "1" to "7" each have an icon; any other type sets none, so a recycled row
                // keeps the icon it showed before.
                serviceOrderViewHolder.typeIcon.setImageResource(R.drawable.icon_hourly_employee);
            } else if (order.getTypes().equals("2")) {//干洗
                serviceOrderViewHolder.typeIcon.setImageResource(R.drawable.icon_dry_clean);
            } else if (order.getTypes().equals("3")) {//家电清洗
                serviceOrderViewHolder.typeIcon.setImageResource(R.drawable.icon_appliances_clean);
            } else if (order.getTypes().equals("4")) {//维护保养
                serviceOrderViewHolder.typeIcon.setImageResource(R.drawable.icon_appliances_maintain);
            } else if (order.getTypes().equals("5")) {//月嫂
                serviceOrderViewHolder.typeIcon.setImageResource(R.drawable.icon_nanny);
            } else if (order.getTypes().equals("6")) {//育婴
                serviceOrderViewHolder.typeIcon.setImageResource(R.drawable.icon_infants_nurse);
            } else if (order.getTypes().equals("7")) {//家教
                serviceOrderViewHolder.typeIcon.setImageResource(R.drawable.icon_her);
            }

            /**
             * 显示别的数据
             */
            serviceOrderViewHolder.nameView.setText(order.getTypename());

            // Types "1" to "4" are priced services: they show the appointment-time label, the
            // divider, the shop name and a formatted price. Types "5" to "7" show the
            // interview-time label and hide the price row. Any other type leaves these views as
            // the recycled row had them.
            if (order.getTypes().equals("1") || order.getTypes().equals("2") || order.getTypes().equals("3")
                    || order.getTypes().equals("4")) {
                Date date = new Date();
                // field001 is a count of seconds in a string and may have a fraction, which is cut
                // off: "1500000000.5" becomes "1500000000". A non-numeric value makes
                // Long.parseLong throw. When the value is empty, the time view is cleared.
                serviceOrderViewHolder.appointmentTimeDescView.setText("预约时间：");
                if (!order.getField001().equals("")) {
                    String field001 = order.getField001();
                    if (field001.contains(".")) {
                        field001 = field001.substring(0, field001.indexOf("."));
                    }
                    date.setTime(Long.parseLong(field001) * 1000);
                    // Long.valueOf turns the digits into a canonical form before formatting, for
                    // example "0015" becomes "15". The value passed on is in seconds; only date
                    // gets milliseconds.
                    serviceOrderViewHolder.appointmentTimeView
                            .setText(CommonUtils.timestampToDateTime(Long.valueOf(field001) + ""));
                } else {
                    serviceOrderViewHolder.appointmentTimeView.setText("");
                }

                serviceOrderViewHolder.lineView.setVisibility(View.VISIBLE);
                serviceOrderViewHolder.shopNameView.setText(order.getShopname());
                // Double.valueOf throws NumberFormatException when the price is not a number, and
                // NullPointerException when it is null.
                double price = Double.valueOf(order.getPrice());
                serviceOrderViewHolder.totalPayView.setText("￥" + NumberUtils.formatMoney(price));
                serviceOrderViewHolder.totalPayView.setVisibility(View.VISIBLE);
                serviceOrderViewHolder.totalView.setVisibility(View.VISIBLE);
            } else if (order.getTypes().equals("5") || order.getTypes().equals("6") || order.getTypes().equals("7")) {
                Date date = new Date();
                serviceOrderViewHolder.appointmentTimeDescView.setText("面试时间：");
                // Uses the same parsing as the branch above: the fraction is cut at the first dot
                // and the seconds are formatted by CommonUtils.
                if (!order.getField001().equals("")) {
                    String field001 = order.getField001();
                    if (field001.contains(".")) {
                        field001 = field001.substring(0, field001.indexOf("."));
                    }
                    date.setTime(Long.parseLong(field001) * 1000);
                    serviceOrderViewHolder.appointmentTimeView
                            .setText(CommonUtils.timestampToDateTime(Long.valueOf(field001) + ""));
                } else {
                    serviceOrderViewHolder.appointmentTimeView.setText("");
                }

                // The divider and both total views are hidden for these types, which carry no
                // price.
                serviceOrderViewHolder.lineView.setVisibility(View.GONE);
                serviceOrderViewHolder.shopNameView.setText(order.getShopname());
                serviceOrderViewHolder.totalPayView.setVisibility(View.GONE);
                serviceOrderViewHolder.totalView.setVisibility(View.GONE);
            }

            // For status 0, every type except "1" shows the pending text in place of the price.
            // Types "5" to "7" have that view hidden, so the text is only visible for "2" to "4".
            // A status outside 0 to 4 leaves the recycled state text in place.
            if (order.getStatus() == 0) {
                serviceOrderViewHolder.stateView.setText("待确认");
                if (!order.getTypes().equals("1")) {
                    serviceOrderViewHolder.totalPayView.setText("待确认");
                }
            } else if (order.getStatus() == 1) {
                serviceOrderViewHolder.stateView.setText("已接单");
            } else if (order.getStatus() == 2) {
                serviceOrderViewHolder.stateView.setText("待付款");
            } else if (order.getStatus() == 3) {
                serviceOrderViewHolder.stateView.setText("交易成功");
            } else if (order.getStatus() == 4) {
                serviceOrderViewHolder.stateView.setText("已取消");
            }

            // The button set depends on both status and type, so it is worked out again on every
            // bind.
            updateActionButtons(serviceOrderViewHolder, order.getStatus(), order);
        }

        return itemView;
    }

    /**
     * Stores the list as given and redraws. Unlike the constructor it does not replace null, so
     * callers pass a non-null list, because getCount calls size on it.
     */
    public void setOrders(ArrayList<ServiceOrderEntity> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    /**
     * The cast is unchecked: a wrong V still compiles and only fails with ClassCastException where
     * the caller assigns the result to a concrete type.
     */
    public <V extends View> V findView(View targetView, int resId) {
        @SuppressWarnings("unchecked")
        V viewById = (V) targetView.findViewById(resId);
        return viewById;
    }

    @Override
    public void onClick(View v) {
        // Each case reads the order that getView stored in the clicked button's tag.
        switch (v.getId()) {
        case R.id.button_delete_order:
            ServiceOrderEntity orderDeleted = (ServiceOrderEntity) v.getTag();
            if (confirmDialog == null) {
                confirmDialog = new MessageDialog(context);
            }
            confirmDialog.setTitle("确定删除订单？");
            confirmDialog.setMessage("删除后将无法恢复");
            confirmDialog.setCancelable(false);
            // The new listener captures this order, so the shared dialog acts on the row that was
            // tapped.
            confirmDialog.setButtons("取消", "确定", new DeleteOrderListener(this, orderDeleted));
            confirmDialog.create().show();
            break;

        case R.id.button_cancel_order:
            // The event is logged before the dialog opens, so it counts every tap, including ones
            // later dismissed.
            UmengStatistics.recordEventWithLabel(context, "V50_WaitOrder_Cancle_Order", "0");
            ServiceOrderEntity orderToCancel = (ServiceOrderEntity) v.getTag();
            Button cancelOrderButton = ((Button) v);
            if (confirmDialog == null) {
                confirmDialog = new MessageDialog(context);
            }
            confirmDialog.setTitleVisible(false);
            // The message reuses the button's current label, which updateActionButtons sets to
            // "取消预约" for status 0 and "取消订单" for statuses 1 and 2.
            confirmDialog.setMessage("确定要" + cancelOrderButton.getText() + "吗？");
            confirmDialog.setCancelable(false);
            confirmDialog.setButtons("取消", "确定", new CancelOrderListener(this, orderToCancel));
            confirmDialog.create().show();
            break;

        case R.id.button_evaluate:
            UmengStatistics.recordEventWithLabel(context, "V50_WaitOrder_Evaluation", "0");
            ServiceOrderEntity orderToEvaluate = (ServiceOrderEntity) v.getTag();
            Intent intentToEvaluate = new Intent(context, ServiceEvaluateActivity.class);
            // Opens the same screen as the see-evaluate case; the two differ only by the "flag"
            // extra of "see_valuation" added there.
            intentToEvaluate.putExtra("service_order_entity", orderToEvaluate);
            context.startActivity(intentToEvaluate);
            break;

        case R.id.button_see_evaluate:
            UmengStatistics.recordEventWithLabel(context, "V50_WaitOrder_Look_Evaluation", "0");
            ServiceOrderEntity seeEvaluateOrder = (ServiceOrderEntity) v.getTag();
            Intent intentToSeeEvaluate = new Intent(context, ServiceEvaluateActivity.class);
            intentToSeeEvaluate.putExtra("service_order_entity", seeEvaluateOrder);
            intentToSeeEvaluate.putExtra("flag", "see_valuation");
            context.startActivity(intentToSeeEvaluate);
            break;

        case R.id.button_pay:
            UmengStatistics.recordEventWithLabel(context, "V50_WaitOrder_Pay_Now", "0");
            ServiceOrderEntity orderToPay = (ServiceOrderEntity) v.getTag();
            openPayPage(orderToPay);
            break;

        default:
            break;
        }
    }

    /**
     * 打开支付页面
     * 
     * @param orderToPay
     *            打开支付界面时带的数据
     */
    private void openPayPage(ServiceOrderEntity orderToPay) {

        // The price is sent as a formatted string under the key "prince", and Double.valueOf
        // throws if the stored price is not numeric. The other extras pass the order's fields
        // unchanged.
        Intent intent = new Intent(context, ServiceConfirmPayActivity.class);
        intent.putExtra("orderid", orderToPay.getId());
        intent.putExtra("pid", orderToPay.getPid());
        intent.putExtra("type", orderToPay.getTypes());
        intent.putExtra("prince", "" + NumberUtils.formatMoney(Double.valueOf(orderToPay.getPrice())));
        intent.putExtra("typename", orderToPay.getTypename());
        intent.putExtra("field001", orderToPay.getField001());
        intent.putExtra("chitid", orderToPay.getChitid());
        intent.putExtra("chitmoney", orderToPay.getChitmoney());
        context.startActivity(intent);
    }

    /**
     * Cached child views of one row, stored as the row's tag so findViewById runs only when a row
     * is inflated.
     */
    class ServiceOrderViewHolder {
        private ImageView typeIcon;
        private TextView nameView;
        private TextView stateView;
        private TextView appointmentTimeDescView;
        private TextView appointmentTimeView;
        private TextView shopNameView;
        private TextView shopNameHint;
        private TextView priceHint;
        private View lineView;
        private TextView unusedLabel;
        private TextView unusedLabel2;
        private TextView totalView;
        private TextView totalPayView;
        private Button cancelAppointmentButton;
        private Button deleteOrderButton;
        private Button cancelOrderButton;
        private Button evaluateButton;
        private Button seeEvaluateButton;
        private Button payButton;
    }

    /**
     * 根据订单状态显示不同的操作按钮
     * 
     * @param viewHolder
     * @param status
     *            订单状态
     */
    private void updateActionButtons(ServiceOrderViewHolder viewHolder, int status, ServiceOrderEntity item) {
        // Each branch sets the visibility of all five action buttons, so a recycled row keeps none
        // of its previous buttons. A status outside -1 to 4 changes none of them.
        if (status == defaultStatus) {
            // 0：待处理 待确认 预约成功待确认 取消预约
            viewHolder.deleteOrderButton.setVisibility(View.GONE);
            viewHolder.cancelOrderButton.setText("取消预约");
            viewHolder.cancelOrderButton.setVisibility(View.VISIBLE);
            viewHolder.evaluateButton.setVisibility(View.GONE);
            viewHolder.seeEvaluateButton.setVisibility(View.GONE);
            viewHolder.payButton.setVisibility(View.GONE);
        } else if (status == 1) {
            // 1：处理中 已接单 服务中  取消订单
            viewHolder.deleteOrderButton.setVisibility(View.GONE);
            viewHolder.cancelOrderButton.setText("取消订单");
            viewHolder.cancelOrderButton.setVisibility(View.VISIBLE);
            viewHolder.evaluateButton.setVisibility(View.GONE);
            viewHolder.seeEvaluateButton.setVisibility(View.GONE);
            viewHolder.payButton.setVisibility(View.GONE);
        } else if (status == 2) {
            // 2：待付款 取消订单，类型1-4显示去付款
            viewHolder.deleteOrderButton.setVisibility(View.GONE);
            viewHolder.cancelOrderButton.setText("取消订单");
            viewHolder.cancelOrderButton.setVisibility(View.VISIBLE);
            viewHolder.evaluateButton.setVisibility(View.GONE);
            viewHolder.seeEvaluateButton.setVisibility(View.GONE);
            // Only types "1" to "4" can be paid from here, the same rows that show a price.
            if (item.getTypes().equals("1")
                    || item.getTypes().equals("2")
                    || item.getTypes().equals("3")
                    || item.getTypes().equals("4")
                    ) {
                viewHolder.payButton.setVisibility(View.VISIBLE);
            } else {
                viewHolder.payButton.setVisibility(View.GONE);
            }
        } else if (status == 3) {
            //3：已完成 交易成功 评价服务 删除订单
            viewHolder.deleteOrderButton.setVisibility(View.VISIBLE);
            viewHolder.cancelOrderButton.setVisibility(View.GONE);
            // An isping of 0 offers a new evaluation; any other value offers viewing the existing
            // one.
            if (item.getIsping() == 0) {
                viewHolder.evaluateButton.setVisibility(View.VISIBLE);
                viewHolder.seeEvaluateButton.setVisibility(View.GONE);
            } else {
                viewHolder.evaluateButton.setVisibility(View.GONE);
                viewHolder.seeEvaluateButton.setVisibility(View.VISIBLE);
            }
            viewHolder.payButton.setVisibility(View.GONE);
        } else if (status == 4) {
            // 4：已取消 已取消 删除订单
            viewHolder.deleteOrderButton.setVisibility(View.VISIBLE);
            viewHolder.cancelOrderButton.setVisibility(View.GONE);
            viewHolder.evaluateButton.setVisibility(View.GONE);
            viewHolder.seeEvaluateButton.setVisibility(View.GONE);
            viewHolder.payButton.setVisibility(View.GONE);
        } else if (status == -1) {
            // -1：隐藏所有操作按钮
            viewHolder.deleteOrderButton.setVisibility(View.GONE);
            viewHolder.cancelOrderButton.setVisibility(View.GONE);
            viewHolder.evaluateButton.setVisibility(View.GONE);
            viewHolder.seeEvaluateButton.setVisibility(View.GONE);
            viewHolder.payButton.setVisibility(View.GONE);
        }
    }

    /**
     * 订单操作请求
     * 
     * @param mid
     * @param orderid
     * @param operationType
     */
    final void requestOrderAction(int mid, String orderid, ServiceOrderEntity item, String url, final int operationType) {
        // Starts from the shared user parameters and adds the member id and order id. The url
        // chooses the action, and operationType travels to the response handler: for example 4
        // with the status URL for a cancel, or -1 with the delete URL.
        RequestParams params = HttpRequestHelper.getUserParams(context);
        params.put("mid", mid + "");
        params.put("orderid", orderid);
        HttpRequestHelper.postRequestWithParams(context, url, params, new OrderOperationHandler(
                this, operationType, item));
    }

}
