/*
 * Screen shared by registration, password reset and pay-password setup. It collects a phone number
 * and a code sent by SMS or voice, then posts them to the server. The intent extra flag picks the
 * title, whether the terms row or the login link shows, and which endpoint submit uses. Every
 * click first copies the trimmed phone field into phone. Each request method then checks it for 11
 * characters and the regex before building params. Server replies go to separate handler classes,
 * each given this activity.
 */
package com.dratavex.app.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.DealActivity;
import com.dratavex.app.LoginActivity;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CryptoUtils;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.LoggerFactory;
import com.dratavex.utils.RegexValidator;
import com.dratavex.utils.RsaUtils;
import com.dratavex.utils.ToastUtil;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.widget.dialog.MessageDialog;
import com.loopj.android.http.RequestParams;

/**
 * 设置交易密码页面
 */
public class SetPayPasswordActivity extends BaseActivity {

    private ImageButton backButton;
    private EditText phoneEdit;
    private EditText codeEdit;
    private Button countButton;
    private TextView voiceCodeView;
    private Button nextButton;
    private TextView agreementText;
    private ImageView agreeIcon;
    private LinearLayout agreementLayout;

    private RegexValidator phoneValidator;

    /**
     * Whether the terms box is ticked. It starts ticked and is toggled by the agree icon.
     * Verifying or submitting a code is refused while it is false.
     */
    boolean agreed = true;
    /**
     * Mode from the intent extra "flag". A null or unknown value falls through to the pay-password
     * title.
     */
    String flag;
    UserPreferences userManager;
    /**
     * Taken from the intent if present, but onClick overwrites it with the trimmed field text
     * before any request method reads it.
     */
    String phone;
    LoadingDialog loadingDialog;
    private MessageDialog confirmDialog;
    private TextView loginLink;

