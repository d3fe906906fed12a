/*
 * Shows the result of a monthly card renewal payment. onCreate reads the card number and a car id
 * from the intent, binds the views and posts a request for the payment result. The reply goes to
 * RenewPaySuccessResponseHandler, built with this activity, and showPaymentSuccess fills the
 * labels from the returned item. The buttons close the screen, or open the parking record history
 * or the parking screen, finishing this activity.
 */
package com.dratavex.app.mycar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.mycar.entity.PaymentSuccessItemEntity;
import com.dratavex.app.mycar.entity.PaymentSuccessRequestEntity;
import com.dratavex.entity.StaticData;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.DateUtils2;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LogUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.RequestParams;

/**
 * 月卡续期缴费成功
 */
public class RenewPaySuccessActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.textView_car_num)
    TextView textViewCarNum;
    @Bind(R.id.textView_time_out)
    TextView textViewTimeOut;
    @Bind(R.id.textView_txpire_time)
    TextView textViewTxpireTime;
    @Bind(R.id.textView_pay_type)
    TextView textViewPayType;
    @Bind(R.id.textView_pay_money)
    TextView textViewPayMoney;
    @Bind(R.id.textView_pay_success_time)
    TextView textViewPaySuccessTime;
    @Bind(R.id.textView_titleBarTitle)
    TextView textViewTitleBarTitle;
    LoadingDialog loadingDialog;

    Activity activity;

    private PaymentSuccessItemEntity paymentItem;
    private String carNumber = "";
    private String carPid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renew_pay_success);
        ButterKnife.bind(this);
        activity = this;
        // Without the extra, carNumber stays an empty string, which is then both shown and sent as
        // the card.
        if (getIntent().hasExtra(StaticData.CARD)) {
            carNumber = getIntent().getStringExtra(StaticData.CARD);
        }
        // Null when the intent has no such extra, and sent as the number parameter as it is.
        carPid = getIntent().getStringExtra("my_car_pid");
        initViews();
        loadingDialog = new LoadingDialog(this);
        loadPaymentResult();
    }

    private void initViews() {
        findView(R.id.imageButton_titleBarLeft).setOnClickListener(this);
        findView(R.id.button_history).setOnClickListener(this);
        findView(R.id.button_back_to_main).setOnClickListener(this);
        textViewTitleBarTitle.setText("月卡续期");
    }

    private void loadPaymentResult() {
        RequestParams params = HttpRequestHelper.getUserParams(this);
        params.put("eid", userInfo.getEstateId());
        params.put("code", userInfo.getRegCode());
        params.put(StaticData.CARD, carNumber);
        params.put("number", carPid);
        HttpRequestHelper.postRequestWithParams(RenewPaySuccessActivity.this, UrlData.URL_PAYMENT_SUCCESS, params, new RenewPaySuccessResponseHandler(this));
    }

    // 展示续期缴费结果
    void showPaymentSuccess(PaymentSuccessRequestEntity data) {
        try {
            // If data or its item is null, the outer catch swallows the error and later labels
            // stay unset.
            paymentItem = data.getData();
            textViewCarNum.setText(carNumber);
            textViewTimeOut.setText(paymentItem.getRenewaltime());

            // Expiry and pay type share one try block, so an unparseable expiry also leaves the
            // pay type empty.
            try {
                String expir = paymentItem.getExpir();
                long s1 = Long.parseLong(expir);
                String sDate = DateUtils2.formatDate(s1);
                textViewTxpireTime.setText(sDate);
                // Codes 2, 4, 5 and 6 each map to their own string resource, and any other number
                // shows the other label. A non-numeric code throws and is logged.
                switch (Integer.parseInt(paymentItem.getPaytype())) {
                    case 2:
                        textViewPayType.setText(getString(R.string.paytyme_alipay));
                        break;
                    case 4:
                        textViewPayType.setText(getString(R.string.paytyme_wewchat));
                        break;
                    case 5:
                        textViewPayType.setText(getString(R.string.paytyme_union));
                        break;
                    case 6:
                        textViewPayType.setText(getString(R.string.paytyme_balance));
                        break;
                    default:
                        textViewPayType.setText(getString(R.string.other));
                        break;
                }
            } catch (Exception e) {
                LogUtils.log("时间出错", e.getMessage());
            }

            // The currency string resource is prefixed to the raw paymoney text, which is not
            // reformatted.
            textViewPayMoney.setText(getString(R.string.yuan) + paymentItem.getPaymoney());

            try {
                String expir = paymentItem.getPaytime();
                long s1 = Long.parseLong(expir);
                // Pay time is shown with date and time, whereas expiry uses formatDate only.
                String sDate = DateUtils2.formatDateTime(s1);
                textViewPaySuccessTime.setText(sDate);
            } catch (Exception e) {
                LogUtils.log("时间出错", e.getMessage());
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.imageButton_titleBarLeft:
                finish();
                break;
            case R.id.button_history:
                // Opens the record history for the same card with type "0", then closes this
                // screen.
                intent.setClass(this, ParkingRecordActivity.class);
                intent.putExtra("type", "0");
                intent.putExtra(StaticData.CARD, carNumber);
                startActivity(intent);
                finish();
                break;
            case R.id.button_back_to_main:
                // Returns to the parking screen and closes this one, so back does not come here
                // again.
                intent.setClass(this, ParkingActivity.class);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

}
