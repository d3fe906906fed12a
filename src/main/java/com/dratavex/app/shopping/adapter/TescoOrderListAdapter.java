/*
 * Turns a list of orders into one flat ListView sequence in which each order takes a header row,
 * one row per detail item and a footer row, and turns taps on those rows into order actions.
 * getCount, getItem, getItemViewType and orderAt all walk the same offset arithmetic over the
 * shared orders list, so getView can pick one of three layouts and bind the matching object.
 * Footer buttons and detail status labels carry their entity in view tags; onClick reads the tag
 * and the visible text and either navigates or shows a confirm or choice dialog whose listener
 * calls back into the adapter. Every server action goes through sendRequest with a request code,
 * and onRequestSuccess routes the response by that code to a handler that may change the list and
 * notifies the listeners.
 */
package com.dratavex.app.shopping.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.shopping.TescoOrderDetailsActivity;
import com.dratavex.app.shopping.TescoOrderPayActivity;
import com.dratavex.app.shopping.entity.InfoResponseEntity;
import com.dratavex.app.shopping.entity.TescoOrderDetailEnity;
import com.dratavex.app.shopping.entity.TescoOrderEnity;
import com.dratavex.app.shopping.entity.TescoOrderReceivingCommitEnity;
import com.dratavex.app.shopping.entity.TescoOrderRefundCommitEnity;
import com.dratavex.http.HttpRequest;
import com.dratavex.http.RequestCallback;
import com.dratavex.http.RequestManager;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.CryptoUtils;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.RsaUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.ViewCache;
import com.dratavex.widget.dialog.ListDialog;
import com.dratavex.widget.dialog.MessageDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表界面的适配器
 */
public class TescoOrderListAdapter extends BaseAdapter implements View.OnClickListener, RequestCallback {

    /**
     * 数据改变的回调
     */
    public interface DataChangedListener {

        /**
         * 数据改变
         */
        void onDataChanged();
    }

    /**
     * 订单操作结果的监听接口
     */
    public interface ActionResultListener {

        /**
         * 订单的操作回调
         *
         * @param isAll    操作结果的标识
         * @param position 被操作的条目的位置，没有对应位置时为{@link TescoOrderListAdapter#NO_POSITION}
         */
        void onActionResult(boolean isAll, int position);
    }

    /**
     * 没有对应位置时使用的位置值
     */
    public final int NO_POSITION = -1;
    /**
     * 有3个View设置，头、body、尾，分别是：<br>
     * {@link #viewTypeHeader}<br>
     * {@link #viewTypeContent}<br>
     * {@link #viewTypeFooter}
     */
    private final int viewTypeCount = 3;

    /**
     * 头部的View
     */
    private final int viewTypeHeader = 0;
    /**
     * 中间的部分，也就是body部分的View
     */
    private final int viewTypeContent = 1;
    /**
     * 尾部的View
     */
    private final int viewTypeFooter = 2;

    /**
     * Request codes serve both as HttpRequest request types and as case labels in
     * onRequestSuccess, so each must stay a distinct compile-time constant: delete 0, cancel 1,
     * return 4, exchange 5, receive 6, refund 7.
     */
    private final int codeDelete = 0;
    private final int codeCancel = 1;

    /**
     * codeReturn, codeExchange and codeRefund all lead to handleRefundResponse, so their values
     * only need to differ from the delete, cancel and receive codes.
     */
    private final int codeReturn = 4;

    private final int codeExchange = 5;

    /**
     * 退款申请
     */
    private final int codeRefund = 7;

    /**
     * Used both as the confirm-dialog code and as the request type for confirming receipt;
     * handleConfirmResponse treats mode "99" specially for it.
     */
    private final int codeReceive = 6;
    /**
     * 用于区分不同的界面，为"99"时确认收货成功后只回调位置
     */
    private final String mode;
    /**
     * 订单数据集合
     */
    private List<TescoOrderEnity> orders;

    /**
     * Must be an Activity, because openOrderDetail and sendRequest cast it; all string, dimension
     * and color lookups go through it as well.
     */
    private Context context;

    private LayoutInflater inflater;
    /**
     * Supplies the user id through getMid2, which every request appends to an empty string so it
     * is sent as text.
     */
    private UserPreferences session;

    /**
     * Optional; every response handler checks it for null before calling it.
     */
    private ActionResultListener listener;
    /**
     * Optional; only a successful delete and a confirm-receipt outside mode "99" call it, right
     * after the list changes.
     */
    private DataChangedListener callback;
    /**
     * Created on the first sendRequest and reused for every later request, with this adapter as
     * the response callback.
     */
    private RequestManager requestManager;

    /**
     * 构造方法
     *
     * @param orders  订单列表集合
     * @param context 上下文
     * @param mode    用于区分不同的界面
     */
    public TescoOrderListAdapter(List<TescoOrderEnity> orders, Context context, String mode) {
        // Assigned outside the try so the final field is definitely assigned on every path,
        // including when the catch runs.
        this.mode = mode;
        // A failure here is only logged and construction still completes; fields after the failing
        // step stay null. The adapter keeps the caller's list reference, so later removals change
        // that list too.
        try {
            this.orders = orders;
            this.context = context;
            inflater = LayoutInflater.from(context);
            session = UserPreferences.getInstance(context);
        } catch (Exception e) {
            LogUtils.error("this is TescoOrderListAdapter Exception", e.toString());
        }

    }

