/*
 * Shows the result screen after a payment or a goods-receipt confirmation, then sends the user on
 * to the order, a home list or a web page. initViews reads the Intent extras once: type picks
 * which texts appear, and from_type, kept in fromType, later decides where goToHome and goToOrder
 * lead. Each of those exits starts the next screen and finishes this one, and the back arrow is
 * hidden so the buttons are the way out.
 */
package com.dratavex.app.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.app.CommonWebViewActivity2;
import com.dratavex.app.home.LifeStewardActivity;
import com.dratavex.app.lifeSteward.LifeStewardOrderDetailsActivity;
import com.dratavex.app.store.NearStoreListActivity;
import com.dratavex.app.store.NearStoreOrderActivity;
import com.dratavex.entity.UrlData;
import com.dratavex.entity.WebIntentEntity;

public class CommonSucceedPayActivity extends BaseActivity {

    @Bind(R.id.tv_manner)
    TextView tvManner;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.tv_number)
    TextView tvNumber;
    @Bind(R.id.tv_total_money)
    TextView tvTotalMoney;
    @Bind(R.id.tv_to_order)
    TextView tvToOrder;
    @Bind(R.id.tv_to_home)
    TextView tvToHome;
    @Bind(R.id.tv_to_will_rob)
    TextView tvToWillRob;
    @Bind(R.id.tv_integral)
    TextView tvIntegral;
    @Bind(R.id.tv_get_integral)
    TextView tvGetIntegral;
    /**
     * Values of the type extra; any value other than TYPE_PAY_SUCCESS is shown as a confirmation.
     */
    public static final int TYPE_PAY_SUCCESS = 0;
    public static final int TYPE_CONFIRM_GOODS = 1;
    /**
     * Read from the from_type extra, and 0 (FROM_LIFE_STEWARD) when it is absent.
     */
    int fromType;
    /**
     * goToHome treats any value but FROM_LIFE_STEWARD as near store, while goToOrder treats any
     * value but FROM_NEAR_STORE as life steward.
     */
    public static final int FROM_LIFE_STEWARD = 0;
    public static final int FROM_NEAR_STORE = 1;

    @Bind(R.id.tv_succeed_hint)
    TextView tvSucceedHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_store_succeed_pay);
        // Must follow setContentView so the binder finds the views that initViews uses.
        ButterKnife.bind(this);
        initViews();
    }

    // 初始化传递数据
    private void initViews() {
        Intent intent = getIntent();
        int type = intent.getIntExtra("type", 0);
        fromType = intent.getIntExtra("from_type", 0);
        if (type == TYPE_PAY_SUCCESS) {
            showTitleRes(R.string.pay_success);
            tvManner.setText(R.string.payment_store);
            tvSucceedHint.setText(R.string.pay_success);

        } else {// 确认收货传递的数据
            String title = getString(R.string.success_confirm_goods);
            // Drops the last character of each resource string before showing it, so a
            // five-character string shows its first four; an empty string would make substring
            // throw.
            title = title.substring(0, title.length() - 1);
            showTitleText(title);
            tvSucceedHint.setText(title);
            String methodText = getString(R.string.mode_of_distribution);
            methodText = methodText.substring(0, methodText.length() - 1);
            tvManner.setText(methodText);
            // 订单的积分
            String score = "";
            // score stays empty when the extra is absent, which leaves the points rows hidden.
            if (intent.hasExtra("score")) {
                score = intent.getStringExtra("score");
            }
            if (!"".equals(score)) {// 显示积分
                tvIntegral.setVisibility(View.VISIBLE);
                tvGetIntegral.setVisibility(View.VISIBLE);
                tvGetIntegral.setText(score);
            }
        }
        tvNumber.setText(intent.getStringExtra("orderid")); // 订单号
        // The amount is the currency text followed by the pay_price extra as sent.
        tvTotalMoney.setText(getString(R.string.yuan) + intent.getStringExtra("pay_price"));
        tvType.setText(intent.getStringExtra("orderType"));
        setLeftButtonVisible(false); // 设置左上角箭头不可见
        // The right title text acts as a second home button: onClick routes textView_titleBarRight
        // to goToHome.
        setRightTextWithColor(R.string.complete, R.color.common_red);
        tvToHome.setOnClickListener(this);
        tvToOrder.setOnClickListener(this);
        tvToWillRob.setOnClickListener(this);
    }

    // 点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 跳转到查看订单.生活管家或者商城订单
            case R.id.tv_to_order:
                goToOrder();
                break;

            // 回到首页
            case R.id.tv_to_home:
            case R.id.textView_titleBarRight:
                goToHome();
                break;
            case R.id.tv_to_will_rob:
                // Builds the page query from the user's mid, estate coordinates, extra URL params
                // and user id, then opens it in CommonWebViewActivity2 with the panel hidden and
                // closes this screen.
                String url = UrlData.URL_TESCO_DAY_WILL_ROB_MORE + "?mid=" + userInfo.getMid() + "&lng=" +
                        userInfo.getEstateLongitude() + "&lat=" + userInfo.getEstateLatitude() + "" + userInfo.getUrlParams()
                        + "&userid=" + userInfo.getUserId();
                Intent intent = new Intent(this, CommonWebViewActivity2.class);
                intent.putExtra("webIntentEntity", new WebIntentEntity(url,
                        getString(R.string.today_will_rob)));
                intent.putExtra("isHidePanel", true);
                startActivity(intent);
                finish();
                break;

            default:
                break;
        }
    }

    private void goToHome() {
        Intent intent = new Intent();
        if (fromType == FROM_LIFE_STEWARD) {
            intent.setClass(this, LifeStewardActivity.class);
        } else {
            intent.setClass(this, NearStoreListActivity.class);
        }
        // CLEAR_TOP returns to an existing instance of the target screen if it is already in the
        // task, dropping the screens above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void goToOrder() {
        Intent intent = new Intent();
        // Near-store orders open the order list; any other origin opens a single life-steward
        // order's details, passing on the orderid this screen received.
        if (fromType == FROM_NEAR_STORE) { //附近门店:订单列表
            intent.setClass(this, NearStoreOrderActivity.class);
        } else { // 生活管家：订单详情
            intent.setClass(this, LifeStewardOrderDetailsActivity.class);//生活管家订单详情
            intent.putExtra("orderid", getIntent().getStringExtra("orderid"));
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
