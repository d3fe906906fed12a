/*
 * Renders one shopping order as a card in a list. init inflates the layout and fills in the order
 * number, paid amount and score text, then adds one OrderLineWidget per detail line. It then picks
 * a status label and a button set through a chain of checks in which later matches overwrite
 * earlier ones. setButtons maps a state code from 0 to 7 onto three buttons and records in two int
 * fields what the pay and cancel buttons mean, and the click listener reads those fields to choose
 * an action. Order-changing actions pass through a confirmation dialog and then an HTTP POST; on
 * success the card either updates itself in place or sends the Handler given to init a Message
 * carrying this card's position. init must run before any other method, because it sets the views
 * and the entity.
 */
package com.dratavex.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.EstateSendPayActivity;
import com.dratavex.app.ShoppingConfirmActivity;
import com.dratavex.app.shopping.ShoppingOrderActivity;
import com.dratavex.app.ShoppingOrderInfoActivity;
import com.dratavex.entity.ShoppingOrderDetailEntity;
import com.dratavex.entity.ShoppingOrderEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonLog;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LogFactory;
import com.dratavex.utils.MyPreference;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.ToastUtil;
import com.dratavex.widget.dialog.DialogBuilder;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 *订单列表自定义控件
 */
public class OrderCart extends RelativeLayout {

    private CommonLog commonLog = LogFactory.createLog();
    private Context context;

    private MyPreference myPreference;

    private TextView textViewOrderNum;

    private TextView textViewCommentMsg;

    private TextView textViewOrderState;

    private TextView textViewTotalPay;

    private Button buttonPayNow;

    private Button buttonCancelOrder;

    private Button buttonRequestForReturn;

    /**
     * Starts as an empty list from the constructors, so showComment before init loops zero times;
     * init replaces it with the entity's own detail list.
     */
    private List<ShoppingOrderDetailEntity> orderMiddleList;

    /**
     * Currency prefix, read once per construction and put in front of the pay price text.
     */
    private String yuan;

    private ShoppingOrderEntity shoppingOrderEntity;

    /**
     * Receives what 0 when payment is launched and what 1 after a successful delete, each with
     * position as obj.
     */
    private Handler handler;

    /**
     * Index of this card in its host list; sent back in Messages and appended to the middle
     * region's tag.
     */
    private int position;

    /**
     * Constructor for creating the card in code; init must still be called to build its content.
     */
    public OrderCart(Context context) {
        super(context);
        this.context = context;
        yuan = context.getString(R.string.yuan);
        orderMiddleList = new ArrayList<ShoppingOrderDetailEntity>();
    }

