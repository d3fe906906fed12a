/*
 * Shows an order summary and either collects a 1 to 5 point evaluation or displays an existing
 * one. readIntentExtras takes the order from the "service_order_entity" extra and sets mode from
 * whether a "flag" extra exists; initViews then builds one of two layouts: mode 0 wires the submit
 * button and hands rating changes to a RatingChangeListener, mode 1 hides the inputs and requests
 * the saved evaluation through ValuationLoadHandler. The score field links rating to submission:
 * showRatingText stores the truncated rating, and submitEvaluation sends it with the text and
 * anonymity flag.
 */
package com.dratavex.app.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.order.entity.ServiceOrderEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.RequestParams;

/**
 * 订单评价
 */
public class ServiceEvaluateActivity extends BaseActivity implements OnClickListener, OnRatingBarChangeListener {

    private static final int RESULT_CODE = 1;

    private CheckBox anonymousCheck;

    /**
     * Package-private like the views below, so other code in this package can set it; in mode 1
     * onRatingChanged snaps the bar back to this value.
     */
    float lastRating;

    RatingBar ratingBar;
    EditText contentEdit;
    TextView commentsView;
    private TextView consumeView;
    private TextView totalView;
    LoadingDialog loadingDialog;
    private ServiceOrderEntity orderEntity;

