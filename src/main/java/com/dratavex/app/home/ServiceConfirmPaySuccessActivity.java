/*
 * Shows the outcome of a finished service payment using what ServiceConfirmPayActivity passes in:
 * the order id, the pay type code, the amount text and the order type. The pay type code picks a
 * method label, and the amount is shown formatted with a currency sign. Two buttons lead to the
 * order detail screen or back to LifeStewardActivity, and both close this screen.
 */
package com.dratavex.app.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.EstateApplication;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.order.ServiceOrderDetailActivity;
import com.dratavex.app.order.entity.ServiceOrderEntity;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.NumberUtils;

public class ServiceConfirmPaySuccessActivity extends BaseActivity {

    private ImageView statusImage;//Icon
    private TextView payStatusView;
    private TextView payTypeView;
    private TextView payMoneyView;

    /**
     * Empty defaults let the equals calls in initViews run when an extra is missing; orderType has
     * no default and stays null then.
     */
    private String orderId = "";
    private String payType = "";
    private String needPay = "";
    private String orderType;
    ServiceOrderEntity order;

    /**
     * Holds the order shared through EstateApplication.currentServiceOrder, so a status change
     * here is visible to other screens.
     */
    public ServiceConfirmPaySuccessActivity() {
        EstateApplication app = (EstateApplication) getApplication();
        this.order = EstateApplication.currentServiceOrder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Each extra is read only when present, so a missing one keeps the default above.
        if (getIntent().hasExtra("orderid")) {
            orderId = intent.getStringExtra("orderid");
        }

        if (getIntent().hasExtra("payType")) {
            payType = intent.getStringExtra("payType");
        }

        if (getIntent().hasExtra("needPay")) {
            needPay = intent.getStringExtra("needPay");
        }

        if (getIntent().hasExtra("types")) {
            orderType = intent.getStringExtra("types");
        }

        setContentView(R.layout.activity_service_confirmpay_success);
        initViews();
    }

    private void initViews() {
        TextView titleText = (TextView) findView(R.id.textView_titleBarTitle);
        titleText.setText(R.string.pay_success);
        findView(R.id.imageButton_titleBarLeft).setOnClickListener(this);

        statusImage = (ImageView) findView(R.id.imageView_picture);

        payStatusView = (TextView) findView(R.id.textView_pay_status);

        payTypeView = (TextView) findView(R.id.textView_pay_type);
        // These codes are the ones ServiceConfirmPayActivity sends as paytype; any other value,
        // including the empty default, calls finish().
        if (payType.equals("2")) {
            payTypeView.setText("支付宝支付");
        } else if (payType.equals("3")) {
            payTypeView.setText("现金支付");
        } else if (payType.equals("4")) {
            payTypeView.setText("微信支付");
        } else if (payType.equals("5")) {
            payTypeView.setText("银联支付");
        } else if (payType.equals("6")) {
            payTypeView.setText("余额支付");
        }else if (payType.equals("7")) {
            payTypeView.setText("代金券支付");
        }else if (payType.equals("8")) {
            payTypeView.setText("代金券+余额支付");
        } else {
            finish();
        }
        payMoneyView = (TextView) findView(R.id.textView_pay_money);
        // Cash ("3") adds a note that the provider must still confirm it. needPay must parse as a
        // double, for example "70.0" is passed to formatMoney as 70.0.
        if (payType.equals("3")) {
            payMoneyView.setText("￥" + NumberUtils.formatMoney(Double.valueOf(Double.parseDouble(needPay))) + "（待服务商确认）");
        } else {
            payMoneyView.setText("￥" + NumberUtils.formatMoney(Double.valueOf(Double.parseDouble(needPay))));
        }

        findView(R.id.button_orderDetail).setOnClickListener(this);
        findView(R.id.button_return).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButton_titleBarLeft:
                finish();
                break;
            // Go to order details
            case R.id.button_orderDetail:
                // Order type/order id
                Intent intent = new Intent(ServiceConfirmPaySuccessActivity.this, ServiceOrderDetailActivity.class);
                intent.putExtra("type", orderType);
                intent.putExtra("orderid", orderId);
                LogUtils.debug("int types", orderType);
                LogUtils.debug("orderid", orderId);
                startActivity(intent);
                // The shared order is marked as status 3 before this screen closes, so the screen
                // returned to sees the paid state.
                if (order != null) {
                    order.setStatus(3);
                }
                finish();
                break;
            // Back to the life steward page
            case R.id.button_return:
                startActivity(new Intent(ServiceConfirmPaySuccessActivity.this, LifeStewardActivity.class));
                finish();
                break;
        }
    }
}
