/*
 * Binds group-buy orders to list rows: each row shows the order number, a status label, a product
 * image, the pay method, the order time, the unit price and count, and the amount paid. getView
 * inflates a row once, caches its views in a ViewHolder stored as the row's tag, and then fills
 * them from the entity at that position. showOrderState derives the status text from the cancel,
 * pay, send and confirm flags, and setButtonState then shows, hides and relabels the action
 * buttons for the same flags. The shared holder field carries the current row's views from getView
 * into setButtonState, so the two must run in that order within one call. Every button and the
 * order info area carry the row's entity as a tag, so the single click listener passed in can tell
 * which order was clicked.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.GroupBuyOrderListEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.NumberUtils;
import com.dratavex.utils.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Description:团购订单列表的adpater
 */
public class GroupBuyOrderListAdapter extends BaseAdapter {
    /**
     * Never null after construction, so getCount and getItem need no null checks.
     */
    private ArrayList<GroupBuyOrderListEntity> entities;
    private Context context;
    private View.OnClickListener listener;
    /**
     * Holds the views of the row currently being bound; setButtonState reads it instead of taking
     * it as a parameter.
     */
    ViewHolder holder;
    /**
     * Maps a non-"0" cancel code to its label; it is filled once by the constructor.
     */
    private HashMap<String, String> orderStates;