    /**
     * Static, so one value is shared by every instance, but readIntentExtras rewrites it before
     * initViews reads it each time the screen is created.
     */
    private static int mode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_evalutate);
        readIntentExtras();
        initViews();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // When this extra is missing orderEntity stays null and both modes of initViews
        // dereference it, so callers must always pass it.
        if (intent.hasExtra("service_order_entity")) {
            orderEntity = (ServiceOrderEntity) intent.getSerializableExtra("service_order_entity");
        }
        if (intent.hasExtra("flag")) {
            mode = 1;
        } else {
            mode = 0;
        }

    }

    /**
     * 初始化控件
     */
    private void initViews() {
        TextView textTitle = (TextView) findView(R.id.textView_titleBarTitle);
        anonymousCheck = (CheckBox) findView(R.id.checkBox_isNiMing);
        findView(R.id.imageButton_titleBarLeft).setOnClickListener(this);
        commentsView = (TextView) findView(R.id.textView_comments);
        TextView isPinlunDesc = (TextView) findView(R.id.textView_is_comments_desc);
        TextView typeTextView = (TextView) findView(R.id.textView_dingdan_type);

        TextView orderJineTitle = (TextView) findView(R.id.textView_order_money_desc);
        TextView orderAddressTextView = (TextView) findView(R.id.textView_order_money);
        TextView orderTimeTitle = (TextView) findView(R.id.textView_service_duration_desc);
        TextView orderTimeEditText = (TextView) findView(R.id.textView_service_YuYueTime);
        totalView = (TextView) findView(R.id.textView_dingdan_total);
        consumeView = (TextView) findView(R.id.textView_xiaofei);
        ratingBar = (RatingBar) findView(R.id.ratingBar_comments);
        contentEdit = (EditText) findView(R.id.textView_comments_content);
        contentEdit.clearFocus();
        Button submit = (Button) findView(R.id.button_submit_comments);
        // A RatingBar keeps only one change listener: in mode 0 the call further down replaces
        // this one, so the activity's own onRatingChanged runs only in mode 1.
        ratingBar.setOnRatingBarChangeListener(this);
        switch (mode) {
        case 0:
            textTitle.setText(R.string.service_evaluate);
            submit.setOnClickListener(this);

            typeTextView.setText(orderEntity.getTypename());
            // Types "5", "6" and "7" show the service address and interview time and hide the
            // amount rows; every other type shows the price as "￥" plus getPrice.
            if (orderEntity.getTypes().equals("5")
                    || orderEntity.getTypes().equals("6")
                    || orderEntity.getTypes().equals("7")) {
                orderJineTitle.setText("服务地址:");
                orderAddressTextView.setText(orderEntity.getAddress());
                orderAddressTextView.setVisibility(View.VISIBLE);
                orderTimeTitle.setText("面试时间:");
                ServiceOrderDetailActivity.showFormattedTime(orderTimeEditText, orderEntity);
                totalView.setVisibility(View.GONE);
                consumeView.setVisibility(View.GONE);
            } else {
                orderJineTitle.setText("订单金额:");
                orderAddressTextView.setVisibility(View.GONE);
                orderTimeTitle.setText("预约时间:");
                ServiceOrderDetailActivity.showFormattedTime(orderTimeEditText, orderEntity);
                totalView.setText("￥" + orderEntity.getPrice());
            }


            ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
            break;
        case 1:
            textTitle.setText(R.string.see_evaluate);
            submit.setVisibility(View.GONE);
            findView(R.id.view_submit).setVisibility(View.GONE);
            typeTextView.setText(orderEntity.getTypename());
            if (orderEntity.getTypes().equals("5")
                    || orderEntity.getTypes().equals("6")
                    || orderEntity.getTypes().equals("7")) {
                orderJineTitle.setText("服务地址:");
                orderTimeTitle.setText("面试时间:");
                orderAddressTextView.setText(orderEntity.getAddress());
                orderAddressTextView.setVisibility(View.VISIBLE);
                ServiceOrderDetailActivity.showFormattedTime(orderTimeEditText, orderEntity);
                totalView.setVisibility(View.GONE);
                consumeView.setVisibility(View.GONE);
            } else {
                orderJineTitle.setText("订单金额:");
                orderTimeTitle.setText("预约时间:");
                orderAddressTextView.setVisibility(View.GONE);
                totalView.setText("￥" + orderEntity.getPrice());
            }
            anonymousCheck.setVisibility(View.GONE);
            isPinlunDesc.setVisibility(View.GONE);

            // Clearing the hint and disabling the field turn the comment box into a read-only
            // display for the loaded evaluation.
            contentEdit.setHint("");
            contentEdit.setEnabled(false);
            loadEvaluation();
            break;

        }
    }

    /**
     * 显示评分信息
     */
    void showRatingText(TextView tv, float score) {
        // The float is truncated to int, so 3.5 stores 3 and shows the 3-point text, while
        // anything below 1 stores 0 and clears the label; the stored value is what
        // submitEvaluation sends as pingfen.
        this.score = (int) score;
        switch (this.score) {

        case 1:
            tv.setText("1分-非常不满意");
            break;
        case 2:
            tv.setText("2分-不满意");
            break;
        case 3:
            tv.setText("3分-马马虎虎");
            break;
        case 4:
            tv.setText("4分-比较满意");
            break;
        case 5:
            tv.setText("5分-非常满意");
            break;
        default:
            tv.setText("");
            break;

        }
    }

    /**
     * Starts at 1, so a submission before any showRatingText call sends one point; showRatingText
     * is the only shown code that changes it.
     */
    int score = 1;
    private String content = "";


    /**
     * 读取评论数据
     */
    private void loadEvaluation() {
        RequestParams params = HttpRequestHelper.getUserParams(this);
        // Only the order id is sent; ValuationLoadHandler receives the reply.
        params.put("orderid", orderEntity.getId());
        HttpRequestHelper.postJsonRequestWithParams(this, UrlData.GET_EVALUATION, params, new ValuationLoadHandler(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.imageButton_titleBarLeft:
            finish();
            break;
        case R.id.button_submit_comments:
        	// The statistics event is recorded on every tap, before validation, so rejected
        	// submissions are counted too.
        	UmengStatistics.recordEventWithLabel(this, "V50_WaitOrder_Submit_Evaluation", "0");
            submitEvaluation();
            break;

        }

    }

    Handler handler = new ValuationMessageHandler(this);

	Activity activity = this;
    /**
     * 提交评论
     */
    private void submitEvaluation() {

        this.content = contentEdit.getText().toString();

        // The blank check uses the trimmed text, but the untrimmed text is what gets sent as
        // content.
        if (content.trim().equals("")) {
            ToastUtils.showToast(this, "请输入评论内容");
            return;
        } else if (score==0) {
            ToastUtils.showToast(this, "请添加服务满意度");
            return;

        }

        RequestParams params = HttpRequestHelper.getUserParams(this);
        params.put("mid", userInfo.getMid2()+"");
        params.put("orderid", orderEntity.getId());
        params.put("worker_id", orderEntity.getWorkerid());
        params.put("pingfen", score +"");
        params.put("content", content);
        // The checkbox maps to "1" for anonymous and "0" otherwise.
        params.put("isniming", anonymousCheck.isChecked() ? "1" : "0");
        
		HttpRequestHelper.postJsonRequestWithParams(this, UrlData.EVALUATE_ORDER,params, new ServiceEvaluateSubmitHandler(this));
		
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

        // Resetting to lastRating undoes any user change, keeping the bar fixed in view mode.
        if (mode == 1) {
            ratingBar.setRating(lastRating);
            return;
        }

    }

}
