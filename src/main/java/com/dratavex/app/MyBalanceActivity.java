/*
 * Shows the signed-in user's balance and links to recharging and to the recharge history. onCreate
 * binds the title bar and buttons, then posts a balance request whose reply goes to
 * BalanceResponseHandler2 along with this activity, and onResume posts the same request again. The
 * recharge button starts ChongZhiActivity for a result. A result code of 5 toasts the paid amount,
 * passes it to TabMineFragment.addBalance and closes this screen.
 */
package com.dratavex.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.mine.ChongZhiActivity;
import com.dratavex.app.mine.fragment.TabMineFragment;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.LoggerFactory;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.RequestParams;

/**
 * 我的余额
 */
public class MyBalanceActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleText5;// 标题

    private ImageButton backButton;// 返回按钮

    private Button rechargeButton;// 充值按钮

    /**
     * Package-private rather than private, so classes in this package can reach the balance view.
     */
    TextView balanceText;// 余额

    String password;

    private TextView recordText;// 充值记录

    private Logger2 logger = LoggerFactory.getDefaultLogger();

    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mybalance);
        // The dialog is built before initViews and loadBalance, so it already exists when the
        // first request goes out.
        loadingDialog = new LoadingDialog(this);
        UmengStatistics.recordEventWithLabel(this, "V45_mine_yue", "0");
        // initViews binds balanceText before loadBalance sends the first request.
        initViews();// 初始化按钮
        loadBalance();// 给textView赋值
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen so the balance is fetched again after leaving it. On
        // first start onCreate has already called loadBalance, so two balance requests go out.
        loadBalance();
    }

    /**
     * 初始化按钮
     */
    public void initViews() {
        backButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
        rechargeButton = (Button) findViewById(R.id.btn_chongzhi_next);
        titleText5 = (TextView) findViewById(R.id.textView_titleBarTitle);
        titleText5.setText("余额");
        balanceText = (TextView) findViewById(R.id.tv_mybalance);

        recordText = (TextView) findViewById(R.id.textView_titleBarRight);
        recordText.setVisibility(View.VISIBLE);
        recordText.setText(getString(R.string.recharge_record));
        recordText.setOnClickListener(this);

        backButton.setOnClickListener(this);
        rechargeButton.setOnClickListener(this);

    }

    /**
     * 给textView赋值
     */
    private void loadBalance() {
        // Starts from the helper's common user parameters, then adds the member id and password
        // taken from the userInfo field inherited from BaseActivity.
        RequestParams params = HttpRequestHelper.getUserParams(this);
        // Prefixing with "" turns the numeric id into the string value the request parameters
        // take.
        params.put("mid", "" + userInfo.getMid2());
        LogUtils.debug("--mid--", "" + userInfo.getMid2());
        params.put("password", userInfo.getPassword());
        // The handler gets this activity, so the reply can reach its views.
        HttpRequestHelper.postJsonRequestWithParams(
                MyBalanceActivity.this, UrlData.URL_LIVEMANAGER_GET_BALANCE,
                params, new BalanceResponseHandler2(this));
    }

    /**
     * 各控件的监听
     */
    @Override
    public void onClick(View v) {
        // Only these three view ids do anything; a click on any other view falls through the
        // switch.
        switch (v.getId()) {
            case R.id.imageButton_titleBarLeft:
                finish();

                break;

            case R.id.btn_chongzhi_next:

                // 跳转至充值界面
                Intent rechargeIntent = new Intent(MyBalanceActivity.this, ChongZhiActivity.class);
                // Request code 0 is never checked when the result comes back; onActivityResult
                // looks only at the result code.
                startActivityForResult(rechargeIntent, 0);

                break;

            case R.id.textView_titleBarRight:
                // 充值明细
                Intent recordIntent = new Intent(MyBalanceActivity.this, RechargeRecordListActivity.class);
                startActivity(recordIntent);

                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 5 is handled, and data is read without a null check, so this branch
        // needs the recharge screen to attach an intent whenever it returns 5.
        if (resultCode == 5) {
            String str = data.getStringExtra("pay_price");
            ToastUtils.showToast(this, getString(R.string.recharge_success) + str);// 支付成功
            // The amount goes on as the same string shown in the toast, so with a pay_price of
            // "50" the toast reads the success text followed by 50.
            TabMineFragment.addBalance(str);// 更新上个界面的余额
            // Finishes after updating the stored balance, so the user returns to the previous
            // screen instead of this one.
            finish();
        }
    }
}