    /**
     * Constructor used when inflating from XML; it prepares the same two fields as the other
     * constructor.
     */
    public OrderCart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        yuan = context.getString(R.string.yuan);
        orderMiddleList = new ArrayList<ShoppingOrderDetailEntity>();
    }

    /**
     * 初始化
     * @param context
     * @param position
     * @param handler
     * @param shoppingOrderEntity
     */
    public void init(Context context, int position, Handler handler,
                     ShoppingOrderEntity shoppingOrderEntity) {
        // Supplies the member id sent as "mid" with the delete, cancel, change and return
        // requests.
        myPreference = MyPreference.getInstance(context);

        this.shoppingOrderEntity = shoppingOrderEntity;
        this.position = position;
        this.handler = handler;

        // The same list object as shoppingOrderEntity.getDetail(); the loop below indexes both by
        // the same i.
        orderMiddleList = shoppingOrderEntity.getDetail();

        // Inflates the item layout with this RelativeLayout as its parent, so the findViewById
        // calls below search this card's own children.
        LayoutInflater.from(getContext()).inflate(R.layout.item_ordercart, this);

        LinearLayout linearLayoutMiddle = (LinearLayout) findViewById(R.id.linearLayout_middle);
        // Clicks on this region are told apart in the listener by view id, not by this tag.
        linearLayoutMiddle.setTag("linearLayoutMiddle" + position);
        linearLayoutMiddle.setOnClickListener(onClickListener);

        //订单号
        textViewOrderNum = (TextView) findViewById(R.id.textView_orderNum);
        // Shows the order-number label followed directly by the order's pid.
        textViewOrderNum.setText(context.getString(R.string.order_num)
                + shoppingOrderEntity.getPid());

        //评论信息
        textViewCommentMsg = (TextView) findViewById(R.id.textView_totalNum);

        //底部Button
        buttonPayNow = (Button) findViewById(R.id.button_pay);
        buttonCancelOrder = (Button) findViewById(R.id.button_cancelOrder);
        buttonRequestForReturn = (Button) findViewById(R.id.button_requestForReturn);
        buttonPayNow.setOnClickListener(onClickListener);
        buttonCancelOrder.setOnClickListener(onClickListener);
        buttonRequestForReturn.setOnClickListener(onClickListener);

        //订单状态
        textViewOrderState = (TextView) findViewById(R.id.textView_orderState);

        //商品总价，包括运费
        DecimalFormat df = CommonUtils.getDecimalFormat();
        // Parses price and freight as doubles; a non-numeric string in either throws
        // NumberFormatException out of init.
        double totalPrice = Double.valueOf(shoppingOrderEntity.getPrice())
                + Double.valueOf((shoppingOrderEntity.getFreight()));
        df.format(totalPrice);
        // The shown amount is the raw payprice string after the currency prefix, e.g. prefix +
        // "12.50".
        String payPriceText = yuan + shoppingOrderEntity.getPayprice();
        textViewTotalPay = (TextView) findViewById(R.id.textView_totalPay);
        textViewTotalPay.setText(payPriceText);

        //赠送的积分数量
        float f = Float.valueOf(shoppingOrderEntity.getPayprice());
        // Casting truncates toward zero: "12.9" gives 12 points, and "0.5" gives 0, which the next
        // check raises to 1, so any pay price under 1 still awards 1 point.
        int score = (int) f;
        if (score == 0) {
            score = 1;
        }

        // The score is inserted into the give_score format as a string; the text stays hidden
        // until setButtons(7) runs on an order whose is_cmt is "1".
        String commentText = String.format(getResources()
                        .getString(R.string.give_score), score + "");
        textViewCommentMsg.setText(commentText);
        textViewCommentMsg.setVisibility(View.GONE);

        //遍历item
        int totalNum = 0;
        for (int i = 0; i < orderMiddleList.size(); i++) {
            // Integer.valueOf throws on a non-numeric num, which would abort init partway through
            // adding lines.
            totalNum = totalNum
                    + Integer.valueOf(orderMiddleList.get(i).getNum());
            // Each line gets its index, a key made from the entity's toString plus the index, its
            // detail entry, the order's pay type, creation time and is_cmt.
            OrderLineWidget boughtLine = new OrderLineWidget(context,
                    i, shoppingOrderEntity.toString() + i, shoppingOrderEntity.getDetail().get(i),
                    shoppingOrderEntity.getPaytype(), shoppingOrderEntity.getCreatetime(), shoppingOrderEntity.getIs_cmt());
            // showComment finds lines by rebuilding exactly this string, the detail's toString
            // plus its index, so the two must stay identical.
            boughtLine.setTag(orderMiddleList.get(i).toString() + i);
            linearLayoutMiddle.addView(boughtLine);
        }

        // A non-numeric iscancel throws here before any status is shown.
        int isCancel = Integer.valueOf(shoppingOrderEntity.getIscancel());
        commonLog.i("打印状态：");
        commonLog.i("是否支付：" + shoppingOrderEntity.getIs_pay());
        commonLog.i("payType:" + shoppingOrderEntity.getPaytype());
        commonLog.i("isCancel：" + shoppingOrderEntity.getIscancel());
        commonLog.i("isSend:" + shoppingOrderEntity.getIssend());

        //等待付款
        if (shoppingOrderEntity.getIs_pay().equals("0")) {
            textViewOrderState.setText(context.getString(R.string.wait_to_pay));
            setButtons(5);
        } else {
            //支付成功
            textViewOrderState.setText(context.getString(R.string.shopping_succeed));
            setButtons(6);
        }

        //已经发货
        if (shoppingOrderEntity.getIssend().equals("1") && isCancel == 0) {
            textViewOrderState.setText(context.getString(R.string.have_sent));
            setButtons(3);
        }

        //支付方式为3且尚未发货
        if (shoppingOrderEntity.getPaytype().equals("3")
                && shoppingOrderEntity.getIssend().equals("0")) {
            textViewOrderState.setText(context.getString(R.string.door_to_pay_msg));
            setButtons(6);
        }

        //已完成
        if (shoppingOrderEntity.getConfirm_goods().equals("1")) {
            textViewOrderState.setText(context.getString(R.string.done2));
            setButtons(7);
            showComment();
        }

        // Runs last, so any listed iscancel code overrides all checks above; 0 and unlisted values
        // keep the earlier result. Line comments already shown by showComment stay visible.
        switch (isCancel) {
            case 1:
                // Pay type "3" picks a different cancel-success text; both cases then show only
                // the delete button (state 7).
                if (shoppingOrderEntity.getPaytype().equals("3")) {
                    textViewOrderState.setText(context.getString(R.string.cancel_success2));
                } else {
                    textViewOrderState.setText(context.getString(R.string.cancel_success));
                }
                setButtons(7);
                break;
            case 2:
                textViewOrderState.setText(context.getString(R.string.already_pay_back));
                setButtons(7);
                break;
            case 3:
                textViewOrderState.setText(context.getString(R.string.waiting_for_pay_back));
                setButtons(0);
                break;
            case 4:
                textViewOrderState.setText(context.getString(R.string.order_cancel_review));
                setButtons(0);
                break;
            case 5:
                textViewOrderState.setText(context.getString(R.string.already_changed));
                setButtons(7);
                break;
            case 10:
                textViewOrderState.setText(context.getString(R.string.sales_change_review));
                setButtons(0);
                break;
            case 11:
                textViewOrderState.setText(context.getString(R.string.please_send_for_change));
                setButtons(0);
                break;
            case 19:
                textViewOrderState.setText(context.getString(R.string.refuse_change));
                setButtons(0);
                break;
            case 20:
                textViewOrderState.setText(context.getString(R.string.sales_return_review));
                setButtons(0);
                break;
            case 21:
                textViewOrderState.setText(context.getString(R.string.please_send_for_return));
                setButtons(0);
                break;
            case 29:
                textViewOrderState.setText(context.getString(R.string.refuse_return));
                setButtons(0);
                break;
        }
    }

    /**
     * 让每个商品行显示评论
     */
    public void showComment() {
        // Rebuilds each line's tag from init and looks it up in this card; lines that cannot be
        // found are skipped through the null check.
        for (int i = 0; i < orderMiddleList.size(); i++) {

            OrderLineWidget orderLineWidget = (OrderLineWidget) findViewWithTag(orderMiddleList
                    .get(i).toString() + i);
            if (orderLineWidget != null)
                orderLineWidget.showComment(true);
        }
    }

    /**
     * 设置已支付状态下的控制
     */
    public void setPaySuccessState(){
        // Applies the same label and button state as init's branch for is_pay other than "0".
        textViewOrderState.setText(context.getString(R.string.shopping_succeed));
        setButtons(6);
    }

    /**
     * @param state
     *            状态，分为0-7种
     */
    public void setButtons(int state) {
        // State 0 hides all three buttons and leaves both state fields as they were; hidden (GONE)
        // buttons receive no clicks, so the old values cannot fire.
        if (state == 0) {
            // 状态0，不显示任何Btn
            buttonCancelOrder.setVisibility(View.GONE);
            buttonPayNow.setVisibility(View.GONE);
            buttonRequestForReturn.setVisibility(View.GONE);

        } else if (state == 1) {
            // 状态1，取消订单状态，显示取消订单按钮
            buttonCancelOrder.setVisibility(View.VISIBLE);
            // States 1 to 7 each set the cancel button's text together with buttonCancelState,
            // which the listener uses to choose the dialog.
            buttonCancelOrder.setText(context.getString(R.string.cancel_order));
            buttonCancelState = ButtonCancelState.BUTTON_STATE_CANCEL_ORDER;
            buttonPayNow.setVisibility(View.GONE);
            buttonRequestForReturn.setVisibility(View.GONE);

        } else if (state == 2) {
            // 状态2，删除订单状态，显示删除订单按钮
            buttonCancelOrder.setVisibility(View.VISIBLE);
            buttonCancelOrder.setText(context.getString(R.string.delete_order));
            buttonCancelState = ButtonCancelState.BUTTON_STATE_DELETE_ORDER;
            buttonPayNow.setVisibility(View.GONE);
            buttonRequestForReturn.setVisibility(View.GONE);
        } else if (state == 3) {
            // 状态3，已发货，显示确认收货、申请退货、申请售后按钮
            buttonCancelOrder.setVisibility(View.VISIBLE);
            buttonCancelOrder.setText(context
                    .getString(R.string.request_sales_change));
            buttonCancelState = ButtonCancelState.BUTTON_STATE_SALES_CHANGE;
            buttonPayNow.setVisibility(View.VISIBLE);
            buttonPayNow.setText(context.getString(R.string.confirm_receipt));
            buttonPayNowState = ButtonPayNowState.BUTTON_STATE_CONFIRM_RECEIPT;
            // The return button has a single action, so it needs no state field.
            buttonRequestForReturn.setVisibility(View.VISIBLE);
        } else if (state == 4) {
            // 状态4，申请售后状态
            buttonCancelOrder.setVisibility(View.VISIBLE);
            buttonCancelOrder.setText(context
                    .getString(R.string.request_sales_change));
            buttonCancelState = ButtonCancelState.BUTTON_STATE_SALES_CHANGE;
            // State 4 labels the pay button order_review and maps it to COMMENT, which opens the
            // order detail screen.
            buttonPayNow.setVisibility(View.VISIBLE);
            buttonPayNow.setText(context.getString(R.string.order_review));
            buttonPayNowState = ButtonPayNowState.BUTTON_STATE_COMMENT;
            buttonRequestForReturn.setVisibility(View.VISIBLE);
        } else if (state == 5) {
            // 状态5，待付款状态，显示现在付款和删除订单按钮
            buttonPayNow.setVisibility(View.VISIBLE);
            buttonPayNow.setText(context.getString(R.string.now_pay));
            buttonPayNowState = ButtonPayNowState.BUTTON_STATE_PAY;
            buttonCancelOrder.setVisibility(View.VISIBLE);
            buttonCancelOrder.setText(context.getString(R.string.delete_order));
            buttonCancelState = ButtonCancelState.BUTTON_STATE_DELETE_ORDER;
            buttonRequestForReturn.setVisibility(View.GONE);
        } else if (state == 6) {
            // 状态6，已付款状态，显示取消订单按钮
            buttonPayNow.setVisibility(View.GONE);
            buttonCancelOrder.setVisibility(View.VISIBLE);
            buttonCancelOrder.setText(context.getString(R.string.cancel_order));
            buttonCancelState = ButtonCancelState.BUTTON_STATE_CANCEL_ORDER;
            buttonRequestForReturn.setVisibility(View.GONE);
        } else if (state == 7) {
            // 状态7，已完成状态，显示删除订单按钮，is_cmt为1时再显示评论按钮
            buttonCancelOrder.setVisibility(View.VISIBLE);
            buttonCancelOrder.setText(context.getString(R.string.delete_order));
            buttonCancelState = ButtonCancelState.BUTTON_STATE_DELETE_ORDER;
            // Only is_cmt "1" shows the review button and the score text; the setText call here
            // uses the resource-id overload.
            if (shoppingOrderEntity.getIs_cmt().equals("1")) {
                buttonPayNowState = ButtonPayNowState.BUTTON_STATE_COMMENT;
                textViewCommentMsg.setVisibility(View.VISIBLE);
                buttonPayNow.setVisibility(View.VISIBLE);
                buttonPayNow.setText(R.string.order_review);
            } else {
                textViewCommentMsg.setVisibility(View.GONE);
                buttonPayNow.setVisibility(View.GONE);
            }
            buttonRequestForReturn.setVisibility(View.GONE);
        }
    }

    /**
     * 是否是有效订单，支付方式为0时无效，不能继续支付
     **/
    public boolean isOrderLegal() {
        // Returns true for any pay type except "0"; a null pay type throws NullPointerException.
        if (!shoppingOrderEntity.getPaytype().equals("0")) {
            return true;
        }

        return false;
    }

    /**
     * Int codes for the pay button's current meaning, compared in the click listener.
     */
    private class ButtonPayNowState {
        public static final int BUTTON_STATE_PAY = 0;
        public static final int BUTTON_STATE_COMMENT = 1;
        public static final int BUTTON_STATE_CONFIRM_RECEIPT = 2;
    }

    /**
     * Int codes for the cancel button's current meaning; each one selects a different dialog type.
     */
    private class ButtonCancelState {
        public static final int BUTTON_STATE_CANCEL_ORDER = 0;
        public static final int BUTTON_STATE_DELETE_ORDER = 1;
        public static final int BUTTON_STATE_SALES_CHANGE = 2;
    }

    // 支付按钮的状态
    private int buttonPayNowState = -1;

    /**
     * Same -1 convention for the cancel button.
     */
    private int buttonCancelState = -1;

    /**
     * One listener serves the middle region and all three buttons, dispatching by view id.
     */
    OnClickListener onClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.linearLayout_middle) {

                // 点击了商品信息区,进入该订单的订单详情界面
                if (!isOrderLegal()){
                    toShoppingConfirmActivity();
                    return;
                }
                Intent intent = new Intent(context, ShoppingOrderInfoActivity.class);
                intent.putExtra("pid", shoppingOrderEntity.getPid());
                // The context must be a ShoppingOrderActivity, or this cast throws
                // ClassCastException.
                ShoppingOrderActivity activity = (ShoppingOrderActivity) context;
                activity.startActivityForResult(intent, 0);

            } else if (v.getId() == R.id.button_pay) {

                if (buttonPayNowState == ButtonPayNowState.BUTTON_STATE_PAY) {
                    // 现在支付
                    if (!isOrderLegal()){
                        //跳到修改订单界面
                        toShoppingConfirmActivity();
                        return;
                    }
                    commonLog.i("pay type:"+ shoppingOrderEntity.getPaytype());

                    // Passes pid, payprice parsed as a double for total_fee, the pay type as an
                    // int, and a fixed type string.
                    Intent intent = new Intent(context,
                            EstateSendPayActivity.class);
                    intent.putExtra("pid", shoppingOrderEntity.getPid());
                    intent.putExtra("total_fee", Double.parseDouble(shoppingOrderEntity
                            .getPayprice()));
                    intent.putExtra("payType", Integer.valueOf(shoppingOrderEntity.getPaytype()));
                    intent.putExtra("type","小区快送");
                    ((Activity) context).startActivityForResult(intent, 0);
                    // Sent right after the payment screen is launched, not when payment finishes;
                    // what 0 with this card's position.
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = position;
                    handler.sendMessage(msg);

                } else if (buttonPayNowState == ButtonPayNowState.BUTTON_STATE_COMMENT) {

                    // 评价
                    Intent intent = new Intent(context,
                            ShoppingOrderInfoActivity.class);
                    intent.putExtra("pid", shoppingOrderEntity.getPid());
                    ShoppingOrderActivity activity = (ShoppingOrderActivity) context;
                    activity.startActivityForResult(intent, 0);

                } else if (buttonPayNowState == ButtonPayNowState.BUTTON_STATE_CONFIRM_RECEIPT) {

                    // Dialog type 5 maps to confirmReceipt in showDialog.
                    showDialog(5,
                            context.getString(R.string.sure_receiving));

                }
            } else if (v.getId() == R.id.button_cancelOrder) {

                // Delete, change and cancel map to dialog types 2, 3 and 1; with the field still
                // at -1 no dialog opens.
                if (buttonCancelState == ButtonCancelState.BUTTON_STATE_DELETE_ORDER) {
                    showDialog(2, context
                            .getString(R.string.sure_to_delete));

                } else if (buttonCancelState == ButtonCancelState.BUTTON_STATE_SALES_CHANGE) {
                    showDialog(3, context
                            .getString(R.string.sure_to_sales_change));

                } else if (buttonCancelState == ButtonCancelState.BUTTON_STATE_CANCEL_ORDER) {
                    showDialog(1, context
                            .getString(R.string.sure_to_cancel));
                }
            } else if (v.getId() == R.id.button_requestForReturn) {
                // The return request always uses dialog type 4, whatever state the other buttons
                // are in.
                showDialog(4, context
                        .getString(R.string.sure_to_sales_return));
            }

        }
    };

    /**
     * 删除订单
     *
     * @param pid
     *            当前订单id
     */
    private void deleteOrder(String pid) {

        // Sends the user params plus mid and pid.
        RequestParams params = HttpRequestHelper.getUserParams(context);
        params.put("mid", myPreference.getMid() + "");
        params.put("pid", pid);

        HttpRequestHelper.postRequestWithParams(context, UrlData.DELETE_SHOPPING_ORDER, params,
                new AsyncHttpResponseHandler() {

                    // Failures only reach the superclass; the card and the handler are not told.
                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                    }

                    @Override
                    public void onSuccess(String data) {
                        // The response body is logged but not inspected, so any successful HTTP
                        // response sends what 1 with this card's position to the handler.
                        super.onSuccess(data);
                        commonLog.i("删除订单订单:" + data);

                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = position;
                        commonLog.i("删除订单时传递的位置：" + msg.obj);
                        handler.sendMessage(msg);
                    }
                });
    }

    /**
     * 取消订单
     *
     * @param pid
     *            当前订单id
     */
    private void cancelOrder(String pid) {

        // Sends pid and mid with the user params.
        RequestParams params = HttpRequestHelper.getUserParams(context);
        params.put("pid", pid);
        params.put("mid", myPreference.getMid() + "");

        HttpRequestHelper.postRequestWithParams(context, UrlData.CANCEL_SHOPPING_ORDER, params,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        commonLog.i("取消订单:" + data);

                        try {

                            JSONObject object = new JSONObject(data);
                            // Only status "0" changes the card; any other status leaves it
                            // unchanged, and a missing status key throws JSONException, which is
                            // caught below.
                            if (object.getString("status").equals("0")) {
                                commonLog.i("消息："
                                        + object.getString("msg"));
                                //显示“取消订单审核中”，不显示任何按钮
                                ToastUtil.showMessage(context,"取消订单审核中");
                                textViewOrderState
                                        .setText(context
                                                .getString(R.string.order_cancel_review));
                                setButtons(0);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 申请换货
     *
     * @param pid
     *            当前订单id
     */
    private void requestForChange(String pid) {

        // Sends pid and mid with the user params.
        RequestParams params = HttpRequestHelper.getUserParams(context);
        params.put("pid", pid);
        params.put("mid", myPreference.getMid() + "");

        HttpRequestHelper.postRequestWithParams(context, UrlData.REQUEST_FOR_CHANGE, params,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        commonLog.i("申请换货：" + data);

                        try {

                            JSONObject object = new JSONObject(data);
                            // Status "0" switches to the change-under-review label and hides all
                            // buttons, as init does for iscancel 10.
                            if (object.getString("status").equals("0")) {
                                commonLog.i("申请换货消息："
                                        + object.getString("msg"));
                                textViewOrderState
                                        .setText(context
                                                .getString(R.string.sales_change_review));
                                setButtons(0);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 申请退货
     *
     * @param pid
     *            当前订单id
     */
    private void requestForReturn(String pid) {

        // Sends pid and mid with the user params.
        RequestParams params = HttpRequestHelper.getUserParams(context);
        params.put("pid", pid);
        params.put("mid", myPreference.getMid() + "");

        HttpRequestHelper.postRequestWithParams(context, UrlData.REQUEST_FOR_RETURN, params,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        commonLog.i("申请退货：" + data);

                        try {

                            JSONObject object = new JSONObject(data);
                            // Status "0" switches to the return-under-review label and hides all
                            // buttons, as init does for iscancel 20.
                            if (object.getString("status").equals("0")) {
                                commonLog.i("申请退货消息："
                                        + object.getString("msg"));
                                textViewOrderState
                                        .setText(context
                                                .getString(R.string.sales_return_review));
                                setButtons(0);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 确认收货
     *
     * @param pid
     *            当前订单id
     */
    private void confirmReceipt(String pid) {

        // Only pid is added here; unlike the other requests, no mid is sent.
        RequestParams params = HttpRequestHelper.getUserParams(context);
        params.put("pid", pid);

        HttpRequestHelper.postRequestWithParams(context, UrlData.CONFIRM_RECEIPT, params,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        commonLog.i("确认收货：" + data);

                        try {

                            JSONObject object = new JSONObject(data);
                            // On status "0" the card reaches the same end as init's confirm_goods
                            // "1" branch: done label, state 7 and line comments shown.
                            if (object.getString("status").equals("0")) {
                                commonLog.i("确认收货消息："
                                        + object.getString("msg"));
                                textViewOrderState.setText(context
                                        .getString(R.string.done2));
                                setButtons(7);
                                showComment();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 设置控件按钮文字
     *
     * @param type
     *            类型
     * @param state
     *            状态
     */
    public void setButton(int type, int state) {
        // Only type 0 with state 0 has any effect: it relabels the pay button and marks the entity
        // paid. buttonPayNowState is not changed, so the click action stays whatever it was.
        if (type == 0) {
            if (state == 0) {
                buttonPayNow.setText(context.getString(R.string.order_review));
                shoppingOrderEntity.setIs_pay("1");
            }
        }
    }

    /**
     * 显示对话框
     *
     * @param type
     *            对话框类型
     * @param msg
     *            对话框消息
     */
    public void showDialog(final int type, String msg) {

        // Builds a confirm dialog whose confirm action is chosen by type, from 1 to 5.
        DialogBuilder builder = new DialogBuilder(context);
        builder.setTitle(R.string.title_tip);
        builder.setMessage(msg);
        builder.setButtons(R.string.cancel, R.string.sure,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // The code treats button index 2 as confirm; any other index closes the
                        // dialog without sending a request.
                        if (i != 2) {
                            // 只有点击确定按钮时才执行操作
                            return;
                        }
                        // Each case posts a request for the current order's pid; types outside 1
                        // to 5 do nothing.
                        switch (type) {
                            case 1:
                                // 取消订单
                                cancelOrder(shoppingOrderEntity.getPid());
                                break;
                            case 2:
                                // 删除订单
                                deleteOrder(shoppingOrderEntity.getPid());
                                break;
                            case 3:
                                // 申请换货
                                requestForChange(shoppingOrderEntity.getPid());
                                break;
                            case 4:
                                // 申请退货
                                requestForReturn(shoppingOrderEntity.getPid());
                                break;
                            case 5:
                                // 确认收货
                                confirmReceipt(shoppingOrderEntity.getPid());
                                break;
                        }

                    }

                });
        // The dialog is built fresh on every call, so each click shows a new dialog.
        builder.create().show();
    }

    /**
     * Starts ShoppingConfirmActivity with the pid through plain startActivity, so no result comes
     * back to the host activity.
     */
    private void toShoppingConfirmActivity(){
        Intent intent = new Intent();
        intent.putExtra("pid", shoppingOrderEntity.getPid());
        intent.setClass(context, ShoppingConfirmActivity.class);
        context.startActivity(intent);
    }
}
