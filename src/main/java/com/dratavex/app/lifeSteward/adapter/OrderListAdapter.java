/*
 * Backs a ListView of service orders in which each row shows an order's picture, type name, status
 * label, time, address and price, plus action buttons chosen by the order status. Every button,
 * and every child line in the row's nested RecyclerView, uses this adapter as its click listener
 * and carries its order entity as the view tag, so onClick dispatches by view id and reads the
 * order from the tag. Cancel and delete open a shared MessageDialog whose listeners call back into
 * requestOrderAction, which posts to the server and hands the reply to OrderOperationHandler. Pay,
 * accept, evaluate and child-line clicks start other activities.
 */
package com.dratavex.app.lifeSteward.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.lifeSteward.AcceptanceServiceEvaluationActivity;
import com.dratavex.app.lifeSteward.LifeStewardOrderDetailsActivity;
import com.dratavex.app.lifeSteward.LifeStewardOrderPay;
import com.dratavex.app.lifeSteward.LifeStewardServiceOrderActivity;
import com.dratavex.app.lifeSteward.entity.ChildListEntity;
import com.dratavex.app.lifeSteward.entity.LifeStewardOrderListEntity;
import com.dratavex.app.lifeSteward.fragment.LifeStewardServiceOrderFragment;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.PhoneUtils;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.widget.recyclerview.FixedLinearLayoutManager;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.widget.dialog.MessageDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 服务订单列表适配器
 */
public class OrderListAdapter extends BaseAdapter implements View.OnClickListener {
    // 服务订单列表数据源
    ArrayList<LifeStewardOrderListEntity> orders;
    // 订单状态更新回调接口
    LifeStewardServiceOrderFragment.OnOrderTypeChangeListener orderActionCallback;
    // 对应activity对象
    Activity activity;
    // 订单类型
    int orderType;
    // 提示对话框
    LoadingDialog hintDialog;
    // 消息弹窗对象
    private MessageDialog dialog;
    // 订单类型默认值
    private static final int DEFAULT_TYPE = 0;

    /**
     * Returns the order entity itself, the same as getOrderAt.
     */
    @Override
    public Object getItem(int position) {
        return getOrderAt(position);
    }

    /**
     * Stores the callback in a package-visible field where other classes in this package can read
     * it.
     */
    public void setOrderActionCallback(LifeStewardServiceOrderFragment.OnOrderTypeChangeListener orderActionCallback) {
        this.orderActionCallback = orderActionCallback;
    }