    public GroupBuyOrderListAdapter(ArrayList<GroupBuyOrderListEntity> entities,
                                    Context context, View.OnClickListener listener) {
        // 避免entities为null时报错
        this.entities = entities == null ? new ArrayList<GroupBuyOrderListEntity>() : entities;
        this.context = context;
        this.listener = listener;
        // Must run here because showOrderState reads orderStates on the first bind.
        initOrderState();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        if (view == null) {
            // Passing parent with attachToRoot false keeps the root's layout params without adding
            // the row to the list, which the adapter does itself.
            view = LayoutInflater.from(context).inflate(
                    R.layout.item_group_buy_order, parent, false);
            holder = new ViewHolder();
            holder.textViewOrderNum = getView(view, R.id.textView_orderNum);
            holder.textViewOrderState = getView(view, R.id.textView_orderState);
            holder.imageViewImage = getView(view, R.id.imageView_image);
            holder.textViewGoodsName = getView(view, R.id.textView_shopName);
            holder.textViewPayType = getView(view, R.id.textView_payType);
            holder.textViewOrderTime = getView(view, R.id.textView_orderTime);
            holder.textViewPerPrice = getView(view, R.id.textView_perPrice);
            holder.textViewCount = getView(view, R.id.textView_count);
            holder.textViewActualPrice = getView(view, R.id.textView_actualPrice);

            holder.buttonPay = getView(view, R.id.button_pay);
            holder.buttonCancelOrDel = getView(view, R.id.button_cancelOrder);
            holder.buttonRequestForReturn = getView(view,
                    R.id.button_requestForReturn);
            holder.buttonRequestForChange = getView(view,
                    R.id.button_requestForChange);
            holder.linearLayoutButtons = getView(view,
                    R.id.linearLayout_buttons);
            holder
                    .relativeLayoutOrderInfo = getView(view,
                    R.id.relativeLayout_orderInfo);
            holder.viewLine = getView(view, R.id.view_line);

            // Listeners are attached only when a row is first inflated; recycled rows keep them,
            // and the per-row data reaches the listener through the tags set below.
            if (listener != null) {
                holder.buttonPay.setOnClickListener(listener);
                holder.buttonCancelOrDel.setOnClickListener(listener);
                holder.buttonRequestForReturn.setOnClickListener(listener);
                holder.buttonRequestForChange.setOnClickListener(listener);
                holder.relativeLayoutOrderInfo.setOnClickListener(listener);
            }

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // A null entry leaves a recycled row showing whatever it was last bound to.
        GroupBuyOrderListEntity entity = entities.get(position);
        if (entity != null) {
            holder.textViewOrderNum.setText("订单号："
                    + entity.getPid()); // 订单编号
            // Can be overwritten by setButtonState, which replaces it with "已完成" for paid orders
            // whose usetype is "1".
            holder.textViewOrderState.setText(showOrderState(entity));

            ImageLoader2.getInstance().displayImage(
                    holder.imageViewImage,
                    UrlData.SERVER_IMAGE_URL
                            + entity.getM_picurl());
            holder.textViewGoodsName.setText(entity.getGoodsname());// 设置商品名称
            holder.textViewPayType.setText("付款方式："
                    + getPayTypeStr(entity.getPaytype()));
            // createtime must be a numeric string; null or non-numeric text throws
            // NumberFormatException, and nothing here catches it.
            long time = Long.valueOf(entity.getCreatetime());
            holder.textViewOrderTime.setText("下单时间："
                    + TimeUtil.millToDate(time, "yyyy-MM-dd HH:mm"));

            holder.textViewPerPrice.setText("￥" + entity.getPrice());
            holder.textViewCount.setText("x" + entity.getNum());

            // The shown total is whatever NumberUtils.add3 returns for the order's sprice and
            // freight, not price times count.
            holder.textViewActualPrice.setText("实付款：￥"
                    + NumberUtils.add3(entity.getSprice(), entity.getFreight()));

            // 将整个listitem中使用到的数据通过tag将数据传入
            holder.buttonPay.setTag(entity);
            holder.buttonRequestForReturn.setTag(entity);
            holder.buttonRequestForChange.setTag(entity);
            holder.buttonCancelOrDel.setTag(entity);
            holder.relativeLayoutOrderInfo.setTag(entity);

            // Must come after holder is set above; every path in it sets the visibility of all
            // four buttons, because a recycled row still carries the previous order's button
            // states.
            setButtonState(entity); // 设置某些按钮是否可见
        }

        return view;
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
        // Ids are just positions, so they are not stable when the list changes.
        return position;
    }

    /**
     * The unchecked cast takes its type from the field being assigned; if the layout's view type
     * differs, the assignment throws ClassCastException.
     */
    @SuppressWarnings("unchecked")
    private <V extends View> V getView(View parent, int id) {
        return (V) parent.findViewById(id);
    }

    /**
     * 根据订单的取消、支付、发货、收货状态返回要显示的订单状态文字
     */
    private String showOrderState(GroupBuyOrderListEntity entity) {

        // Nested ternaries: for an active order (iscancel "0") that is paid, or unpaid but paid on
        // delivery (paytype "3"), issend and confirm_goods choose among shipped, awaiting receipt
        // and awaiting shipment; other unpaid active orders read "未支付". For example, iscancel "0",
        // is_pay "0", paytype "3", issend "1", confirm_goods "0" gives "待收货". Any other iscancel
        // value is looked up in orderStates, so "3" gives "退款中", and a code missing from the table
        // yields null.
        return "0".equals(entity.getIscancel()) ? "1".equals(entity
                .getIs_pay()) ? "1".equals(entity.getIssend()) ? "1"
                .equals(entity.getConfirm_goods()) ? "已收货" : "待收货" : "待发货"
                : "3".equals(entity.getPaytype()) ? "1"
                .equals(entity.getIssend()) ? "1".equals(entity
                .getConfirm_goods()) ? "已收货" : "待收货" : "待发货" : "未支付"
                : orderStates.get(entity.getIscancel());

    }

    /**
     * Caches the row's child views so findViewById runs only when a row is inflated, not on every
     * bind.
     */
    class ViewHolder {
        public TextView textViewOrderNum, textViewOrderState;
        public ImageView imageViewImage;
        public RelativeLayout relativeLayoutOrderInfo;
        public TextView textViewGoodsName, textViewPayType, textViewOrderTime;
        public TextView textViewPerPrice, textViewCount, textViewActualPrice;
        public Button buttonPay, buttonRequestForReturn, buttonRequestForChange,
                buttonCancelOrDel;
        public LinearLayout linearLayoutButtons;
        public View viewLine;
    }

    /**
     * Keys are the string codes compared with getIscancel; "0" is never looked up, because
     * showOrderState handles active orders itself.
     */
    private void initOrderState() {
        orderStates = new HashMap<String, String>();
        orderStates.put("0", "正常");
        orderStates.put("1", "已取消");
        orderStates.put("2", "已退款");
        orderStates.put("3", "退款中");
        orderStates.put("4", "取消审核中");
        orderStates.put("5", "已换货");
        orderStates.put("10", "换货审核中");
        orderStates.put("11", "换货中");
        orderStates.put("19", "不同意换货");
        orderStates.put("20", "退货审核中");
        orderStates.put("21", "已发货");
        orderStates.put("29", "不同意退货");
    }

    // 获取付款方式
    private String getPayTypeStr(String payType) {
        // Codes 1, 2, 3 and 6 have labels; any other code, including null, gives an empty string,
        // so the row shows only the "付款方式：" prefix.
        return "1".equals(payType) ? "支付宝网页支付" : "2".equals(payType) ? "支付宝客户端支付"
                : "3".equals(payType) ? "货到付款" : "6".equals(payType) ? "余额支付"
                : "";

    }

    /**
     * 根据状态进行按钮的显示或者是隐藏
     *
     * @param entity 当前item关联的状态类
     */
    private void setButtonState(GroupBuyOrderListEntity entity) {

        // Active orders keep the divider and button bar visible; the branches below only choose
        // which buttons appear and what the pay and cancel/delete buttons say.
        if ("0".equals(entity.getIscancel())) { //正常
            holder.viewLine.setVisibility(View.VISIBLE);
            holder.linearLayoutButtons.setVisibility(View.VISIBLE);
            if ("1".equals(entity.getIs_pay())) { // 已支付
                // With usetype "1" the status text is forced to "已完成", and confirm_goods must be
                // "2", not "1", to switch to review/delete. For example, confirm_goods "2" with
                // is_cmt "1" shows both the review and delete buttons, while confirm_goods "1"
                // still offers cancel.
                if ("1".equals(entity.getUsetype())) {
                    holder.textViewOrderState.setText("已完成");
                    // 已完成
                    if ("2".equals(entity.getConfirm_goods())) {
                        if ("1".equals(entity.getIs_cmt())) {
                            holder.buttonPay.setVisibility(View.VISIBLE);
                            holder.buttonPay.setText(R.string.order_review);
                        } else {
                            holder.buttonPay.setVisibility(View.GONE);
                        }
                        holder.buttonCancelOrDel.setText(R.string.order_delete);
                        holder.buttonCancelOrDel.setVisibility(View.VISIBLE);
                    } else { // 未完成 则有取消订单的按钮
                        holder.buttonCancelOrDel.setText(R.string.order_cancel);
                        holder.buttonCancelOrDel.setVisibility(View.VISIBLE);
                        holder.buttonPay.setVisibility(View.GONE);
                    }
                    holder.buttonRequestForReturn.setVisibility(View.GONE); // 已完成，不显示退货按钮
                    holder.buttonRequestForChange.setVisibility(View.GONE); // 已完成，不显示换货按钮
                } else {
                    // Paid orders: once shipped and received, review (only when is_cmt is "1") and
                    // delete; shipped but not received, confirm receipt plus return and exchange;
                    // not shipped, cancel only.
                    if ("1".equals(entity.getIssend())) { // 已发货
                        if ("1".equals(entity.getConfirm_goods())) { // 已收货
                            if ("1".equals(entity.getIs_cmt())) {
                                holder.buttonPay
                                        .setText(R.string.order_review);
                                holder.buttonPay.setVisibility(View.VISIBLE);
                            } else {
                                holder.buttonPay.setVisibility(View.GONE);
                            }

                            holder.buttonCancelOrDel
                                    .setText(R.string.order_delete);
                            holder.buttonCancelOrDel
                                    .setVisibility(View.VISIBLE); // 已收货后显示删除按钮
                            holder.buttonRequestForReturn
                                    .setVisibility(View.GONE);
                            holder.buttonRequestForChange
                                    .setVisibility(View.GONE);
                        } else { // 已发货未收货显示确认收货按钮
                            holder.buttonPay.setText(R.string.order_confirm);
                            holder.buttonPay.setVisibility(View.VISIBLE);

                            holder.buttonCancelOrDel.setVisibility(View.GONE); // 未收货不显示删除按钮
                            holder.buttonRequestForReturn
                                    .setVisibility(View.VISIBLE);
                            holder.buttonRequestForChange
                                    .setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.buttonCancelOrDel.setText(R.string.order_cancel);
                        holder.buttonCancelOrDel.setVisibility(View.VISIBLE);
                        holder.buttonPay.setVisibility(View.GONE);
                        holder.buttonRequestForReturn.setVisibility(View.GONE); // 未发货时退货等不显示
                        holder.buttonRequestForChange.setVisibility(View.GONE);
                    }
                }
            } else if ("3".equals(entity.getPaytype())) { // 货到付款
                // Every sub-branch below sets buttonPay's visibility again, so this line never
                // decides the final state.
                holder.buttonPay.setVisibility(View.VISIBLE);
                if ("1".equals(entity.getIssend())) { // 已发货但没收货的时候显示确认收货
                    if ("1".equals(entity.getConfirm_goods())) { // 已收货
                        if ("1".equals(entity.getIs_cmt())) {
                            holder.buttonPay.setText(R.string.order_review);
                            holder.buttonPay.setVisibility(View.VISIBLE);
                        } else {
                            holder.buttonPay.setVisibility(View.GONE);
                        }
                        holder.buttonCancelOrDel.setText(R.string.order_delete);
                        holder.buttonCancelOrDel.setVisibility(View.VISIBLE); // 已收货后显示删除按钮
                        holder.buttonRequestForReturn.setVisibility(View.GONE);
                        holder.buttonRequestForChange.setVisibility(View.GONE);
                    } else {
                        holder.buttonPay.setText(R.string.order_confirm);
                        holder.buttonPay.setVisibility(View.VISIBLE);

                        holder.buttonCancelOrDel.setVisibility(View.GONE); // 未收货不显示删除按钮
                        holder.buttonRequestForReturn
                                .setVisibility(View.VISIBLE);
                        holder.buttonRequestForChange
                                .setVisibility(View.VISIBLE);
                    }
                } else { // 还没发货
                    holder.buttonPay.setVisibility(View.GONE);
                    holder.buttonCancelOrDel.setText(R.string.order_cancel);
                    holder.buttonCancelOrDel.setVisibility(View.VISIBLE);
                    holder.buttonPay.setVisibility(View.GONE);
                    holder.buttonRequestForReturn.setVisibility(View.GONE); // 未发货时退货等不显示
                    holder.buttonRequestForChange.setVisibility(View.GONE);
                }
            } else { // 其他未付款只有去付款和删除按钮
                // Unpaid orders not paid on delivery offer pay and delete, but never cancel.
                holder.buttonPay.setVisibility(View.VISIBLE);
                holder.buttonPay.setText(R.string.order_pay);
                holder.buttonRequestForReturn.setVisibility(View.GONE);
                holder.buttonRequestForChange.setVisibility(View.GONE);
                holder.buttonCancelOrDel.setText(R.string.order_delete);
                holder.buttonCancelOrDel.setVisibility(View.VISIBLE);
            }
        } else { // 订单已取消或在退换流程中，只有已取消和已退款时显示删除按钮
            // Everything is hidden first, so codes other than "1" and "2" (refunding, under
            // review, exchanging and so on) end with no buttons and no button bar.
            holder.linearLayoutButtons.setVisibility(View.GONE);
            holder.buttonPay.setVisibility(View.GONE);
            holder.buttonRequestForChange.setVisibility(View.GONE);
            holder.buttonRequestForReturn.setVisibility(View.GONE);
            holder.buttonCancelOrDel.setVisibility(View.GONE);
            if ("1".equals(entity.getIscancel())
                    || "2".equals(entity.getIscancel())) {
                holder.buttonCancelOrDel.setVisibility(View.VISIBLE);
                holder.buttonCancelOrDel.setText(R.string.order_delete);
                holder.linearLayoutButtons.setVisibility(View.VISIBLE);
            }

        }
    }
}
