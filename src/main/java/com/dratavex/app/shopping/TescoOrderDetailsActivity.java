/*
 * Shows one shop order. It fetches the order for the cid passed in the intent, then fills a list
 * header, one row per goods item and a footer from the reply, and offers pay, cancel,
 * confirm-receipt, delete, review and refund actions according to the order status. Every server
 * call goes through sendRequest with a request code, and onRequestSuccess routes each reply back
 * by that code. Successful changes reload the details and set isRefresh, which is returned to the
 * caller on back or after deletion. Button clicks are resolved by comparing a button's current
 * text with string resources, so the labels set in updateButtons and updateRefundStatus decide
 * what a tap does. A countdown timer runs while an unpaid order has a time limit.
 */
package com.dratavex.app.shopping;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.shopping.entity.InfoResponseEntity;
import com.dratavex.app.shopping.entity.TescoOrderDetailsEntity;
import com.dratavex.app.shopping.entity.TescoOrderDetailsGoodsEntiy;
import com.dratavex.app.shopping.entity.TescoOrderDetailsParseEnity;
import com.dratavex.app.shopping.entity.TescoOrderReceivingCommitEnity;
import com.dratavex.app.shopping.entity.TescoOrderRefundCommitEnity;
import com.dratavex.http.HttpRequest;
import com.dratavex.http.RequestCallback;
import com.dratavex.http.RequestManager;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.AbstractCountDownTimer;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.CryptoUtils;
import com.dratavex.utils.DateUtils2;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.OrderTextUtils;
import com.dratavex.utils.RsaUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.CircularImage;
import com.dratavex.utils.adapter.BaseListAdapter;
import com.dratavex.widget.dialog.ListDialog;
import com.dratavex.widget.dialog.MessageDialog;
import com.loopj.android.http.RequestParams;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TescoOrderDetailsActivity extends BaseActivity implements RequestCallback {
    private Activity activity;
    @Bind(R.id.lv_order)
    ListView lvOrder;
    private CircularImage civShop;
    private TextView tvStatus, tvShopName, tvTotalPrice, tvFreight, tvUseVoucher, tvUseScore, tvActualPay;
    private TextView tvPhone, tvName, tvAddress, tvExpressCompany, tvExpressNum;
    private TextView tvGoodsNum, tvGoodsFreight, tvGoodsTotalPay, tvOrderNum, tvOrderTime;
    private RelativeLayout rlExpressCompany;
    /**
     * Backs the goods adapter. It is cleared and refilled on each reload, never replaced, so the
     * adapter built once on it keeps seeing current data.
     */
    private List<TescoOrderDetailsGoodsEntiy> goodsList;
    private BaseListAdapter<TescoOrderDetailsGoodsEntiy> goodsAdapter;
    private RequestManager requestManager;
    private MessageDialog dialog;
    /**
     * Set once any change made here succeeds. It is returned to the caller as the isRefresh extra.
     */
    boolean isRefresh;
    /**
     * Null until the first successful details reply. The action methods read it, so they depend on
     * a load having succeeded.
     */
    TescoOrderDetailsEntity orderEntity;
    private String cid;
    private AbstractCountDownTimer countDownHelper;
    /**
     * These codes tag HTTP requests for onRequestSuccess. REQUEST_EVALUATE below is an activity
     * request code checked only in onActivityResult, so sharing the value 1 with
     * REQUEST_LOAD_DETAILS does not collide.
     */
    private static final int REQUEST_LOAD_DETAILS = 1;
    private static final int REQUEST_DELETE_ORDER = 2;
    private static final int REQUEST_CONFIRM_RECEIVING = 8;
    /**
     * cancelOrder sends with this code, so an order cancellation's reply goes to
     * handleApplyCancelResponse.
     */
    private static final int REQUEST_CANCEL_REFUND = 11;
    private static final int REQUEST_REFUND_RETURN = 4;//退货
    private static final int REQUEST_REFUND_EXCHANGE = 5;//换货
    private static final int REQUEST_REFUND_MONEY = 6;//退款
    private static final int REQUEST_EVALUATE = 1;
    String currencyUnit;//货币单位
    @Bind(R.id.ll_loading)
    LinearLayout llLoading;
    @Bind(R.id.tv_reload)
    TextView tvReload;
    @Bind(R.id.ll_net_work_parent)
    LinearLayout llNetWorkParent;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.ll_buttons)
    RelativeLayout llButtons;
    @Bind(R.id.bt_pay)
    Button btPay;
    @Bind(R.id.bt_cancelOrder)
    Button btCancelOrder;
    /**
     * Payment limit in milliseconds: the server's limit_time multiplied by 1000, so "1800" gives
     * 1800000. The value -1 means no countdown is running.
     */
    long deadline = -1;
    private TextView tvBuyerMessage;
    private RelativeLayout rlBuyerMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tesco_order_details);
        // Binding must come before initViews, which uses lvOrder, tvReload and the buttons
        // bound here.
        ButterKnife.bind(this);
        activity = this;
        cid = getIntent().getStringExtra("cid");
        initViews();
        // Loading starts only after initViews, because the reply handlers write into the header
        // and footer views created there.
        loadOrderDetails();
    }

    @Override
    public void onBackPressed() {
        // Always reports RESULT_CANCELED. The caller learns about changes only through the
        // isRefresh extra.
        Intent intent = new Intent();
        intent.putExtra("isRefresh", isRefresh);
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The request manager and the timer are both created lazily, hence the null checks.
        if (requestManager != null) {
            requestManager.cancelAll();
        }
        if (countDownHelper != null) {
            countDownHelper.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the review screen's result is handled. A missing intent or an isRefresh of false
        // leaves the page unchanged.
        if (requestCode == REQUEST_EVALUATE) {//评价成功后返回刷新界面
            if (data != null) {
                boolean isRefresh = data.getBooleanExtra("isRefresh", false);
                if (isRefresh) {
                    this.isRefresh = true;
                    loadOrderDetails();
                }
            }
        }
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        showTitleRes(R.string.order_detail);
        initLeftButton();
        currencyUnit = getString(R.string.yuan);
        // Header and footer are added before any adapter is set, which ListView requires for
        // addHeaderView before API 19. Their child views are cached into fields for the reply
        // handlers.
        View header = LayoutInflater.from(activity).inflate(R.layout.head_tesco_order_details, null, false);
        bindHeaderViews(header);
        lvOrder.addHeaderView(header);
        View footer = LayoutInflater.from(activity).inflate(R.layout.footer_tesco_order_details, null, false);
        lvOrder.addFooterView(footer);
        bindFooterViews(footer);

        // The activity is the click listener for all of these, so onClick dispatches on the view
        // id.
        tvReload.setOnClickListener(this);
        btCancelOrder.setOnClickListener(this);
        btPay.setOnClickListener(this);
    }

    @TargetApi(android.os.Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButton_titleBarLeft:
                onBackPressed();
                break;

            // Both bottom buttons fall through to one branch. The action comes from the button's
            // current text, not its id, because updateButtons relabels them for each status.
            case R.id.bt_pay:
                //处理待支付，待收货，待评价，已完成，已取消状态下的几个按钮的点击事件
            case R.id.bt_cancelOrder:
                String left = ((Button) v).getText().toString().trim();
                handleOrderAction(left);
                break;

            // Refund tap. The clicked view's tag must hold the row's goods entity, and its text
            // selects the flow in handleRefundAction.
            case R.id.tv_status:
                TextView tvRight = (TextView) v;
                String right = tvRight.getText().toString().trim();
                final TescoOrderDetailsGoodsEntiy goodsEntiy = (TescoOrderDetailsGoodsEntiy) tvRight.getTag();
                handleRefundAction(right, goodsEntiy);
                break;

            case R.id.tv_reload:
                loadOrderDetails();
                break;

            case R.id.tv_copy_number:
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                String str = tvExpressNum.getText().toString().trim();
                // Copies only what follows the last full-width colon. With no such colon,
                // lastIndexOf returns -1, the start becomes 0 and the whole text is copied.
                String content = str.substring(str.lastIndexOf("：") + 1);
                cm.setText(content);
                ToastUtils.showCustomToast(activity, getString(R.string.logistics_single_number_has_been_copied));
                break;

            case R.id.bt_review:
                // The review button's tag is expected to carry the row's goods entity.
                TescoOrderDetailsGoodsEntiy detailsEntiy = (TescoOrderDetailsGoodsEntiy) v.getTag();
                goToEvaluate(detailsEntiy);
                break;

            default:
                break;
        }
    }

    /**
     * Matches the label set by updateRefundStatus. The return label opens a three-item list
     * (return, exchange, cancel) and the refund label opens a confirm dialog; any other text does
     * nothing.
     */
    private void handleRefundAction(String right, TescoOrderDetailsGoodsEntiy goodsEntiy) {
        String back = getString(R.string.to_apply_for_returm);//申请退货
        String refundMoney = getString(R.string.application_for_drawback);//申请退款
        if (right.equals(back)) {
            final ArrayList<String> mList = new ArrayList<>();
            String exchange = getString(R.string.to_apply_for_a_replacement);//申请换货
            String refundBack = getString(R.string.seles_return_apply_for);
            mList.add(refundBack);
            mList.add(exchange);
            mList.add(getString(R.string.cancel));
            // A new ListDialog is built for each tap, unlike the shared dialog field used by
            // showConfirmDialog and showTip.
            ListDialog dialog = new ListDialog(activity, mList);
            dialog.setMessage(R.string.alter_the_filing_of_sellers_agree);
            dialog.setTitle(R.string.to_apply_for_returm);
            dialog.setItemClickListener(new TescoOrderDetailsSelectListener(this, exchange, goodsEntiy, refundBack));
            dialog.show();
        } else if (right.equals(refundMoney)) {
            showRefundDialog(goodsEntiy);
        }
    }

    /**
     * 显示退款对话框
     */
    private void showRefundDialog(final TescoOrderDetailsGoodsEntiy goodsEntiy) {
        // Built fresh on each call. The listener receives this activity together with the goods
        // entity.
        MessageDialog dialog = new MessageDialog(activity);
        dialog.setTitle(R.string.application_for_drawback);
        dialog.setMessage(R.string.alter_the_filing_of_sellers_agree);
        dialog.setButtons(R.string.cancel, R.string.confirm, new TescoOrderDetailsDialogListener(this, goodsEntiy));
        dialog.create().show();
    }

    /**
     * 处理待支付（付款、取消订单） 待收货（确定收货） 其余状态（删除）订单时的按钮操作
     */
    private void handleOrderAction(String left) {
        String confirm = getString(R.string.order_confirm);
        String pay = getString(R.string.order_pay);
        String delete = getString(R.string.order_cancel);
        // The label is checked against three strings in turn, and text matching none of them opens
        // the DELETE confirmation.
        if (left.equals(confirm)) {
            showConfirmDialog(OrderTextUtils.OrderAction.CONFIRM);
        } else if (left.equals(pay)) {
            openPayPage();
        } else if (left.equals(delete)) {
            showConfirmDialog(OrderTextUtils.OrderAction.CANCEL);
        } else {
            showConfirmDialog(OrderTextUtils.OrderAction.DELETE);
        }
    }

    /**
     * 跳转到支付页面
     */
    private void openPayPage() {
        Intent intent = new Intent(activity, TescoOrderPayActivity.class);
        // Reads orderEntity, so it only works after a successful load.
        intent.putExtra("pid", orderEntity.getCid());
        intent.putExtra("pay_price", orderEntity.getPayprice());
        intent.putExtra("score", orderEntity.getScore());
        // The ternary mixes a String and an int, so the extra is stored as a Serializable: the
        // seconds as a String when a deadline exists (1800000 gives "1800"), otherwise the Integer
        // -1.
        intent.putExtra("stime", deadline > 0 ? deadline / 1000 + "" : -1);
        // True when the voucher price parses above zero. A non-numeric value throws
        // NumberFormatException here.
        intent.putExtra("DATA_KEY", Double.parseDouble(orderEntity.getVoucher_price()) > 0);
        // If the pay screen is already in the task, the activities above it are closed instead of
        // a second copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * 跳转到评价页面
     */
    private void goToEvaluate(TescoOrderDetailsGoodsEntiy goodsEntiy) {
        // Mixes row fields (price, count, name, image, goods id, and the row id as orderid) with
        // order-level shop and cid. The result returns to onActivityResult under REQUEST_EVALUATE.
        Intent intent = new Intent(activity, TescoOrderEvaluateActivity.class);
        intent.putExtra("pay_price", goodsEntiy.getPrice());
        intent.putExtra("nums", goodsEntiy.getNum());
        intent.putExtra("goods_name", goodsEntiy.getGoods_name());
        intent.putExtra("goods_logo", goodsEntiy.getThumbnail_url());
        intent.putExtra("goods_id", goodsEntiy.getGoods_id());
        intent.putExtra("shopName", orderEntity.getShop_name());
        intent.putExtra("shop_id", orderEntity.getShop_id());
        intent.putExtra("cid", orderEntity.getCid());
        intent.putExtra("orderid",goodsEntiy.getId());
        startActivityForResult(intent, REQUEST_EVALUATE);
    }

    /**
     * 初始化订单详情的头部
     */
    private void bindHeaderViews(View header) {
        tvStatus = findViewIn(header, R.id.tv_status);
        tvTotalPrice = findViewIn(header, R.id.tv_totalPrice);
        tvFreight = findViewIn(header, R.id.tv_freight);
        tvUseVoucher = findViewIn(header, R.id.tv_useVoucher);
        tvUseScore = findViewIn(header, R.id.tv_useScore);
        tvActualPay = findViewIn(header, R.id.tv_actualPay);
        tvPhone = findViewIn(header, R.id.tv_phone);
        tvName = findViewIn(header, R.id.tv_name);
        tvAddress = findViewIn(header, R.id.tv_address);
        tvExpressCompany = findViewIn(header, R.id.tv_expressCompany);
        tvExpressNum = findViewIn(header, R.id.tv_expressNum);

        civShop = findViewIn(header, R.id.iv_shop);
        tvShopName = findViewIn(header, R.id.tv_shopName);
        rlExpressCompany = findViewIn(header, R.id.view_expressCompany1);
        // Clicks on the copy label reach onClick's tv_copy_number branch.
        findViewIn(header, R.id.tv_copy_number).setOnClickListener(this);//复制快递单号
        rlBuyerMessage = findViewIn(header, R.id.rl_buyer_message);
        tvBuyerMessage = findViewIn(header, R.id.tv_buyer_message);
    }

    /**
     * 初始化订单详情底部
     */
    private void bindFooterViews(View footer) {
        tvGoodsNum = findViewIn(footer, R.id.tv_goodsNum);
        tvGoodsFreight = findViewIn(footer, R.id.tv_goodsFreight);
        tvGoodsTotalPay = findViewIn(footer, R.id.tv_goodsTotalPay);
        tvOrderNum = findViewIn(footer, R.id.tv_orderNum);
        tvOrderTime = findViewIn(footer, R.id.tv_orderTime);
    }

    /**
     * 向服务器请求
     *
     * @param url           请求地址
     * @param params        请求参数
     * @param isShowLoading 是否显示加载中
     * @param requestCode   请求码
     */
    private void sendRequest(String url, RequestParams params, boolean isShowLoading, int requestCode) {
        // isShowLoading only turns the overlay on here; hiding it is left to the reply handlers.
        if (isShowLoading) {
            if (llLoading.getVisibility() == View.GONE) {
                llLoading.setVisibility(View.VISIBLE);
            }
        }
        HttpRequest request = new HttpRequest(url, params, isShowLoading);
        request.setRequestCode(requestCode);
        // Created once with this activity as the callback for every request, then reused.
        // onDestroy cancels what it holds.
        if (requestManager == null) {
            requestManager = new RequestManager(activity, this);
        }
        requestManager.execute(request);
    }

    /**
     * 加载订单详情
     */
    private void loadOrderDetails() {
        // Offline, no request is made: the overlay is hidden and the network panel, whose reload
        // text calls back here, is shown.
        if (!NetworkUtils.isNetworkAvailable(activity)) {//如果没有网络
            if (llLoading.getVisibility() == View.VISIBLE) {//加载中
                llLoading.setVisibility(View.GONE);
            }
            if (llNetWorkParent.getVisibility() == View.GONE) {//显示无网络
                llNetWorkParent.setVisibility(View.VISIBLE);
            }
        } else {//有网络
            RequestParams params = HttpRequestHelper.getUserParams(activity);
            params.put("cid", cid);
            // Sent without the loading overlay, so reloads after an action keep the current page
            // visible.
            sendRequest(UrlData.URL_TESCO_ORDER_DETAILS, params, false, REQUEST_LOAD_DETAILS);
        }

    }

    @Override
    public void onRequestFailed(HttpRequest request, String msg) {
        // Every failure hides the overlay, but only a failed details load shows the network panel.
        // Other failures just toast the message.
        if (llLoading.getVisibility() == View.VISIBLE) {
            llLoading.setVisibility(View.GONE);
        }
        if (request.getRequestCode() == REQUEST_LOAD_DETAILS) {
            llNetWorkParent.setVisibility(View.VISIBLE);
        }
        ToastUtils.showToast(activity, msg);
    }

    @Override
    public void onRequestSuccess(HttpRequest request, String result) {
        // Replies are routed by the code given to sendRequest. The three refund codes share one
        // handler, and unknown codes are ignored.
        switch (request.getRequestCode()) {
            case REQUEST_LOAD_DETAILS:
                handleDetailsResponse(result);
                break;
            case REQUEST_DELETE_ORDER:
                handleDeleteResponse(result);
                break;

            case REQUEST_CONFIRM_RECEIVING:
                handleConfirmResponse(result);
                break;
            case REQUEST_REFUND_RETURN:
            case REQUEST_REFUND_EXCHANGE:
            case REQUEST_REFUND_MONEY:
                handleRefundResponse(result);
                break;
            case REQUEST_CANCEL_REFUND:
                handleApplyCancelResponse(result);
                break;
            default:
                break;
        }
    }

    private void handleDeleteResponse(String result) {
        InfoResponseEntity entity = InfoResponseEntity.getInstance(result);
        // A null entity means the reply could not be parsed. On status "200" the screen finishes
        // with isRefresh true, and the server's info text is toasted in every case.
        if (entity == null) {
            ToastUtils.showToast(activity, R.string.error_delete);
        } else {
            if (entity.getStatus().equals("200")) {//删除成功
                Intent intent = new Intent();
                intent.putExtra("isRefresh", true);
                setResult(RESULT_CANCELED, intent);
                finish();
            }
            ToastUtils.showToast(activity, entity.getInfo());
        }
    }

    //退货、退款、换货申请的回调
    private void handleRefundResponse(String result) {
        InfoResponseEntity entity = InfoResponseEntity.getInstance(result);
        // Unlike the other action handlers, an unreadable reply here produces no toast.
        if (entity != null) {
            if (entity.getStatus().equals("200")) {//退货、退款、换货提交成功
                loadOrderDetails();//刷新页面
                isRefresh = true;
            }
            ToastUtils.showToast(activity, entity.getInfo());
        }
    }

    private void handleConfirmResponse(String result) {
        InfoResponseEntity entity = InfoResponseEntity.getInstance(result);
        if (entity == null) {
            ToastUtils.showToast(activity, R.string.error_delete);
        } else {
            // Success reloads the details, which relabels the buttons for the new status.
            if (entity.getStatus().equals("200")) {//确认收货成功
                loadOrderDetails();
                isRefresh = true;
            }
            ToastUtils.showToast(activity, entity.getInfo());
        }
    }

    //执行申请取消时的回调
    private void handleApplyCancelResponse(String result) {
        InfoResponseEntity entity = InfoResponseEntity.getInstance(result);
        if (entity == null) {
            ToastUtils.showToast(activity, R.string.error_apply_for_cancel);
        } else {
            if (entity.getStatus().equals("200")) {//申请取消成功
                loadOrderDetails();
                isRefresh = true;
                // Hidden here because handleDetailsResponse only ever shows this text and never
                // hides it for other statuses.
                if (tvTime.getVisibility() == View.VISIBLE) {//隐藏倒计时textview
                    tvTime.setVisibility(View.GONE);
                }
            }
            ToastUtils.showToast(activity, entity.getInfo());
        }
    }

    /**
     * 处理请求订单详情的回调
     */
    private void handleDetailsResponse(String result) {
        TescoOrderDetailsParseEnity parseEnity = JsonUtils.fromJson(result, TescoOrderDetailsParseEnity.class);

        // A null parse, or any status other than "200", leaves the page as it is. For a non-200
        // status, the status string itself is toasted.
        if (parseEnity != null && parseEnity.getStatus().equals("200")) {
            // Cleared and refilled rather than replaced, so the adapter created in
            // refreshGoodsList keeps the same list object.
            if (goodsList == null) {
                goodsList = new ArrayList<>();
            } else {
                goodsList.clear();
            }
            if (llNetWorkParent.getVisibility() == View.VISIBLE) {
                llNetWorkParent.setVisibility(View.GONE);
            }
            if (llLoading.getVisibility() == View.VISIBLE) {
                llLoading.setVisibility(View.GONE);
            }
            orderEntity = parseEnity.getData();
            goodsList.addAll(orderEntity.getDetail());    //商品信息
            // Reads the orderEntity assigned just above.
            updateButtons();
            //设置状态显示情况
            String originalStatus = orderEntity.getStatus();//订单状态
            String dynamicStatusStr = "";
            // Following updateButtons' comments: 0 is unpaid, 1 consumed, 2 awaiting receipt, 3
            // awaiting review, and 4 and 8 share one label. Unknown codes leave the status text
            // empty.
            switch (originalStatus) {
                case "0":
                    dynamicStatusStr = getString(R.string.order_tab1);
                    break;
                case "1":
                    dynamicStatusStr = getString(R.string.shopping_succeed);
                    break;
                case "2":
                    dynamicStatusStr = getString(R.string.order_tab2);
                    break;
                case "3":
                    dynamicStatusStr = getString(R.string.done2);
                    break;
                case "8":
                case "4":
                    dynamicStatusStr = getString(R.string.fack_of);
                    break;
                default:
                    break;
            }
            tvStatus.setText(dynamicStatusStr);
            // 总金额
            String unit = getString(R.string.yuan);
            String subtotal = orderEntity.getSubtotal();
            tvTotalPrice.setText(unit + subtotal);

            tvFreight.setText(unit + orderEntity.getFreight());

            tvUseVoucher.setText(unit + orderEntity.getVoucher_price());

            tvUseScore.setText(orderEntity.getScore());
            tvName.setText(getString(R.string.consignee1) + orderEntity.getName());
            tvShopName.setText(orderEntity.getShop_name());
            tvPhone.setText(orderEntity.getPhone());
            tvAddress.setText(orderEntity.getAddress());
            //应付金额
            tvActualPay.setText(getString(R.string.should_pay) + unit + orderEntity.getPayprice());
            ImageLoader2.getInstance().displayImage(civShop, UrlData.SERVER_IMAGE_URL + orderEntity.getShop_logo());
            // 共件
            int number = goodsList.size();
            // Counts goods rows, not the sum of their quantities.
            String totalNums = getString(R.string.total_num, number);
            tvGoodsNum.setText(totalNums);
            // 运费
            tvGoodsFreight.setText(getString(R.string.freight_charge2) + unit + orderEntity.getFreight());
            // 总计应付
            double price = Double.parseDouble(subtotal) + Double.parseDouble(orderEntity.getFreight());
            BigDecimal bigDecimal = new BigDecimal(price);
            // Rounds half-up to two places and prints the double. A one-digit fraction is then
            // padded: 12.5 + 3 prints "15.5" and becomes "15.50", and 12 + 3 prints "15.0" and
            // becomes "15.00".
            String pay = "" + bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            if (pay.contains(".")) {
                String s = pay.substring(pay.lastIndexOf(".") + 1);
                boolean hasOne = s.length() > 1;
                pay = pay + (hasOne ? "" : "0");
            }
            tvGoodsTotalPay.setText(getString(R.string.should_pay) + unit + pay);
            tvOrderNum.setText(" " + orderEntity.getCid());
            // create_time is read as epoch seconds. A non-numeric value throws
            // NumberFormatException.
            tvOrderTime.setText(" " + DateUtils2.formatEpochSecondsPattern(Long.parseLong(orderEntity.getCreate_time()), "yyyy-MM-dd HH:mm:ss"));
            String express_name = orderEntity.getExpress_name();//快递公司名称
            String express_no = orderEntity.getExpress_no();//快递公司单号
            // The express row is shown only when both the company and the number are non-blank.
            if (CommonUtils.isBlank(express_name) || CommonUtils.isBlank(express_no)) {
                rlExpressCompany.setVisibility(View.GONE);
            } else {
                tvExpressCompany.setText(express_name);
                String num = getString(R.string.logistics_odd_number) + express_no;
                tvExpressNum.setText(num);
                rlExpressCompany.setVisibility(View.VISIBLE);
            }
            refreshGoodsList();
            //显示倒计时
            String limitTime = orderEntity.getLimit_time();
            // A countdown starts only for status "0" with a limit other than "-1". Each such
            // reload restarts it through startCountdown.
            if (!limitTime.equals("-1") && originalStatus.equals("0")) {
                deadline = Long.parseLong(limitTime) * 1000;
                tvTime.setVisibility(View.VISIBLE);
                startCountdown();
            }
            //买家留言
            String mark = orderEntity.getMark();
            // 如果买家留言备注存在的话
            if (!CommonUtils.isBlank(mark)) {
                rlBuyerMessage.setVisibility(View.VISIBLE);
                tvBuyerMessage.setText(mark);
            } else {
                rlBuyerMessage.setVisibility(View.GONE);
            }
        } else {
            if (parseEnity != null) {
                ToastUtils.showToast(activity, parseEnity.getStatus());
            }
        }
    }

    /**
     * 刷新商品列表
     */
    private void refreshGoodsList() {
        // The first call builds the adapter from this activity and goodsList. Later calls only
        // notify it, which relies on goodsList being the same object.
        if (goodsAdapter != null) {
            goodsAdapter.notifyDataSetChanged();
        } else {
            goodsAdapter = new TescoOrderDetailsGoodsAdapter(this, activity, goodsList, R.layout.item_tesco_order_details_good);
            lvOrder.setAdapter(goodsAdapter);
        }
    }

    /**
     * 更新订单编号状态下面的按钮状态
     */
    private void updateButtons() {
        String status = orderEntity.getStatus();
        // Status "1" hides the whole bar. Otherwise the bar is shown and the buttons relabelled,
        // and that text is what handleOrderAction matches later.
        if (status.equals("1")) {//如果是已消费状态，都隐藏掉
            btPay.setVisibility(View.GONE);
            btCancelOrder.setVisibility(View.GONE);
            llButtons.setVisibility(View.GONE);
        } else {
            if (llButtons.getVisibility() == View.GONE) {
                llButtons.setVisibility(View.VISIBLE);
            }
            if (status.equals("0")) {//待支付
                btPay.setVisibility(View.VISIBLE);
                btCancelOrder.setVisibility(View.VISIBLE);
                btPay.setText(R.string.order_pay);
                btCancelOrder.setText(R.string.cancel_order);
            } else if (status.equals("2")) {//待收货
                btPay.setText(R.string.order_confirm);
                btPay.setVisibility(View.VISIBLE);
                btCancelOrder.setVisibility(View.GONE);
            } else if (status.equals("3")) {//待评价
                btPay.setVisibility(View.GONE);
                btCancelOrder.setVisibility(View.VISIBLE);
                btPay.setText(R.string.order_review);
                btCancelOrder.setText(R.string.order_delete);
            } else if (status.equals("8") || status.equals("4")) {//已取消、已完成  如果已完成或者已取消，隐藏掉“去付款”按钮
                btPay.setVisibility(View.GONE);
                btCancelOrder.setVisibility(View.VISIBLE);
                btCancelOrder.setText(R.string.order_delete);
            }
        }
    }

    /**
     * 更新按钮状态（退货 退款 换货）
     */
    void updateRefundStatus(String orderStatus, TextView tvRefundStatus) {
        // Statuses 0, 8 and 3 hide the label. Statuses 1 and 2 show a clickable fixed-width button
        // whose text handleRefundAction matches. Every other code shows plain, non-clickable
        // status text, which is empty for unknown codes.
        if (orderStatus.equals("0") || orderStatus.equals("8") || orderStatus.equals("3")) {
            tvRefundStatus.setVisibility(View.GONE);
        } else {
            tvRefundStatus.setVisibility(View.VISIBLE);
            // The existing layout params are edited in place and set back so the width change
            // takes effect.
            ViewGroup.LayoutParams params = tvRefundStatus.getLayoutParams();
            if (orderStatus.equals("1")) {//申请退款
                tvRefundStatus.setText(getString(R.string.application_for_drawback));
                tvRefundStatus.setBackgroundResource(R.drawable.selector_common_gray);
                tvRefundStatus.setClickable(true);
                params.width = getResources().getDimensionPixelSize(R.dimen.marge_80);
                tvRefundStatus.setLayoutParams(params);
            } else if (orderStatus.equals("2")) {//退货
                tvRefundStatus.setText(getString(R.string.to_apply_for_returm));
                tvRefundStatus.setBackgroundResource(R.drawable.selector_common_gray);
                tvRefundStatus.setClickable(true);
                params.width = getResources().getDimensionPixelSize(R.dimen.marge_80);
                tvRefundStatus.setLayoutParams(params);
            } else {
                if (orderStatus.equals("4")) {//待卖家同意退货
                    tvRefundStatus.setText(R.string.to_be_the_seller_agrees_to_return);
                } else if (orderStatus.equals("5")) {//待卖家同意换货
                    tvRefundStatus.setText(R.string.to_be_the_seller_agrees_to_exchange);
                } else if (orderStatus.equals("6")) {//待卖家同意退款
                    tvRefundStatus.setText(R.string.to_be_the_seller_agrees_to_refund);
                } else if (orderStatus.equals("7")) {//待卖家退款
                    tvRefundStatus.setText(R.string.to_the_seller_a_refund);
                } else if (orderStatus.equals("12")) {//已拒绝退货
                    tvRefundStatus.setText(R.string.has_refused_to_return);
                } else if (orderStatus.equals("13")) {//已拒绝退款
                    tvRefundStatus.setText(R.string.has_refused_to_a_refund);
                } else if (orderStatus.equals("9")) {//已退货
                    tvRefundStatus.setText(R.string.have_to_return);
                } else if (orderStatus.equals("10")) {//已换货
                    tvRefundStatus.setText(R.string.have_a_replacement);
                } else if (orderStatus.equals("11")) {//已退款
                    tvRefundStatus.setText(R.string.already_pay_back);
                } else if (orderStatus.equals("15")) {//已拒绝换货
                    tvRefundStatus.setText(R.string.has_refused_to_exchange);
                } else if (orderStatus.equals("41")) {//已退货待退款
                    tvRefundStatus.setText(R.string.has_returned_wait_refund);
                } else if (orderStatus.equals("42")) {//已退货已退款
                    tvRefundStatus.setText(R.string.has_returned_has_refund);
                } else {//其他
                    tvRefundStatus.setText("");
                }

                // Width, clickability and background are reset, so a view styled as a button by an
                // earlier call loses that styling.
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                tvRefundStatus.setLayoutParams(params);

                tvRefundStatus.setClickable(false);
                tvRefundStatus.setBackgroundColor(getResources().getColor(R.color.white));
            }
        }
    }


    /**
     * 显示确定（确定收货、删除订单、取消订单）对话框
     */
    private void showConfirmDialog(OrderTextUtils.OrderAction action) {
        // One MessageDialog field is shared with showTip. Title, message and buttons are set again
        // on each call, overwriting earlier content.
        if (dialog == null) {
            dialog = new MessageDialog(this);
        }
        dialog.setTitle(R.string.title_tip);
        String prompt = OrderTextUtils.getActionPrompt(action);
        dialog.setMessage(prompt);
        dialog.setButtons(R.string.cancel, R.string.sure, new TescoOrderDetailsActionListener(this, action));
        dialog.create().show();
    }

    /**
     * 取消订单请求
     */
    final void cancelOrder() {
        RequestParams params = HttpRequestHelper.getUserParams(activity);
        params.put("cid", orderEntity.getCid());
        // userInfo is not declared in this class, so it comes from the base activity.
        params.put("mid", "" + userInfo.getUserId());
        // Tagged REQUEST_CANCEL_REFUND, so the reply reaches handleApplyCancelResponse, which also
        // hides the countdown.
        sendRequest(UrlData.URL_TESCO_CANCEL_ORDER, params, true, REQUEST_CANCEL_REFUND);
    }

    /**
     * 确认收货
     */
    final void confirmReceiving() {
        String cid = orderEntity.getCid();
        String mid = "" + userInfo.getUserId();
        TescoOrderReceivingCommitEnity commitEnity = new TescoOrderReceivingCommitEnity(cid, mid);
        String parse = JsonUtils.objectToJson(commitEnity);
        // The JSON of cid and mid is encrypted with CryptoUtils, and that result is encrypted
        // again with the RSA key from resources. The output is then URL-encoded as token, while
        // data carries the same JSON as plain text.
        String encrypted = CryptoUtils.encrypt(parse);
        String encryptedParams = RsaUtils.encryptWithPublicKey(getString(R.string.rsa_public_key), encrypted);
        encryptedParams = Uri.encode(encryptedParams);
        RequestParams params = HttpRequestHelper.getUserParams(activity);
        params.put("token", encryptedParams);
        params.put("data", parse);
        sendRequest(UrlData.URL_TESCO_CONFIRM_RECEIVING, params,true, REQUEST_CONFIRM_RECEIVING);
    }

    /**
     * 删除订单
     */
    final void deleteOrder(String cid) {

        // Takes cid as an argument instead of reading orderEntity.
        RequestParams params = HttpRequestHelper.getUserParams(activity);
        params.put("cid", cid);
        params.put("mid", "" + userInfo.getUserId());

        sendRequest(UrlData.URL_TESCO_DELECT_ORDER, params, true, REQUEST_DELETE_ORDER);
    }

    /**
     * 退货、退款、换货
     */
    final void refundOrder(String type, int requestCode, TescoOrderDetailsGoodsEntiy goodsEntiy) {

        // The row id, not the order cid, identifies the goods item. The token is built in the same
        // steps as in confirmReceiving, and requestCode only selects one of the three refund
        // codes, all of which onRequestSuccess handles alike.
        String orderId = goodsEntiy.getId();
        TescoOrderRefundCommitEnity entity = new TescoOrderRefundCommitEnity(orderId, "" + userInfo.getUserId(), "" + type);
        String info = JsonUtils.objectToJson(entity);
        String encrypted = CryptoUtils.encrypt(info);
        String encryptedParams = RsaUtils.encryptWithPublicKey(getString(R.string.rsa_public_key), encrypted);
        encryptedParams = Uri.encode(encryptedParams);
        RequestParams params = HttpRequestHelper.getUserParams(activity);
        params.put("token", encryptedParams);
        params.put("data", info);
        sendRequest(UrlData.URL_TESCO_ORDER_REFUND, params, true, requestCode);
    }

    /**
     * 开启倒计时
     */
    private void startCountdown() {
        // Any running timer is cancelled first, so a reload never leaves two timers updating the
        // same text.
        if (countDownHelper != null) {
            countDownHelper.cancel();
            countDownHelper = null;
        }
        // The timer gets this activity, the deadline and a 1000 ms step.
        countDownHelper = new TescoOrderDetailsCountDownTimer(this, deadline, 1000);
        countDownHelper.start();
    }

    /**
     * 显示信息
     */
    final void showTip(String tip) {
        // Skipped while the activity is finishing. Otherwise the shared dialog is made
        // non-cancelable and its single button goes to a listener holding this activity.
        if (!isFinishing()) {
            if (dialog == null) {
                dialog = new MessageDialog(activity);
            }
            dialog.setTitle(R.string.title_tip).setCancelable(false)
                    .setMessage(tip)
                    .setButton(R.string.i_know, new TescoOrderDetailsBackListener(this))
                    .create().show();
        }
    }
}