    /**
     * A null list is replaced with an empty one so getCount and getView work before data arrives;
     * a non-null list is kept as the same object, not copied.
     */
    public OrderListAdapter(Activity act, int type, ArrayList<LifeStewardOrderListEntity> orders) {
        //orders为空时使用空列表
        ArrayList<LifeStewardOrderListEntity> newOrders = orders == null ? new ArrayList<LifeStewardOrderListEntity>() : orders;
        activity = act;
        orderType = type;
        this.orders = newOrders;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    /**
     * A position outside 0 to getCount() minus 1 throws IndexOutOfBoundsException, as
     * ArrayList.get does.
     */
    public LifeStewardOrderListEntity getOrderAt(int position) {
        return orders.get(position);
    }

    /**
     * The id is just the position, so after setOrders the same id can refer to a different order.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Binds one order row using the view-holder pattern; a null entry leaves the row unbound and
     * returns convertView as passed, which may be null.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LifeStewardOrderListEntity entity = orders.get(position);

        if (entity != null) {
            ViewHolder holder;
            // A fresh row is inflated once, its views are cached in a ViewHolder stored as the
            // row's tag, and all six buttons get this adapter as their listener; recycled rows
            // reuse both.
            if (convertView == null) {
                // 使用自定义的布局文件作为Layout
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_lifesteward_service_order, parent, false);
                holder = new ViewHolder();
                holder.imageHead = findView(convertView, R.id.imageViewHead);
                holder.nameView = findView(convertView, R.id.textViewName);
                holder.stateView = findView(convertView, R.id.textViewOrderState);
                holder.timeView = findView(convertView, R.id.textViewTime);
                holder.addressView = findView(convertView, R.id.textViewAddress);
                holder.priceView = findView(convertView, R.id.textViewTotalPay);
                holder.cancelButton = findView(convertView, R.id.buttonCancelOrder);
                holder.cancelButton.setOnClickListener(this);
                holder.payButton = findView(convertView, R.id.buttonPay);
                holder.payButton.setOnClickListener(this);
                holder.complaintButton = findView(convertView, R.id.buttonComplaints);
                holder.complaintButton.setOnClickListener(this);
                holder.acceptButton = findView(convertView, R.id.buttonAcceptance);
                holder.acceptButton.setOnClickListener(this);
                holder.deleteButton = findView(convertView, R.id.buttonDeleteOrder);
                holder.deleteButton.setOnClickListener(this);
                holder.evaluateButton = findView(convertView, R.id.buttonEvaluate);
                holder.evaluateButton.setOnClickListener(this);
                holder.childList = findView(convertView,R.id.my_recycler_view);
                convertView.setTag(holder);
            } else {
                convertView.getTag();
                holder = (ViewHolder) convertView.getTag();
            }
            // Tags are reset on every bind because a recycled row still carries the previous
            // order, and onClick reads the order only from the tag.
            holder.cancelButton.setTag(entity);
            holder.payButton.setTag(entity);
            holder.complaintButton.setTag(entity);
            holder.acceptButton.setTag(entity);
            holder.deleteButton.setTag(entity);
            holder.evaluateButton.setTag(entity);

            // The image URL is the server image base followed by the order's picurl.
            ImageLoader2.getInstance().displayImage(holder.imageHead, UrlData.SERVER_IMAGE_URL + entity.getPicurl());
            holder.nameView.setText(entity.getTypename());
            // Status to label: 0 is awaiting payment, 1 or 2 is awaiting acceptance, 3 is awaiting
            // review, 4 is completed, and 5, 6 and any other value show cancelled.
            if (entity.getStatus() == 0) {
                holder.stateView.setText("待付款");
            }else if(entity.getStatus() == 1 || entity.getStatus() == 2 ){
                holder.stateView.setText("待验收");
            }else if(entity.getStatus() == 3){
                holder.stateView.setText("待评价");
            }else if(entity.getStatus() == 4){
                holder.stateView.setText("订单完成");
            }else if(entity.getStatus() == 5 || entity.getStatus() == 6){
                holder.stateView.setText("订单取消");
            }else{
                holder.stateView.setText("订单取消");
            }
            holder.timeView.setText(entity.getSubscribe_time());
            holder.addressView.setText(entity.getAddress());
            holder.priceView.setText("￥" + entity.getPayprice());
            // updateButtons uses the same status codes to show or hide each button.
            updateButtons(holder, entity.getStatus(),entity);

            ArrayList<ChildListEntity> itemList = entity.getChild_list();
            // A null or empty child list hides the nested list, so a recycled row does not keep
            // showing the previous order's items.
            if(itemList == null || itemList.isEmpty()) {
                holder.childList.setVisibility(View.GONE);
                //如果没有项目list则不显示底部描述
            } else {
                // A new ChildItemAdapter and layout manager are set on every bind; the adapter
                // routes item clicks back here with this order as the tag.
                ChildItemAdapter adapter = new ChildItemAdapter(this,R.layout.item_text,itemList,entity);
                holder.childList.setLayoutManager(new FixedLinearLayoutManager(activity));
                holder.childList.setAdapter(adapter);
                holder.childList.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    /**
     * Swaps in a new list, kept as the same object, and redraws all rows.
     */
    public void setOrders(ArrayList<LifeStewardOrderListEntity> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    /**
     * Casts the findViewById result to whatever view type the assignment expects, so a mismatched
     * id and type fails with ClassCastException at the assignment.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V findView(View view, int viewId) {
        return (V) view.findViewById(viewId);
    }

    /**
     * Dispatches by view id; every handled view carries a LifeStewardOrderListEntity as its tag,
     * set in getView or by ChildItemAdapter.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //投诉
            case R.id.buttonComplaints:
                // Shows a call confirmation for the order's complaint phone number.
                LifeStewardOrderListEntity entityComplain = (LifeStewardOrderListEntity) view.getTag();
                String phoneNumber = entityComplain.getComplaint_call();
                PhoneUtils.showCallConfirmDialog(activity, phoneNumber);
                // 取消订单
                break;
            case R.id.buttonCancelOrder:
                // The dialog is created on first use and shared by the cancel and delete prompts,
                // which each reset its title, message and buttons before showing it.
                if(dialog == null) {
                    dialog = new MessageDialog(activity, R.style.CustomDialog);
                }
                // Logs an analytics event with label 0 before the prompt opens.
                UmengStatistics.recordEventWithLabel(activity,"V50_WaitOrder_Cancle_Order","0");
                final LifeStewardOrderListEntity entity = (LifeStewardOrderListEntity) view.getTag();
                String tipMsg = "";
                int status = entity.getStatus();
                // The time-limit tip applies only to statuses 1 and 2; for any other status tipMsg
                // stays empty and the generic question below is used.
                if (status == 2 || status == 1) {
                    //是否为两小时以内订单
                    long leftTime = entity.getSubscribetime()*1000L - System.currentTimeMillis();
                    // 7200000 ms is two hours. A booking 30 minutes away gives 1800000, which is
                    // below it; a time already past gives a negative value, which also qualifies.
                    if(7200000 > leftTime) {
                        tipMsg = entity.getTip() == null ? "" : entity.getTip();
                        String colorStartTag = "<",colorEndTag = ">",colorValueHead = "[",colorValueEnd = "]",color = "red";
                        // The tip may contain one <...> span and one [...] span. The text inside
                        // each is wrapped in a red font tag and the markers are dropped. If either
                        // marker pair is missing, the tip is shown without colouring.
                        int startIdx = tipMsg.indexOf(colorStartTag), endIdx = tipMsg.indexOf(colorEndTag);
                        int headIdx = tipMsg.lastIndexOf(colorValueHead), tailIdx = tipMsg.lastIndexOf(colorValueEnd);
                        // The angle span is located by first occurrences and the square span by
                        // last occurrences, but String.replace then swaps every occurrence of each
                        // matched span, not only the one found.
                        if (startIdx >= 0 && startIdx < endIdx && headIdx >= 0 && headIdx < tailIdx) {
                            String colorStartTagValue = tipMsg.substring(tipMsg.indexOf(colorStartTag) + 1,tipMsg.indexOf(colorEndTag));
                            String colorValueTagValue = tipMsg.substring(tipMsg.lastIndexOf(colorValueHead) + 1,tipMsg.lastIndexOf(colorValueEnd));
                            String colorBack = "<font color='" + color + "'>" + colorStartTagValue + "</font>";
                            String colorValue = "<font color='" + color + "'>" + colorValueTagValue + "</font>";
                            tipMsg = tipMsg.replace(colorStartTag + colorStartTagValue + colorEndTag, colorBack)
                                    .replace(colorValueHead + colorValueTagValue + colorValueEnd,colorValue);
                        }
                        // Html.fromHtml turns the font tags into coloured text in the dialog
                        // message.
                        dialog.setMessage(Html.fromHtml(tipMsg));
                    }
                }
                // A blank tip falls back to asking whether to do what the pressed button's label
                // says. The tip is blank when getTip is null or empty, or when the status or time
                // checks were not met.
                if(CommonUtils.isBlank(tipMsg)){
                    String msg = "确定要" + ((Button) view).getText() + "吗？";
                    dialog.setMessage(msg);
                }
                dialog.setTitle(R.string.title_tip);
                // The confirming button is wired to CancelOrderClickListener, which sends the
                // cancel request for this order.
                dialog.setButtons(R.string.no_cancel,
                        R.string.cancel_order,
                        new CancelOrderClickListener(this,entity));
                dialog.create().show();
                break;
            // 支付
            case R.id.buttonPay:
                // Logs the pay event, then payOrder opens the payment screen for the tagged order.
                UmengStatistics.recordEventWithLabel(activity,"V50_WaitOrder_Pay_Now","0");
                payOrder((LifeStewardOrderListEntity) view.getTag());
                break;
            // 验收
            case R.id.buttonAcceptance:
                final LifeStewardOrderListEntity entityAccept = (LifeStewardOrderListEntity) view.getTag();
                // Acceptance opens the order details screen with request code 0, passing the order
                // pid under the key orderid.
                Intent in = new Intent(activity, LifeStewardOrderDetailsActivity.class);
                in.putExtra("orderid", entityAccept.getPid());
                activity.startActivityForResult(in, 0);
                break;
            // 删除订单
            case R.id.buttonDeleteOrder:
                // 删除
                final LifeStewardOrderListEntity entityDelete = (LifeStewardOrderListEntity) view.getTag();
                // 删除订单
                if(dialog == null) {
                    dialog = new MessageDialog(activity, R.style.CustomDialog);
                }
                // Delete asks for confirmation with a fixed title and message;
                // DeleteOrderClickListener sends the request when it is confirmed.
                dialog.setTitle("确定删除订单？");
                dialog.setMessage("删除后将无法恢复");
                dialog.setButtons("取消", "确定",
                        new DeleteOrderClickListener(this, entityDelete));
                dialog.create().show();
                break;
            // 评价
            case R.id.buttonEvaluate:
                UmengStatistics.recordEventWithLabel(activity,"V50_WaitOrder_Evaluation","0");
                final LifeStewardOrderListEntity entityEvaluate = (LifeStewardOrderListEntity) view.getTag();
                Intent inEvaluate = new Intent(activity, AcceptanceServiceEvaluationActivity.class);
                // The evaluation screen receives the pid under the key pid, unlike the details
                // screen, which uses orderid.
                inEvaluate.putExtra("pid", entityEvaluate.getPid());
                activity.startActivity(inEvaluate);
                break;
            // A click on a child line from ChildItemAdapter opens the same details screen as
            // acceptance, but with request code 10.
            case R.id.text:
                final LifeStewardOrderListEntity entityItem = (LifeStewardOrderListEntity) view.getTag();
                Intent inDetail = new Intent(activity, LifeStewardOrderDetailsActivity.class);
                inDetail.putExtra("orderid", entityItem.getPid());
                activity.startActivityForResult(inDetail,10);
                break;
        }
    }

    /**
     * Opens the payment screen with the order id, the price parsed as a double and the remaining
     * time. An exception before startActivity, such as a payprice that does not parse, stops the
     * screen from opening and is only printed.
     */
    private void payOrder(LifeStewardOrderListEntity entity) {
        try {
            Intent intent = new Intent(activity, LifeStewardOrderPay.class);
            intent.putExtra("orderid", entity.getPid());
            intent.putExtra("pay_price", Double.parseDouble(entity.getPayprice()));
            intent.putExtra("stime", entity.getLefttime());
            activity.startActivity(intent);
            // 需要刷新页面的通知
            if (activity instanceof LifeStewardServiceOrderActivity) {
                LifeStewardServiceOrderActivity serviceActivity = (LifeStewardServiceOrderActivity) activity;
                serviceActivity.setPendingRefresh(true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Status 0 shows cancel and pay; 1 or 2 shows cancel, complaint and accept; 3 shows delete and
     * evaluate; 4, 5 or 6 shows delete only; any other value shows cancel only. Each branch sets
     * all six buttons, so a recycled row keeps no buttons from its previous order.
     */
    private void updateButtons(ViewHolder holder,int status,LifeStewardOrderListEntity entityCanzhuo) {
        if (status == 0) {
            holder.cancelButton.setVisibility(View.VISIBLE);
            holder.payButton.setVisibility(View.VISIBLE);
            holder.complaintButton.setVisibility(View.GONE);
            holder.acceptButton.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.GONE);
            holder.evaluateButton.setVisibility(View.GONE);
        }  else if (status == 1 || status == 2) {
            holder.cancelButton.setVisibility(View.VISIBLE);
            holder.payButton.setVisibility(View.GONE);
            holder.complaintButton.setVisibility(View.VISIBLE);
            holder.acceptButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.GONE);
            holder.evaluateButton.setVisibility(View.GONE);
        }else if (status == 3) {
            holder.cancelButton.setVisibility(View.GONE);
            holder.payButton.setVisibility(View.GONE);
            holder.complaintButton.setVisibility(View.GONE);
            holder.acceptButton.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.evaluateButton.setVisibility(View.VISIBLE);
        }else if (status == 4||status == 5||status == 6) {
            holder.cancelButton.setVisibility(View.GONE);
            holder.payButton.setVisibility(View.GONE);
            holder.complaintButton.setVisibility(View.GONE);
            holder.acceptButton.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.evaluateButton.setVisibility(View.GONE);
        } else {
            holder.cancelButton.setVisibility(View.VISIBLE);
            holder.payButton.setVisibility(View.GONE);
            holder.complaintButton.setVisibility(View.GONE);
            holder.acceptButton.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.GONE);
            holder.evaluateButton.setVisibility(View.GONE);
        }
    }

    /**
     * Views are looked up once per inflated row and kept in that row's tag.
     */
    class ViewHolder {
        private ImageView imageHead;
        private TextView nameView;
        private TextView stateView;
        private TextView timeView;
        private TextView addressView;
        private TextView priceView;
        private Button cancelButton;
        private Button payButton;
        private Button complaintButton;
        private Button acceptButton;
        private Button deleteButton;
        private Button evaluateButton;
        private RecyclerView childList;
    }

    /**
     * 发送取消/删除 请求
     * @param pid
     * @param url
     */
    final void requestOrderAction(String userid, String pid, final LifeStewardOrderListEntity entity, String url, final int calledStatus){
        // Starts from the helper's user parameters and adds the order pid and the user id as mid;
        // userid + "" turns a null id into the text null.
        RequestParams requestParams = HttpRequestHelper.getUserParams(activity);
        requestParams.put("pid", pid);
        requestParams.put("mid", userid + "");
        // OrderOperationHandler receives calledStatus, 5 from cancel and -1 from delete, together
        // with the order, to handle the server's reply.
        HttpRequestHelper.postRequestWithParams(activity, url, requestParams, new OrderOperationHandler(this,calledStatus,entity));
    }
}