    @Override
    public int getCount() {
        // Each order contributes its detail rows plus one header and one footer; orders with 2 and
        // 3 details give 4 + 5 = 9 rows, and an order with no details still takes 2 rows.
        int count = 0;
        for (TescoOrderEnity order : orders) {
            // 2表示一个头和一个尾
            count += order.getDetail().size() + 2;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        if (position >= 0) {
            // offset is the first row of the current order; inside it, index 0 and numOfDetails +
            // 1 map to the order itself and 1..numOfDetails to detail index - 1. With orders of 2
            // and 3 details, position 6 gives index 6 in the first order, offset moves to 4, and
            // index 2 in the second returns its detail at 1.
            int offset = 0;
            for (TescoOrderEnity order : orders) {
                int numOfDetails = order.getDetail().size();
                int index = position - offset;
                // 在头部或尾部
                if (index == 0 || (index == numOfDetails + 1)) {
                    return order;
                } else if (index < numOfDetails + 1) {
                    return order.getDetail().get(index - 1);
                }
                offset += numOfDetails + 2;
            }
        }
        // Negative positions and positions past the last footer give null, which the bind methods
        // skip through their instanceof checks.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just row positions, so they shift when an order is removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // ListView keeps one recycle pool per view type, so the three type constants must stay
        // within 0..2 and match this count.
        return this.viewTypeCount;
    }

    @Override
    public int getItemViewType(int position) {
        int offset = 0;
        // Starts as header, so a negative or out-of-range position reports the header type.
        int viewType = viewTypeHeader;
        if (position >= 0) {
            for (TescoOrderEnity order : orders) {
                int numOfDetails = order.getDetail().size();
                // The branches mirror getItem: header at index 0, footer at numOfDetails + 1,
                // content between; they must stay in step so the inflated layout matches the
                // object bound to it.
                int index = position - offset;
                if (index == 0) {
                    // 在头
                    viewType = viewTypeHeader;
                    break;
                } else if (index == numOfDetails + 1) {
                    // 在尾部
                    viewType = viewTypeFooter;
                    break;
                } else if (index < numOfDetails + 1) {
                    // 在body部分
                    viewType = viewTypeContent;
                    break;
                }
                offset += numOfDetails + 2;
            }
        }
        return viewType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        View view = convertView;
        // Inflates only when there is nothing to recycle; a recycled view keeps listeners, tags,
        // text and visibility from its previous row, which the bind methods overwrite.
        if (view == null) {
            switch (type) {
                case viewTypeHeader:
                    view = inflater.inflate(R.layout.item_tesco_order_list_head, parent, false);
                    break;
                case viewTypeContent:
                    view = inflater.inflate(R.layout.item_tesco_order_list_content, parent, false);
                    break;
                case viewTypeFooter:
                    view = inflater.inflate(R.layout.item_tesco_order_list_foot, parent, false);
                    break;
            }
        }
        // Binding runs for new and recycled views alike, and each bind method looks the item up
        // again by position.
        switch (type) {
            case viewTypeHeader:
                bindHeader(position, view);
                break;
            case viewTypeContent:
                bindContent(position, view);
                break;
            case viewTypeFooter:
                bindFooter(position, view);
                break;
        }
        return view;
    }

    /**
     * 设置头部的数据并显示
     *
     * @param position 当前显示的position
     * @param view     当前的显示View
     */
    private void bindHeader(int position, View view) {
        // The instanceof check also skips binding when getItem returns null or a detail.
        Object object = getItem(position);
        if (object instanceof TescoOrderEnity) {
            TescoOrderEnity data = (TescoOrderEnity) object;
            String storeName = data.getShop_name();
            String imgUrl = data.getShop_logo();
            String stateStr = data.getStatus();

            TextView tvStoreName = (TextView) ViewCache.findViewCached(view, R.id.tv_storeName);
            TextView tvState = (TextView) ViewCache.findViewCached(view, R.id.tv_orderState);
            ImageView ivStoreImg = (ImageView) ViewCache.findViewCached(view, R.id.iv_storeImg);

            tvStoreName.setText(storeName);
            ImageLoader2.getInstance().display(ivStoreImg, UrlData.SERVER_IMAGE_URL + imgUrl);
            // The status must be non-null because equals is called on it. Codes other than 0, 1,
            // 2, 3, 4 and 8 show an empty label, which also clears text left by a recycled row.
            String orderState = "";
            if (stateStr.equals("0")) {
                orderState = context.getString(R.string.wait_to_pay);
            } else if (stateStr.equals("2")) {
                orderState = context.getString(R.string.order_tab2);
            } else if (stateStr.equals("3")) {
                orderState = context.getString(R.string.done2);
            } else if (stateStr.equals("1")) {
                orderState = context.getString(R.string.shopping_succeed);
            } else if (stateStr.equals("8") || stateStr.equals("4")) {
                orderState = context.getString(R.string.fack_of);
            }
            tvState.setText(orderState);
            RelativeLayout layoutStore = (RelativeLayout) ViewCache.findViewCached(view, R.id.rl_store);
            // The store row carries the whole order as its tag, which onClick passes to
            // openOrderDetail.
            layoutStore.setOnClickListener(this);
            layoutStore.setTag(data);
        }
    }

    /**
     * 设置body的数据
     *
     * @param position 当前显示的position
     * @param view     当前的显示View
     */
    private void bindContent(int position, View view) {
        Object object = getItem(position);
        if (object instanceof TescoOrderDetailEnity) {
            TescoOrderDetailEnity detail = (TescoOrderDetailEnity) object;
            String des = detail.getGoods_name();
            String imgUrl = detail.getThumbnail_url();
            String price = detail.getPrice();
            String num = detail.getNum();
            detail.getScore();

            ImageView ivGoods = (ImageView) ViewCache.findViewCached(view, R.id.imageView_bought);
            TextView tvDes = (TextView) ViewCache.findViewCached(view, R.id.textView_des);
            TextView tvPrice = (TextView) ViewCache.findViewCached(view, R.id.textView_price);
            TextView tvNum = (TextView) ViewCache.findViewCached(view, R.id.textView_num);
            TextView tvStatus = (TextView) ViewCache.findViewCached(view, R.id.tv_status);
            ImageView ivGou = (ImageView) ViewCache.findViewCached(view, R.id.iv_is_gou);

            ImageLoader2.getInstance().display(ivGoods, UrlData.SERVER_IMAGE_URL + imgUrl);
            tvDes.setText(des);
            tvNum.setText("x" + num);
            tvPrice.setText(context.getString(R.string.yuan) + price);
            // The detail's status decides whether the label becomes a tappable button or plain
            // text.
            updateRefundStatus(detail.getStatus(), tvStatus);
            tvStatus.setOnClickListener(this);
            // The label carries the detail as its default tag and the row position under
            // view_tag_first; onClick reads both and unboxes the position, so both tags must be
            // set together.
            tvStatus.setTag(detail);
            tvStatus.setTag(R.id.view_tag_first, position);

            // Buy type "1" shows the marker image and any other value hides it, which also resets
            // recycled rows; the buy type must be non-null.
            if (detail.getBuy_type().equals("1")) {
                ivGou.isShown();
                ivGou.setVisibility(View.VISIBLE);
            } else {
                ivGou.setVisibility(View.GONE);
            }
            // Keeps only the first part of the SKU value, cutting at an ASCII comma and then at a
            // full-width comma; for example "红色,XL" and "红色，XL" both become "红色", and a value
            // without commas is shown whole.
            String sku_type = detail.getSku_value();
            if (sku_type.contains(",")) {
                sku_type = sku_type.substring(0, sku_type.indexOf(","));
            }
            if (sku_type.contains("，")) {
                sku_type = sku_type.substring(0, sku_type.indexOf("，"));
            }
            ((TextView) ViewCache.findViewCached(view, R.id.tv_good_type)).setText(sku_type);

            RelativeLayout parent = (RelativeLayout) ViewCache.findViewCached(view, R.id.rl_parent);
            parent.setOnClickListener(this);
            // Tagging the row with its enclosing order lets a tap on any item open that order's
            // detail.
            parent.setTag(orderAt(position));
        }
    }

    /**
     * 设置尾部的数据并带有动作按钮
     *
     * @param position 当前显示的position
     * @param view     当前的显示View
     */
    private void bindFooter(int position, View view) {
        Object object = getItem(position);
        if (object instanceof TescoOrderEnity) {
            TescoOrderEnity order = (TescoOrderEnity) object;
            int detailSize = order.getDetail().size();
            String freight = order.getFreight();
            String price = order.getPayprice();

            TextView tvCount = (TextView) ViewCache.findViewCached(view, R.id.tv_totalNum);
            TextView tvFreight = (TextView) ViewCache.findViewCached(view, R.id.tv_freight);
            TextView tvPrice = (TextView) ViewCache.findViewCached(view, R.id.tv_totalPay);
            Button actionReturn = (Button) ViewCache.findViewCached(view, R.id.bt_requestForReturn);
            Button actionCancel = (Button) ViewCache.findViewCached(view, R.id.bt_cancelOrder);
            Button actionPay = (Button) ViewCache.findViewCached(view, R.id.bt_pay);
            // The count shown is the number of detail items, passed as text into the total_num
            // format string.
            tvCount.setText(String.format(this.context.getResources().getString(R.string.total_num), detailSize + ""));

            String freightStr = context.getString(R.string.freight_charge);
            String yuan = context.getString(R.string.yuan);
            tvFreight.setText(freightStr + ":" + yuan + freight);
            tvPrice.setText(context.getString(R.string.should_pay) + yuan + price);
            String isComment = order.getCan_cmt();
            String orderState = order.getStatus();
            View buttons = ViewCache.findViewCached(view, R.id.rl_buttons_parent);
            // Status "1" hides the whole button area; every other status shows it and lets
            // updateButtons decide each button.
            if (orderState.equals("1")) {
                // 表示完成，那么就应该隐藏这个"尾"的Button部分
                buttons.setVisibility(View.GONE);
            } else {
                buttons.setVisibility(View.VISIBLE);
                updateButtons(isComment, orderState, actionPay, actionCancel, actionReturn);
                actionPay.setOnClickListener(this);
                actionCancel.setOnClickListener(this);
                actionReturn.setOnClickListener(this);
                // Stores the footer row position on the order so handleCancelResponse can report
                // that position to the listener when the response arrives.
                order.setCurrPositon(position);
                // All three buttons share the order as tag; onClick tells the actions apart by the
                // button text, not by which button was pressed.
                actionPay.setTag(order);
                actionCancel.setTag(order);
                actionReturn.setTag(order);
            }
        }
    }

    /**
     * 根据{@code position}去获取对应的{@link TescoOrderEnity}<br>
     * 主要用于从{@link #bindContent(int, View)}中解析到父节点
     *
     * @param position 当前显示的position
     * @return 一个订单的实体类
     */
    private TescoOrderEnity orderAt(int position) {
        // Same walk as getItem, but header, detail and footer rows all return the enclosing order,
        // since any index up to numOfDetails + 1 belongs to it. A negative position or one past
        // the end gives a new empty order instead of null.
        if (position >= 0) {
            int offset = 0;
            for (TescoOrderEnity order : orders) {
                int numOfDetails = order.getDetail().size();
                int index = position - offset;
                if (index == 0 || index == numOfDetails + 1 || index < numOfDetails + 1) {
                    return order;
                }
                offset += numOfDetails + 2;
            }
            return new TescoOrderEnity();
        } else {
            return new TescoOrderEnity();
        }
    }

    /**
     * 更新尾部中的按钮状态
     *
     * @param isComment   是否可以评价<br>
     *                    <dl>
     *                    <dt>0</dt>
     *                    <dd>代表不可以评价</dd>
     *                    <dt>1</dt>
     *                    <dd>代表可以评价</dd>
     *                    </dl>
     * @param orderState  订单的状态码<br>
     *                    <dl>
     *                    <dt>0</dt>
     *                    <dd>代表未支付</dd>
     *                    <dt>1</dt>
     *                    <dd>代表交易成功</dd>
     *                    <dt>2</dt>
     *                    <dd>代表商家已发货</dd>
     *                    <dt>3</dt>
     *                    <dd>代表交易完成</dd>
     *                    <dt>4</dt>
     *                    <dd>代表交易失败</dd>
     *                    <dt>8</dt>
     *                    <dd>代表交易失败</dd>
     *                    </dl>
     * @param actionPay   支付按钮的引用
     * @param actionCance 取消订单按钮的引用
     * @param actionRefun 退款按钮的引用
     */
    private void updateButtons(String isComment, String orderState, Button actionPay, Button actionCance, Button actionRefun) {
        // The pay and cancel buttons are reused for several actions by changing their text, and
        // handleOrderAction maps the text back, so the labels set here must use the same string
        // resources. Status 0 offers pay and cancel, 2 confirm receipt, 3 delete plus review when
        // can_cmt is "1", and 4 and 8 delete only.
        if (orderState.equals("0")) {
            // 待付款
            actionPay.setVisibility(View.VISIBLE);
            actionPay.setText(context.getString(R.string.now_pay));
            actionCance.setVisibility(View.VISIBLE);
            actionCance.setText(context.getString(R.string.cancel_order));
            actionRefun.setVisibility(View.GONE);
        } else if (orderState.equals("3")) {
            // 交易完成
            if (isComment.equals("1")) {
                // 可评价
                actionPay.setVisibility(View.VISIBLE);
                actionPay.setText(context.getString(R.string.order_review));
            } else {
                // 不可评价
                actionPay.setVisibility(View.GONE);
            }
            actionCance.setVisibility(View.VISIBLE);
            actionCance.setText(context.getString(R.string.delete_order));
            actionRefun.setVisibility(View.GONE);
        } else if (orderState.equals("1")) {
            actionPay.setVisibility(View.GONE);
            actionCance.setVisibility(View.GONE);
            actionRefun.setVisibility(View.GONE);
        } else if (orderState.equals("2")) {
            // 2表示商家已经发货了
            actionPay.setVisibility(View.VISIBLE);// 确认收货
            actionCance.setVisibility(View.GONE);
            actionRefun.setVisibility(View.GONE);
            actionPay.setText(context.getString(R.string.confirm_receipt));
        } else if (orderState.equals("4")) {
            // 交易失败
            actionPay.setVisibility(View.GONE);
            actionRefun.setVisibility(View.GONE);
            actionCance.setVisibility(View.VISIBLE);
            actionCance.setText(context.getString(R.string.delete_order));
        } else if (orderState.equals("8")) {
            // 交易失败
            actionPay.setVisibility(View.GONE);
            actionRefun.setVisibility(View.GONE);
            actionCance.setVisibility(View.VISIBLE);
            actionCance.setText(context.getString(R.string.delete_order));
        }
    }

    /**
     * 将状态{@code statusCode}转换并显示在{@code tvStatus}上
     *
     * @param statusCode 状态码
     * @param tvStatus   需要显示状态的TextView
     */
    private void updateRefundStatus(String statusCode, TextView tvStatus) {
        // Statuses 0, 8 and 3 hide the label; 1 and 2 make it a gray tappable button of the
        // marge_80 width; every other status shows plain text.
        if (statusCode.equals("0") || statusCode.equals("8") || statusCode.equals("3")) {
            tvStatus.setVisibility(View.GONE);
        } else {
            tvStatus.setVisibility(View.VISIBLE);
            // Each branch sets width, background and clickability, and the params are set back on
            // the view so the width takes effect, because a recycled label may still carry the
            // other style.
            ViewGroup.LayoutParams params = tvStatus.getLayoutParams();
            if (statusCode.equals("1")) {
                // 申请退款
                tvStatus.setText(context.getString(R.string.application_for_drawback));
                tvStatus.setBackgroundResource(R.drawable.selector_common_gray);
                tvStatus.setClickable(true);
                params.width = context.getResources().getDimensionPixelSize(R.dimen.marge_80);
                tvStatus.setLayoutParams(params);
            } else if (statusCode.equals("2")) {
                // 申请退换货
                tvStatus.setText(context.getString(R.string.to_apply_for_returm));
                tvStatus.setBackgroundResource(R.drawable.selector_common_gray);
                tvStatus.setClickable(true);
                params.width = context.getResources().getDimensionPixelSize(R.dimen.marge_80);
                tvStatus.setLayoutParams(params);
            } else {
                if (statusCode.equals("4")) {
                    tvStatus.setText(context.getString(R.string.to_be_the_seller_agrees_to_return));
                } else if (statusCode.equals("5")) {
                    tvStatus.setText(context.getString(R.string.to_be_the_seller_agrees_to_exchange));
                } else if (statusCode.equals("6")) {
                    tvStatus.setText(context.getString(R.string.to_be_the_seller_agrees_to_refund));
                } else if (statusCode.equals("7")) {
                    tvStatus.setText(context.getString(R.string.to_the_seller_a_refund));
                } else if (statusCode.equals("12")) {
                    tvStatus.setText(context.getString(R.string.has_refused_to_return));
                } else if (statusCode.equals("13")) {
                    tvStatus.setText(context.getString(R.string.has_refused_to_a_refund));
                } else if (statusCode.equals("9")) {
                    tvStatus.setText(context.getString(R.string.have_to_return));
                } else if (statusCode.equals("10")) {
                    tvStatus.setText(context.getString(R.string.have_a_replacement));
                } else if (statusCode.equals("11")) {
                    tvStatus.setText(context.getString(R.string.already_pay_back));
                } else if (statusCode.equals("15")) {
                    // These branches pass the resource id straight to setText, which resolves it
                    // the same way getString does.
                    tvStatus.setText(R.string.has_refused_to_exchange);
                } else if (statusCode.equals("41")) {
                    tvStatus.setText(R.string.has_returned_wait_refund);
                } else if (statusCode.equals("42")) {
                    tvStatus.setText(R.string.has_returned_has_refund);
                } else {
                    tvStatus.setText("");
                }
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                tvStatus.setLayoutParams(params);
                tvStatus.setClickable(false);
                tvStatus.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // One listener serves every tappable view: the view id selects the action and the payload
        // comes from the tag set while binding.
        switch (v.getId()) {
            case R.id.bt_cancelOrder:
            case R.id.bt_pay:
            case R.id.bt_requestForReturn:
                TescoOrderEnity data = (TescoOrderEnity) v.getTag();
                // The button text chooses the action, so the same pay button leads to payment,
                // review or receipt confirmation depending on what updateButtons wrote on it.
                String btText = ((Button) v).getText().toString().trim();
                handleOrderAction(data, btText);
                break;
            case R.id.tv_status:
                TextView tvStatus = (TextView) v;
                // The label text, not the status code, selects the refund flow in
                // handleRefundType.
                String status = tvStatus.getText().toString();
                TescoOrderDetailEnity detail = (TescoOrderDetailEnity) tvStatus.getTag();
                // The unboxing relies on bindContent having stored the Integer position tag on
                // this label.
                int position = (Integer) tvStatus.getTag(R.id.view_tag_first);
                handleRefundType(status, detail, position);
                break;
            case R.id.rl_parent:
                TescoOrderEnity order = (TescoOrderEnity) v.getTag();
                openOrderDetail(order);
                break;
            case R.id.rl_store:
                TescoOrderEnity storeOrder = (TescoOrderEnity) v.getTag();
                openOrderDetail(storeOrder);
                break;
        }
    }

    /**
     * 动作的选择
     *
     * @param status 订单的状态码
     * @param detail 需要操作的实体类
     */
    private void handleRefundType(String status, TescoOrderDetailEnity detail, int position) {
        // Matches the label against the two clickable texts written by updateRefundStatus;
        // informational texts match neither, so nothing happens for them.
        String apply = context.getString(R.string.to_apply_for_returm);
        String drawback = context.getString(R.string.application_for_drawback);
        if (status.equals(apply)) {
            // 申请退换货
            ArrayList<String> items = new ArrayList<>();
            String applyReplace = context.getString(R.string.to_apply_for_a_replacement);
            String applyReturn = context.getString(R.string.seles_return_apply_for);
            // Items are return, replacement and cancel; ReturnChoiceListener gets the return and
            // replacement labels to compare, so choosing cancel sends no request.
            items.add(applyReturn);
            items.add(applyReplace);
            items.add(context.getString(R.string.cancel));
            ListDialog dialog = new ListDialog(context, items);
            dialog.setMessage(R.string.alter_the_filing_of_sellers_agree);
            dialog.setTitle(R.string.to_apply_for_returm);
            dialog.setItemSelectListener(new ReturnChoiceListener(this, applyReplace, detail, position, applyReturn));
            dialog.show();
        } else if (status.equals(drawback)) {
            showDrawbackDialog(detail, position);
        }
    }

    /**
     * 显示提示是否退款的Dialog
     *
     * @param detail {@link TescoOrderDetailEnity}
     */
    private void showDrawbackDialog(TescoOrderDetailEnity detail, int position) {
        // Confirming goes through DrawbackDialogListener, which submits refund type "6" with
        // request code 7; cancelling sends nothing.
        MessageDialog dialog = new MessageDialog(context);
        dialog.setTitle(R.string.application_for_drawback);
        dialog.setMessage(R.string.alter_the_filing_of_sellers_agree);
        dialog.setButtons(R.string.cancel, R.string.confirm, new DrawbackDialogListener(this, detail, position));
        dialog.build().show();
    }

    /**
     * 打开订单详情的界面
     *
     * @param order {@link TescoOrderEnity}
     */
    private void openOrderDetail(TescoOrderEnity order) {
        // A blank cid skips navigation; otherwise the detail screen is started for result with
        // request code 1, which needs the context to be an Activity.
        String orderId = order.getCid();
        if (!CommonUtils.isBlank(orderId)) {
            Intent intent = new Intent(context, TescoOrderDetailsActivity.class);
            intent.putExtra("cid", orderId);
            ((Activity) context).startActivityForResult(intent, 1);
        }
    }

    /**
     * 打开支付界面
     *
     * @param order {@link TescoOrderEnity}
     */
    private void openPayPage(TescoOrderEnity order) {
        // Passes the cid as "pid" together with the payable price, score and time limit.
        Intent intent = new Intent(context, TescoOrderPayActivity.class);
        intent.putExtra("pid", order.getCid());
        intent.putExtra("pay_price", order.getPayprice());
        intent.putExtra("score", order.getScore());
        intent.putExtra("stime", order.getLimit_time());
        // voucher_price must parse as a number, and a null or non-numeric value throws here. A
        // value above zero sets the DATA_KEY flag: "5.00" gives true, while "0" gives false.
        if (Double.parseDouble(order.getVoucher_price()) > 0) {
            intent.putExtra("DATA_KEY", true);
        } else {
            intent.putExtra("DATA_KEY", false);
        }
        context.startActivity(intent);
    }

    /**
     * 处理动作的事件
     *
     * @param currData 当前的订单
     * @param actionBT 动作的Button的文本值
     */
    private void handleOrderAction(TescoOrderEnity currData, String actionBT) {
        // Compares actionBT with the same string resources that updateButtons writes; text that
        // matches none of them does nothing.
        String cancelOrder = context.getString(R.string.cancel_order);
        String deleteOrder = context.getString(R.string.delete_order);
        String confirmReceipt = context.getString(R.string.confirm_receipt);

        String nowPay = context.getString(R.string.now_pay);
        String orderEvaluation = context.getString(R.string.order_review);
        if (cancelOrder.equals(actionBT)) {
            // 取消订单
            String promptMsg = context.getString(R.string.sure_to_cancel);
            // Cancel, delete and receipt confirmation go through a confirm dialog carrying the
            // request code and order, while pay and review act at once.
            showConfirmDialog(promptMsg, codeCancel, currData);
        } else if (deleteOrder.equals(actionBT)) {
            // 删除订单
            String promptMsg = context.getString(R.string.sure_to_delete);
            showConfirmDialog(promptMsg, codeDelete, currData);
        } else if (confirmReceipt.equals(actionBT)) {
            // 确认收货
            String promptMsg = context.getString(R.string.sure_receiving);
            showConfirmDialog(promptMsg, codeReceive, currData);
        } else if (nowPay.equals(actionBT)) {
            // 立即支付
            openPayPage(currData);
        } else if (orderEvaluation.equals(actionBT)) {
            // 订单评价
            openOrderDetail(currData);
        }
    }

    /**
     * 显示一个提示的对话框
     *
     * @param promptMsg 提示的语句
     * @param code      这个Code是区分是{@link #deleteOrder(TescoOrderEnity)}、
     *                  {@link #cancelOrder(TescoOrderEnity)}还是{@link #confirmReceiving(TescoOrderEnity)}<br>
     *                  其值为{@link #codeDelete}、{@link #codeCancel}或{@link #codeReceive}
     * @param currData  当前需要操作的数据
     */
    private void showConfirmDialog(String promptMsg, int code, TescoOrderEnity currData) {
        // The confirm button's handler gets this adapter, the request code and the order; the
        // cancel button is given no handler here.
        MessageDialog dialog = new MessageDialog(context, R.style.CustomDialog);
        dialog.setTitle(R.string.title_tip);
        dialog.setMessage(promptMsg);
        dialog.setButtons(R.string.cancel, R.string.confirm, new OrderActionListener(this, code, currData));
        dialog.build().show();
    }

    /**
     * 执行确认收货
     *
     * @param data 当前条目的数据实体类
     */
    final void confirmReceiving(TescoOrderEnity data) {
        // Builds a JSON body from cid and mid, encrypts it with CryptoUtils, encrypts that result
        // with the RSA public key from resources and URI-encodes it as "token"; the plain JSON
        // goes along as "data".
        String cid = data.getCid();
        String mid = session.getMid2() + "";

        TescoOrderReceivingCommitEnity commitEnity = new TescoOrderReceivingCommitEnity(cid, mid);
        String json = JsonUtils.objectToJson(commitEnity);
        String tempStr = CryptoUtils.encrypt(json);
        // URI-encoding comes last so reserved characters in the encrypted text are escaped before
        // the text is put into the parameters.
        tempStr = Uri.encode(RsaUtils.encryptWithPublicKey(context.getString(R.string.rsa_public_key), tempStr));
        RequestParams params = HttpRequestHelper.getUserParams(context);
        params.put("token", tempStr);
        params.put("data", json);
        // The whole order travels with the request so handleConfirmResponse can remove it from the
        // list or report its footer position.
        sendRequest(UrlData.URL_TESCO_CONFIRM_RECEIVING, codeReceive, data, params);
    }

    /**
     * 删除一条订单
     *
     * @param data 当前条目的数据实体类
     */
    final void deleteOrder(TescoOrderEnity data) {
        // Delete and cancel send cid and mid as plain parameters on top of the user parameters,
        // without the token used by confirmReceiving and submitRefund.
        RequestParams params = HttpRequestHelper.getUserParams(context);
        params.put("cid", data.getCid());
        params.put("mid", session.getMid2() + "");
        sendRequest(UrlData.URL_TESCO_DELECT_ORDER, codeDelete, data, params);
    }

    /**
     * 取消订单
     *
     * @param data 当前条目的数据实体类
     */
    final void cancelOrder(TescoOrderEnity data) {
        // Same parameters as deleteOrder; only the URL and the request code differ.
        RequestParams params = HttpRequestHelper.getUserParams(context);
        params.put("cid", data.getCid());
        params.put("mid", session.getMid2() + "");
        sendRequest(UrlData.URL_TESCO_CANCEL_ORDER, codeCancel, data, params);
    }

    /**
     * 发起订单的退货、换货或退款申请
     *
     * @param type        申请的类型：4 退货，5 换货，6 退款
     * @param detail      当前条目的数据实体类
     * @param requestCode 返回结果时对应的code
     * @param pos         当前条目的位置
     */
    void submitRefund(String type, TescoOrderDetailEnity detail, int requestCode, int pos) {
        // The refund request is keyed by the detail's own id, not by the order cid.
        String orderId = detail.getId();
        String mid = session.getMid2() + "";

        // Same JSON, encrypt, RSA and URI-encode sequence as confirmReceiving, with the refund
        // type added to the body.
        TescoOrderRefundCommitEnity commitEnity = new TescoOrderRefundCommitEnity(orderId, mid, type);
        String json = JsonUtils.objectToJson(commitEnity);
        String tempStr = CryptoUtils.encrypt(json);
        tempStr = Uri.encode(RsaUtils.encryptWithPublicKey(context.getString(R.string.rsa_public_key), tempStr));
        RequestParams params = HttpRequestHelper.getUserParams(context);
        params.put("token", tempStr);
        params.put("data", json);
        // A fresh order carries only the row position into the request bundle;
        // handleRefundResponse reads nothing else from it.
        TescoOrderEnity order = new TescoOrderEnity();
        order.setCurrPositon(pos);
        sendRequest(UrlData.URL_TESCO_ORDER_REFUND, requestCode, order, params);
    }

    /**
     * 发送一个请求
     *
     * @param url             请求的地址
     * @param requestCode     返回结果时对应的code
     * @param data            当前数据的封装实体类
     * @param requestParamMap 请求的参数
     */
    private void sendRequest(String url, int requestCode, TescoOrderEnity data, RequestParams requestParamMap) {
        // The request code becomes the request type and the order goes into a Bundle under
        // "DATA_KEY", so onRequestSuccess can read both back to pick the handler and the order;
        // putParcelable requires TescoOrderEnity to be Parcelable.
        HttpRequest request = new HttpRequest(url, requestParamMap);
        request.setRequestType(requestCode);
        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA_KEY", data);
        request.setBundle(bundle);
        // Created lazily on the first request by casting the context to Activity, then shared by
        // all later requests.
        if (requestManager == null) {
            requestManager = new RequestManager((Activity) context, this);
        }
        requestManager.execute(request);
    }


    @Override
    public void onRequestSuccess(HttpRequest httpRequest, String response) {
        // Request codes missing from the switch below are ignored.
        int requestCode = httpRequest.getRequestType();
        Bundle bundle = httpRequest.getBundle();
        switch (requestCode) {
            case codeDelete:
                handleDeleteResponse(response, bundle);
                break;
            case codeCancel:
                handleCancelResponse(response, bundle);
                break;
            case codeReceive:
                handleConfirmResponse(response, bundle);
                break;
            case codeReturn:
            case codeExchange:
            case codeRefund:
                handleRefundResponse(response, bundle);
                break;
        }
    }

    /**
     * 处理确认收货的回调
     *
     * @param response 服务器返回的数据
     * @param bundle   存储有参数数据的Bundle
     */
    private void handleConfirmResponse(String response, Bundle bundle) {
        // A null entity from getInstance produces neither a data change nor a toast. Only status
        // "200" changes anything, but the server's info text is toasted for other statuses too.
        InfoResponseEntity entity = InfoResponseEntity.getInstance(response);
        if (entity != null) {
            if (entity.getStatus().equals("200")) {
                TescoOrderEnity data = bundle.getParcelable("DATA_KEY");
                // In mode "99" the listener gets isAll true and the footer position, and the
                // method returns before any removal and before the toast. Without a listener, mode
                // "99" falls through to the normal removal.
                if (mode.equals("99") && listener != null) {
                    // 只回调位置，不提示
                    listener.onActionResult(true, data.getCurrPositon());
                    return;
                }
                // List.remove matches by equals, so the order read back from the bundle must equal
                // the one in the list for its rows to disappear.
                orders.remove(data);
                notifyDataSetChanged();
                if (callback != null) {
                    callback.onDataChanged();
                }
                if (listener != null) {
                    listener.onActionResult(false, NO_POSITION);
                }
            }
            ToastUtils.showToast(context, entity.getInfo());
        }
    }

    /**
     * 处理{@link #codeReturn}、{@link #codeExchange}、{@link #codeRefund}
     *
     * @param response 服务器返回的数据
     * @param bundle   存储有参数数据的Bundle
     */
    private void handleRefundResponse(String response, Bundle bundle) {
        // Reports isAll true with the row position carried in the bundle; the list itself is left
        // unchanged here.
        InfoResponseEntity entity = InfoResponseEntity.getInstance(response);
        if (entity != null) {
            if (entity.getStatus().equals("200")) {
                TescoOrderEnity data = bundle.getParcelable("DATA_KEY");
                int pos = data.getCurrPositon();
                if (listener != null) {
                    listener.onActionResult(true, pos);
                }
            }
            ToastUtils.showToast(context, entity.getInfo());
        }
    }

    /**
     * 处理删除的反馈
     *
     * @param response 从服务器上请求的反馈数据
     * @param bundle   存储有参数数据的Bundle
     */
    private void handleDeleteResponse(String response, Bundle bundle) {
        InfoResponseEntity entity = InfoResponseEntity.getInstance(response);
        if (entity != null) {
            if (entity.getStatus().equals("200")) {
                TescoOrderEnity data = bundle.getParcelable("DATA_KEY");
                // After the removal, isAll is true only when no orders remain; for example,
                // deleting the only order reports true.
                orders.remove(data);
                notifyDataSetChanged();
                if (callback != null) {
                    callback.onDataChanged();
                }
                if (listener != null) {
                    listener.onActionResult(orders.isEmpty(), NO_POSITION);
                }
            }
            ToastUtils.showToast(context, entity.getInfo());
        }
    }

    /**
     * 处理取消的反馈
     *
     * @param response 从服务器上请求的反馈数据
     * @param bundle   存储有参数数据的Bundle
     */
    private void handleCancelResponse(String response, Bundle bundle) {
        // On success the listener is called twice in a row: first with isAll true and the footer
        // position stored by bindFooter, then with false and NO_POSITION. The list is not changed
        // here.
        InfoResponseEntity entity = InfoResponseEntity.getInstance(response);
        if (entity != null) {
            if (entity.getStatus().equals("200")) {
                TescoOrderEnity data = bundle.getParcelable("DATA_KEY");
                int pos = data.getCurrPositon();
                if (listener != null) {
                    listener.onActionResult(true, pos);
                }
                if (listener != null) {
                    listener.onActionResult(false, NO_POSITION);
                }
            }
            ToastUtils.showToast(context, entity.getInfo());
        }
    }

    @Override
    public void onRequestFailed(HttpRequest httpRequest, String response) {

    }

    /**
     * 设置{@link ActionResultListener}用于监听结果
     *
     * @param listener {@link ActionResultListener}
     */
    public void setListener(ActionResultListener listener) {
        // Handlers read the field when a response arrives, so a listener set after a request was
        // sent still receives that request's result.
        this.listener = listener;
    }

    /**
     * 设置{@link DataChangedListener}用于监听数据发送改变
     *
     * @param callback {@link DataChangedListener}
     */
    public void setCallback(DataChangedListener callback) {
        // Read only after a successful change to the list, so it may be set or replaced at any
        // time.
        this.callback = callback;
    }
}