    Logger2 logger = LoggerFactory.getDefaultLogger();
    /**
     * Keeps a second tap during a countdown from starting another timer. The timer's onFinish
     * resets it.
     */
    private boolean counting = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pay_password);
        loadingDialog = new LoadingDialog(this);
        // The extras are read inside a try, so a failure here leaves phone and flag null instead
        // of aborting onCreate.
        try {
            if (getIntent().hasExtra("phone")) {
                phone = getIntent().getStringExtra("phone");
            }
            if (getIntent().hasExtra("flag")) {
                flag = getIntent().getStringExtra("flag");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The extras are parsed first because initViews reads flag. initViews must run before the
        // two calls after it, since they use the views it looks up.
        initViews();
        initCodeButtonAndAgreeIcon();
        bindClickListeners();
        UmengStatistics.recordEventWithLabel(this, "V45_reg1_next", "0");
    }

    public void initViews() {
        userManager = UserPreferences.getInstance(this);
        agreeIcon = (ImageView) findViewById(R.id.iv_reg2_aggree);
        countButton = (Button) findViewById(R.id.tv_reg2_daojishi);
        phoneEdit = (EditText) findViewById(R.id.ed_reg1_phone);
        // The phone field is prefilled with the stored user id.
        phoneEdit.setText(userManager.getUserId());
        codeEdit = (EditText) findViewById(R.id.ed_reg2_phone);
        voiceCodeView = (TextView) findViewById(R.id.tv_reg2_voice_code);
        TextView titlBarTitle = (TextView) findViewById(R.id.textView_titleBarTitle);
        agreementText = (TextView) findViewById(R.id.tv_reg2_tiaokuan);
        nextButton = (Button) findViewById(R.id.btn_reg2_next);
        backButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
        loginLink = (TextView) findViewById(R.id.tv_reg2_log);
        agreementLayout = (LinearLayout) findView(R.id.linearLayout_agreement);
        // Only "reg" shows the login link and leaves the terms row as laid out. Every other flag,
        // including null, hides the terms row.
        if (flag != null && flag.equals("reg")) {
            titlBarTitle.setText("注册");
            loginLink.setVisibility(View.VISIBLE);
        } else if (flag != null && flag.equals("setPwd")) {
            titlBarTitle.setText("设置密码");
            agreementLayout.setVisibility(View.GONE);
        } else if (flag != null && flag.equals("modify")) {
            titlBarTitle.setText("修改密码");
            agreementLayout.setVisibility(View.GONE);
        } else if (flag != null && flag.equals("setPayPwd")) {
            titlBarTitle.setText("设置支付密码");
            agreementLayout.setVisibility(View.GONE);
        } else if (flag != null && flag.equals("modifyPayPwd")) {
            titlBarTitle.setText("修改支付密码");
            agreementLayout.setVisibility(View.GONE);
        } else {
            titlBarTitle.setText("设置支付密码");
            agreementLayout.setVisibility(View.GONE);
        }
    }

    public void initCodeButtonAndAgreeIcon() {
        countButton.setText("获取验证码");
        agreeIcon.setOnClickListener(this);
    }

    public void bindClickListeners() {
        nextButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        countButton.setOnClickListener(this);
        voiceCodeView.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        loginLink.setOnClickListener(this);
    }

    /**
     * Creates the validator on first use and reuses it afterwards.
     */
    public boolean validatePhone(String phone) {
        if (phoneValidator == null) {
            phoneValidator = new RegexValidator();
        }
        return phoneValidator.isPhoneNumber(phone);
    }

    /**
     * Runs the same checks in the same order as submitPhoneCode. The difference is that it posts
     * the code under "code" to the check-code endpoint, with PhoneRegisterHandler handling the
     * reply.
     */
    public void verifyCode() {
        if (!agreed) {
            ToastUtil.showToast(this, "请同意小区管家服务条款");
            return;
        } else if (phone.length() != 11) {
            ToastUtil.showToast(this, "请输入正确的手机号码");
            return;
        } else {
            if (!validatePhone(phone)) {
                ToastUtil.showToast(this, R.string.phone_input_tip2);
                return;
            } else {
                // The code text is not trimmed, so only a truly empty field is rejected here.
                if (codeEdit.getText().toString().equals("")
                        || codeEdit.getText().toString().length() == 0) {
                    ToastUtil.showToast(this, "请输入正确的验证码");
                    return;
                } else {
                    RequestParams params = HttpRequestHelper.getUserParams(this);
                    params.put("userid", phone);
                    params.put("code", codeEdit.getText().toString());
                    HttpRequestHelper.postRequestWithParams(this, UrlData.REG_CHECK_CODE, params, new PhoneRegisterHandler(this));
                }
            }
        }
    }

    /**
     * Called by the next button. The first failing check shows its toast and stops: terms
     * unticked, phone not 11 characters, phone failing the regex, or an empty code.
     */
    private void submitPhoneCode() {
        if (!agreed) {
            ToastUtil.showToast(this, "请同意小区管家服务条款");
            return;
        } else if (phone.length() != 11) {
            ToastUtil.showToast(this, "请输入正确的手机号码");
            return;
        } else {
            if (!validatePhone(phone)) {
                ToastUtil.showToast(this, R.string.phone_input_tip2);
                return;
            } else {
                if (codeEdit.getText().toString().equals("")
                        || codeEdit.getText().toString().length() == 0) {
                    ToastUtil.showToast(this, "请输入正确的验证码");
                    return;
                } else {
                    RequestParams params = HttpRequestHelper.getUserParams(this);
                    params.put("userid", phone);
                    params.put("phonecode", codeEdit.getText().toString());
                    // The flag "reg" posts to the new-register endpoint. Any other flag, null
                    // included, posts to the get-password endpoint. Both send the code under
                    // "phonecode".
                    HttpRequestHelper.postRequestWithParams(this,
                            flag != null && flag.equals("reg") ? UrlData.URL_NEW_REGISTER : UrlData.URL_GET_PASSWORD
                            , params
                            , new RegisterResultHandler(this));
                }
            }
        }
    }

    /**
     * 获取验证码请求错误的时候显示的对话框
     */
    final void showErrorDialog() {
        // The dialog is built once and reused, so later calls only show it again.
        if (confirmDialog == null) {
            confirmDialog = new MessageDialog(this);
            confirmDialog.setTitleRes(R.string.title_tip);
            confirmDialog.setMessageRes(R.string.error_get_register_code);
            confirmDialog.setButtons(R.string.cancel, R.string.sure, new ExitDialogListener(this));
        }
        confirmDialog.create().show();
    }

    public void sendSmsCode() {
        if (phone.length() != 11) {
            ToastUtil.showToast(this, "请输入正确的手机号码");
            return;
        }
        if (!validatePhone(phone)) {
            ToastUtil.showToast(this, R.string.phone_input_tip2);
            return;
        }
        // The countdown starts before the request is sent, so the button counts down whatever the
        // server answers. 60000 ms with 1000 ms ticks gives a one-minute countdown updated each
        // second.
        startCountDown(60000);

        RequestParams params = HttpRequestHelper.getUserParams(this);
        // The phone is inserted without quotes, giving a body of the form
        // {"mid":<mid>,"phone":<phone>}. It is sent as plain text in "data".
        String addressContent = "{\"mid\":" + userManager.getMid2() + "," + "\"phone\":" + phone + "}";
        // The body is encrypted with CryptoUtils. That result is encrypted again with the RSA
        // public key from resources and URL-encoded to form the token sent beside the data.
        String content = CryptoUtils.encrypt(addressContent);
        String token = RsaUtils.encryptWithPublicKey(this.getString(R.string.rsa_public_key), content);
        token = Uri.encode(token);
        params.put("data", addressContent);
        params.put("token", token);

        LogUtils.debug("data", addressContent);
        HttpRequestHelper.postRequestWithParams(this, UrlData.REG_GET_CODE_V5, params, new GetCodeResponseHandler(this));

    }

    /**
     * Same phone checks as the SMS path, but mid and phone go as plain params with no token, and
     * no countdown is started.
     */
    public void sendVoiceCode() {
        if (phone.length() != 11) {
            ToastUtil.showToast(this, "请输入正确的手机号码");
            return;
        }

        if (!validatePhone(phone)) {
            ToastUtil.showToast(this, R.string.phone_input_tip2);
            return;
        }

        RequestParams params = HttpRequestHelper.getUserParams(this);
        params.put("mid", "" + userManager.getMid2());
        params.put("phone", phone);
        Logger2.debugLog(params.toString());
        HttpRequestHelper.postRequestWithParams(this, UrlData.REG_GET_VOICE_CODE, params, new VerifyCodeHandler(this));
    }

    /**
     * Ignored while a countdown is running. The flag stays set until the timer's onFinish clears
     * it.
     */
    public void startCountDown(long millisInFuture) {
        if (!counting) {
            counting = true;
            new CountDownCodeTimer(millisInFuture, 1000).start();
        }
    }

    @Override
    public void onClick(View v) {
        // Read on every click, even back or terms taps, so each request method sees the current
        // field text. Trimming means surrounding spaces don't count toward the 11 characters.
        phone = phoneEdit.getText().toString().trim();
        switch (v.getId()) {
            case R.id.imageButton_titleBarLeft:
                this.finish();
                break;
            case R.id.tv_reg2_daojishi:
                sendSmsCode();
                UmengStatistics.recordEventWithLabel(this, "V45_reg2_msg", "0");
                break;
            case R.id.tv_reg2_voice_code:
                sendVoiceCode();
                UmengStatistics.recordEventWithLabel(this, "V45_reg2_call", "0");
                break;
            case R.id.btn_reg2_next:
                submitPhoneCode();
                break;
            case R.id.iv_reg2_aggree:
                // Each tap flips the flag. The icon shows xuanze1 when unticked and xuanze when
                // ticked.
                if (agreed) {
                    agreed = false;
                    agreeIcon.setBackgroundResource(R.drawable.xuanze1);
                } else {
                    agreeIcon.setBackgroundResource(R.drawable.xuanze);
                    agreed = true;
                }
                break;
            case R.id.tv_reg2_tiaokuan:
                Intent i = new Intent(SetPayPasswordActivity.this, DealActivity.class);
                startActivity(i);
                break;
            case R.id.tv_reg2_log:
                Intent loginIntent = new Intent(SetPayPasswordActivity.this, LoginActivity.class);
                startActivity(loginIntent);
                break;
            default:
                break;
        }
    }


    /**
     * 短信按钮倒计时的计时器
     */
    class CountDownCodeTimer extends CountDownTimer {

        public CountDownCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Clearing the flag lets the next tap on the button start a new countdown.
            counting = false;
            countButton.setText("重新获取");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            String holder = "";
            // Integer division floors the remaining time. For example, 9500 ms gives 9, shown as
            // "09", while 45200 ms gives "45".
            long seconds = millisUntilFinished / 1000;

            // 个位数秒数前补0
            if (seconds == 0 || seconds == 1 || seconds == 2 || seconds == 3 || seconds == 4 || seconds == 5
                    || seconds == 6 || seconds == 7 || seconds == 8 || seconds == 9) {
                holder = "0";
                countButton.setText(holder + (millisUntilFinished / 1000));
            } else {
                countButton.setText((millisUntilFinished / 1000) + "");
            }
        }
    }

}
