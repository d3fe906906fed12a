/*
 * Account security screen that shows userInfo's user id in the phone field and opens the screens
 * that set or change the login and payment passwords. The login row's label and its target both
 * depend on whether the locally stored password is non-empty. The payment row depends on
 * payPasswordSet, which starts at 0. loadPayPasswordState requests that state from the server
 * right after the views are built. Clicks on each row, and on the title bar's back button, arrive
 * through this activity's own onClick.
 */
package com.dratavex.app.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.Reg2Activity;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.RequestParams;

public class AccountSecurityActivity extends BaseActivity {
    LoadingDialog loadingDialog;
    //电话文本
    private TextView phoneView;
    //登录密码文本
    private TextView passwordView;
    TextView payPasswordView;

    /**
     * Only the value 1 opens the modify-payment-password screen, and any other value opens the
     * set-up screen. It is package-visible, like payPasswordView and loadingDialog, so the check's
     * response handler, which is given this activity, can reach them.
     */
    int payPasswordSet = 0;

    /*
    登录密码：已设置，点击可进行修改，支付密码：未设置，点击可跳转设置页面
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The loading dialog and views are created before loadPayPasswordState, so they already
        // exist when the server's answer arrives.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_security);
        loadingDialog = new LoadingDialog(this);
        initViews();
        loadPayPasswordState();
    }

    private void initViews() {
        ((TextView) findView(R.id.textView_titleBarTitle)).setText(R.string.account_security);
        ((ImageButton) findView(R.id.imageButton_titleBarLeft)).setOnClickListener(this);
        //电话号码
        phoneView = (TextView) findView(R.id.textView_phone);
        phoneView.setText(userInfo.getUserId());
        //登录密码
        findView(R.id.relativeLayout_login_password).setOnClickListener(this);
        passwordView = (TextView) findView(R.id.textview_login_password);
        // getPassword must not return null here, because equals is called on it. An empty string
        // means no login password is stored locally, so the row reads "set" instead of "modify".
        if (!userInfo.getPassword().equals("")) {
            passwordView.setText("修改");
        } else {
            passwordView.setText("设置");
        }
        //支付密码
        findView(R.id.relativeLayout_pay_password).setOnClickListener(this);
        payPasswordView = (TextView) findView(R.id.textview_pay_password);
    }

    private void loadPayPasswordState() {
        RequestParams params = HttpRequestHelper.getUserParams(this);
        params.put("id", "" + userInfo.getMid2());
        HttpRequestHelper.postRequestWithParams(this, UrlData.URL_CHECK_IS_SET_PAY_PWD, params, new CheckPayPwdResponseHandler(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relativeLayout_login_password: {
                // Must agree with the label chosen in initViews.
                if (!userInfo.getPassword().equals("")) {
                    //本地保存的密码不为空，说明用户之前设置过密码
                    Intent intent = new Intent(AccountSecurityActivity.this, SetPasswordActivity.class);
                    startActivity(intent);
                    //修改登录密码
                } else {
                    Intent intent = new Intent(AccountSecurityActivity.this, Reg2Activity.class);
                    intent.putExtra("flag", "setPwd");
                    startActivity(intent);
                }
                break;
            }
            case R.id.relativeLayout_pay_password: {
                // The label in payPasswordView is not read here; only the payPasswordSet flag
                // decides the target screen.
                if (payPasswordSet == 1) {
                    Intent intent = new Intent(AccountSecurityActivity.this, ModifyPayPasswordActivity.class);
                    startActivity(intent);
                } else {
                    //设置支付密码
                    Intent intent = new Intent(AccountSecurityActivity.this, SetPayPasswordActivity.class);
                    intent.putExtra("flag", "setPayPwd");
                    startActivity(intent);
                }
                break;
            }
            case R.id.imageButton_titleBarLeft: {
                finish();
                break;
            }
        }
    }
}
