/*
 * Second registration screen, also used to set or reset a password, depending on the "flag" extra
 * ("reg", "setPwd" or "modify"). The user asks for an SMS or voice code, enters it with a password
 * and submits. Code requests and the submission go through sendRequest, which tags each request
 * with a code, and the shared onSuccess and onFailure callbacks switch on that code to pick a
 * handler. For "reg", a successful submission starts an automatic login through LoginUtil, whose
 * reply comes back to the same callbacks under LoginUtil.LOG_REQUEST_TAG. The canGetCode flag is
 * true while the 60-second countdown runs, and it blocks new code requests.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.entity.LoginResponseEntity;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.entity.NewRegisterResponseEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.http.RequestCallback;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.CryptoUtils;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.LoginUtil;
import com.dratavex.utils.RegexValidator;
import com.dratavex.utils.RsaUtils;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.RequestParams;

/**
 * 注册界面
 */
public class Reg2Activity extends BaseActivity implements TextWatcher, View.OnClickListener, RequestCallback {

    /**
     * Created on the first validatePhone call and reused afterwards.
     */
    private RegexValidator phoneValidator;
    /** 操作类型：注册 */
    public static final String TYPE_REG = "reg";
    /** 操作类型：设置密码 */
    public static final String TYPE_SET_PWD = "setPwd";
    /**
     * Any flag other than "reg", including this one and "setPwd", makes submitRegister post to the
     * password-reset URL and send SMS type "0".
     */
    public static final String TYPE_MODIFY = "modify";

    /**
     * These request codes are used as case labels next to LoginUtil.LOG_REQUEST_TAG in onSuccess
     * and onFailure, so they must all stay distinct; duplicate labels would not compile.
     */
    private final static int REQUEST_GET_CODE = 0x222;
    private final static int REQUEST_VOICE_CODE = 0x333;
    private final static int REQUEST_REGISTER = 0x111;
    /**
     * Built on the first showTipDialog call; later calls only replace its message.
     */
    com.dratavex.widget.dialog.MessageDialog tipDialog;

    @Bind(R.id.btn_reg_next) Button btnNext;
    @Bind(R.id.checkbox) CheckBox checkbox;

    /**
     * Starts as the "phone" extra, but onClick overwrites it with the trimmed field text before
     * handling any tap, so requests use the field's content at tap time.
     */
    private String phone;
    @Bind(R.id.et_reg_code) EditText edCode;
    @Bind(R.id.et_password) EditText edPassword;
    @Bind(R.id.ed_reg_phone) EditText edPhone;
    private UserPreferences userManager;
    // 标记：reg：注册，setPwd：设置密码，modify：忘记密码
    private String flag;
    // 进度对话框
    private LoadingDialog loadingDialog;
    private Activity activity;

    /**
     * Created by the first sendRequest with this activity as the callback, then reused; onDestroy
     * calls cancelAll on it if it exists.
     */
    private com.dratavex.http.RequestManager requestExecutor;
    /**
     * Holds only the most recent request; the callbacks use the request passed to them instead.
     */
    private com.dratavex.http.HttpRequest request;
    @Bind(R.id.iv_new_reg_aggree) ImageView iView;
    @Bind(R.id.linearLayout_agreement) LinearLayout linearLayoutAgreement;
    @Bind(R.id.tv_reg_get_code) Button tvDaojishi;
    @Bind(R.id.tv_new_reg_tiaokuan) TextView tvTiaoKuan;
    @Bind(R.id.tv_reg_voice_code) TextView tvVoiceCode;
    /**
     * Terms acceptance: it starts true, each tap on iView flips it, and submitRegister refuses to
     * send while it is false.
     */
    boolean isSelected = true;
    /**
     * True from startCountdown until ResendTimer.onFinish. While it is true, requestSmsCode and
     * requestVoiceCode do nothing and onTextChanged keeps the get-code button disabled.
     */
    private boolean canGetCode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_reg);
        // Must follow setContentView, because the views are looked up in that layout, and
        // getExtras calls initViews, which uses them.
        ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(this);
        activity = this;

        // View setup and listener binding happen only inside getExtras, under its try block.
        getExtras();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // requestExecutor is still null if no request was ever sent.
        if (requestExecutor != null) {
            requestExecutor.cancelAll();
        }
    }

    /**
     * 获取外界传过来的值并进行后续操作
     */
    private void getExtras() {
        try {
            // hasExtra leaves phone or flag null when the caller omits it. A null flag matches no
            // branch in initViews, so the layout's default texts stay.
            if (getIntent().hasExtra("phone"))
                phone = getIntent().getStringExtra("phone");
            if (getIntent().hasExtra("flag"))
                flag = getIntent().getStringExtra("flag");
            initViews();
            bindListeners();
            UmengStatistics.recordEventWithLabel(this, "V45_reg1_next", "0");
            UmengStatistics.recordEventWithLabel(this, "V50_Registered", "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化标题栏及界面内容
     */
    public void initViews() {
        initLeftButton();
        userManager = UserPreferences.getInstance(this);
        TextView mTitle = (TextView) findViewById(R.id.textView_titleBarTitle);
        // bindListeners runs after initViews, so setText here never reaches onTextChanged. The
        // get-code button is therefore enabled directly, because the read-only phone field will
        // not be typed into.
        if (flag != null && Reg2Activity.TYPE_SET_PWD.equals(flag)) {
            edPhone.setText(userManager.getUserId());
            edPhone.setClickable(false);
            edPhone.setFocusable(false);
            mTitle.setText(R.string.set_password);
            btnNext.setText(R.string.confirm_edit);
            tvDaojishi.setEnabled(true);
            linearLayoutAgreement.setVisibility(View.GONE);
        } else if (flag != null && Reg2Activity.TYPE_REG.equals(flag)) {
            mTitle.setText(R.string.tv_titile_name);
            edPassword.setHint(R.string.alter_pw_new_hint);
            btnNext.setText(R.string.confirm_register);
        } else if (flag != null && Reg2Activity.TYPE_MODIFY.equals(flag)) {
            mTitle.setText(R.string.forget_the_password);
            btnNext.setText(R.string.done);
            edPassword.setHint(R.string.alter_pw_new_hint);
            linearLayoutAgreement.setVisibility(View.GONE);
        }
        // Set for every flag, including null.
        tvDaojishi.setText(R.string.huoqu);

    }

    public boolean validatePhone(String phone) {
        if (phoneValidator == null) {
            phoneValidator = new RegexValidator();
        }
        return phoneValidator.isPhoneNumber(phone);
    }

    private void showTipDialog(String msg) {
        if (tipDialog == null) {
            tipDialog = new com.dratavex.widget.dialog.MessageDialog(this);
            tipDialog.setTitle(R.string.title_tip);
            tipDialog.setPositiveButton(R.string.sure, new OnSureClickListener(this));
        }
        // Only the message changes between calls; the title and sure button are set once, when the
        // dialog is built.
        tipDialog.setMessage(msg);
        tipDialog.getDialog().show();
    }

    /**
     * 验证码倒计时
     * @param seconds 毫秒
     */
    public void startCountdown(long seconds) {
        // The guard stops a second timer while one is running. For example, startCountdown(60000)
        // ticks every 1000 ms for 60 seconds and disables the button until onFinish.
        if (!canGetCode) {
            canGetCode = true;
            ResendTimer timer = new ResendTimer(seconds, 1000);
            timer.start();
            tvDaojishi.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after){}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count){
        String password = edPassword.getText().toString().trim();
        String phone = edPhone.getText().toString().trim();
        String code = edCode.getText().toString().trim();

        // All three fields share this watcher, so editing any of them re-evaluates both buttons.
        // For example, typing the 11th digit during a countdown still leaves the get-code button
        // disabled.
        if (phone.length() == 11 && !canGetCode) {
            tvDaojishi.setEnabled(true);
        } else {
            tvDaojishi.setEnabled(false);
        }

        // These are the same length rules submitRegister enforces; submitRegister also checks the
        // phone pattern and the terms flag.
        if (phone.length() == 11 && password.length() >= 6 && code.length() > 0) {
            btnNext.setEnabled(true);
        } else {
            btnNext.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s){}

    class ResendTimer extends CountDownTimer {

        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Clearing the flag allows new code requests again, and the button text switches to
            // anew_gain.
            canGetCode = false;
            tvDaojishi.setText(R.string.anew_gain);
            tvDaojishi.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59500 ms shows 59 and 8999 ms shows 8, which the
            // branch below renders as "08".
            long seconds = millisUntilFinished/1000;

            String btn = "";
            if (seconds <= 9) {
                btn = getString(R.string.resend, "0"+seconds);
            } else {
                btn = getString(R.string.resend, ""+seconds);
            }
            tvDaojishi.setText(btn);
        }
    }

    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        // The isShowing checks keep repeated calls from showing the dialog twice or dismissing one
        // that is not shown.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }
    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("DATA_KEY", phone);
        // The phone goes back to the caller under "DATA_KEY", with RESULT_CANCELED as the result
        // code.
        setResult(BaseActivity.RESULT_CANCELED, intent);
        finish();
    }

    /** 获取验证码 */
    public void requestSmsCode() {
        if (!canGetCode) {
            // phone here is the trimmed field text that onClick stored just before this call.
            if (phone.length() != 11) {
                ToastUtils.showToast(this, "请输入正确的手机号码");
            } else if (!validatePhone(phone)) {
                ToastUtils.showToast(this, R.string.phone_input_tip2);
            } else {
                RequestParams params = HttpRequestHelper.getUserParams(this);
                // 注册时为 1，其余为 0
				String type = "reg".equals(flag) ? "1" : "0";

                //加密步骤
                String data = "{\"mid\":" + userManager.getMid2() + ",\"phone\":" + phone + ",\"type\":" + type + "}";
				// The JSON text is encrypted with CryptoUtils, then with the RSA public key from
				// resources, then URL-encoded to form token. data itself is also sent as a
				// parameter; type is "1" only when flag is "reg".
				String encrypted = CryptoUtils.encrypt(data);
				String pubKey = getString(R.string.rsa_public_key);
                String token = Uri.encode(RsaUtils.encryptWithPublicKey(pubKey, encrypted));
				
                params.put("data", data);
                params.put("token", token);
                LogUtils.log("data", data);
                LogUtils.log("token", token);
                // Code requests pass retry as true; submitRegister passes false.
                sendRequest(UrlData.REG_GET_CODE_V53, params, REQUEST_GET_CODE, true);
            }
        }
    }

    // 请求语音验证码
    public void requestVoiceCode() {
        if (!canGetCode) {
            if (phone.length() != 11) {
                ToastUtils.showToast(this, R.string.hint_input_phone);
            } else if (!validatePhone(phone)) {
                ToastUtils.showToast(this, R.string.phone_input_tip2);
            } else {
                RequestParams params = HttpRequestHelper.getUserParams(this);
                // The voice request sends mid and phone as plain parameters, with no token.
                params.put("mid", "" + userManager.getMid2());
                params.put("phone", phone);
                Logger2.log(params.toString());
                sendRequest(UrlData.REG_GET_VOICE_CODE, params, REQUEST_VOICE_CODE, true);
            }
        }
    }

    /** 提交注册信息 */
    private void submitRegister() {
        // The checks run in order (phone length, pattern, code, empty password, password shorter
        // than 6, terms), and the first one that fails shows a toast and stops.
        if (phone.length() != 11) {
            ToastUtils.showToast(this, R.string.hint_input_phone);
            return;
        }
        if (!validatePhone(phone)) {
            ToastUtils.showToast(this, R.string.phone_input_tip2);
            return;
        }

        String code = edCode.getText().toString().trim();
        if (code.equals("") || code.length() == 0) {
            ToastUtils.showToast(this, R.string.hint_input_code);
            return;
        }

        String password = edPassword.getText().toString().trim();
        if (password.equals("") || password.length() == 0) {
            ToastUtils.showToast(activity, R.string.reg_password_cant_be_empty);
            return;
        }
        if (password.length() < 6) {
            ToastUtils.showToast(activity, R.string.alter_pw_new_hint);
            return;
        }

        if (!isSelected) {// 未同意条款
            ToastUtils.showToast(this, R.string.hint_agree_terms_of_service);
            return;
        }

        RequestParams params = HttpRequestHelper.getUserParams(this);
        params.put("userid", phone);
        params.put("phonecode", code);
        // The password is sent encrypted with the same CryptoUtils call that loginBack and
        // signUpBack later use.
        params.put("password", CryptoUtils.encrypt(password));
        params.put("nc_city", userManager.getEstateName());
        params.put("lng", userManager.getEstateLongitude());
        params.put("lat", userManager.getEstateLatitude());
        // For "reg", the dialog stays up through the automatic login and is hidden by loginBack or
        // by the login branch of onFailure.
        showLoading();
        String url = "reg".equals(flag) ? UrlData.URL_USER_REGISTER_v53 : UrlData.URL_MEMBER_RESTPASSWORD_V53;
        sendRequest(url, params, REQUEST_REGISTER, false);
    }

    private void sendRequest(String action, RequestParams params, int method, boolean retry){
        // A new HttpRequest is built for every call, so each keeps its own URL, params, retry and
        // request code, and callbacks are told apart by the request code.
        request = new com.dratavex.http.HttpRequest(action, params, retry);
        if (requestExecutor == null) {
            // The activity is both the context and the RequestCallback, so every response comes
            // back to onSuccess or onFailure.
            requestExecutor = new com.dratavex.http.RequestManager(activity, this);
        }
        // The code is set before execute so that the callbacks can tell which request answered.
        request.setRequestCode(method);
        requestExecutor.execute(request);
    }

    @Override
    public void onFailure(com.dratavex.http.HttpRequest request, String msg) {

        // There is no default case, so responses with any other request code are ignored.
        switch (request.getRequestCode()) {
            case REQUEST_GET_CODE:
                ToastUtils.showToast(activity, R.string.note_send_error);
                break;
            case REQUEST_VOICE_CODE:
                ToastUtils.showToast(activity, R.string.hint_for_failue_please_try_again);
                break;
            case REQUEST_REGISTER:
                hideLoading();
                ToastUtils.showToast(activity, R.string.register_error);
                break;
            // The login runs only after signUpBack saw a successful "reg" registration. A failed
            // login therefore still shows register_ok and returns to the caller through
            // finishWithResult.
            case LoginUtil.LOG_REQUEST_TAG:// 自动登录
                ToastUtils.showToast(activity, R.string.register_ok);
                hideLoading();
                finishWithResult();
                break;
        }

    }

    @Override
    public void onSuccess(com.dratavex.http.HttpRequest request, String result) {
        switch (request.getRequestCode()) {
            case REQUEST_GET_CODE:
                getVerificationCodeBack(result);
                break;
            case REQUEST_VOICE_CODE:
                getVoiceCodeBack(result);
                break;
            case REQUEST_REGISTER:
                UmengStatistics.recordEventWithLabel(this, "V45_reg2_next", "0");
                UmengStatistics.recordEventWithLabel(this, "V50_Registered_NextOne", "0");
                signUpBack(result);
                break;
            case LoginUtil.LOG_REQUEST_TAG:// 自动登录
                loginBack(result);
                break;
        }
    }

    private void loginBack(String result) {
        LoginResponseEntity entity = LoginResponseEntity.getInstance(result);
        if (entity != null && entity.getStatus().equals("0")) {// 解析成功
            // The password is read from the field again and encrypted the same way as on submit,
            // then handed to saveLoginResult.
            String password = CryptoUtils.encrypt(edPassword.getText().toString().trim());
            boolean success = LoginUtil.saveLoginResult(activity, entity, password);
            hideLoading();
            if (success) {
                userManager.setRefreshEstateAdd(true);
                // 跳转到首页
                Intent intent = new Intent(activity, FrameActivity.class);
                // Opens FrameActivity with CLEAR_TOP and the "tab_home" extra, then closes this
                // screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("tag", "tab_home");
                startActivity(intent);
                finish();
            } else if ("reg".equals(flag)) {
                ToastUtils.showToast(activity, R.string.register_ok);
                finish();// 注册成功，退出注册页面
            }
        } else {
            ToastUtils.showToast(activity, R.string.register_ok);
            hideLoading();
            finishWithResult();
        }
    }

    /** 获取注册验证码响应 */
    private void getVerificationCodeBack(String result) {
        // A blank response produces no message at all.
        if (!CommonUtils.isBlank(result)) {
            MessageResponseEntity entity = MessageResponseEntity.getInstance(result);
            if (entity == null) {
                ToastUtils.showToast(activity, R.string.note_send_error);
                return;
            }
            // Status "0" starts the countdown, and the message is shown in every case. For
            // example, "0" gives a countdown and a toast, while "3" gives the tip dialog.
            if (entity.getStatus().equals("0")) {// 解析成功
                startCountdown(60000);// 倒计时
            }
            if (entity.getStatus().equals("3")) {
                showTipDialog(entity.getMsg());
            } else {
                ToastUtils.showToast(activity, entity.getMsg());
            }
        }
    }

    private void getVoiceCodeBack(String result) {
        MessageResponseEntity messageResponseEntity = MessageResponseEntity.getInstance(result);
        // A response that cannot be parsed into an entity shows nothing.
        if (messageResponseEntity != null && "0".equals(messageResponseEntity.getStatus())) {
            startCountdown(60000);
            ToastUtils.showToast(this, R.string.hint_to_be_successful_please_refer_to_the_phone, Toast.LENGTH_LONG);
        } else if (messageResponseEntity != null) {
            ToastUtils.showToast(activity, messageResponseEntity.getMsg());
        }
    }

    /** 注册响应 */
    private void signUpBack(String result) {
        NewRegisterResponseEntity entity = NewRegisterResponseEntity.getInstance(result);
        if (entity != null) {
            String status = entity.getStatus();
            if ("0".equals(status)) {// 解析成功
                // 进行自动登录
                if ("reg".equals(flag)) {
                    String password = CryptoUtils.encrypt(edPassword.getText().toString().trim());
                    RequestParams params = HttpRequestHelper.getBaseParams(activity);
                    params.put("password", password);
                    params.put("userid", phone);
                    LoginUtil.requestLog(activity, false, params, this);
                } else {
                    hideLoading();
                    ToastUtils.showToast(activity, entity.getMsg());
                    finishWithResult();
                }
            } else {
                hideLoading();
                // Status "2" is shown in the tip dialog; any other non-zero status is shown as a
                // toast.
                if ("2".equals(status)) {
                    showTipDialog(entity.getMsg());
                } else {
                    ToastUtils.showToast(this, entity.getMsg());
                }
            }
        } else {
            hideLoading();
            ToastUtils.showToast(activity, R.string.register_error);
        }
    }

    public void bindListeners() {
        btnNext.setOnClickListener(this);
        tvDaojishi.setOnClickListener(this);
        tvVoiceCode.setOnClickListener(this);
        tvTiaoKuan.setOnClickListener(this);
        checkbox.setOnClickListener(this);
        iView.setOnClickListener(this);
        edPassword.addTextChangedListener(this);
        edPhone.addTextChangedListener(this);
        edCode.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        // Refreshed on every click before the switch, so the request methods below see the current
        // field text.
        phone = edPhone.getText().toString().trim();
        switch (v.getId()) {
            case R.id.checkbox:
                // A checked box masks the password and an unchecked one shows it. setSelection
                // then puts the cursor back at the end of the text.
                if (checkbox.isChecked()) {
                    edPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    edPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                edPassword.setSelection(edPassword.length());
                break;
            case R.id.imageButton_titleBarLeft:
                finish();
                break;
            case R.id.tv_reg_get_code:
                requestSmsCode();
                UmengStatistics.recordEventWithLabel(this, "V45_reg2_msg", "0");
                break;
            case R.id.tv_reg_voice_code:
                requestVoiceCode();
                UmengStatistics.recordEventWithLabel(this, "V45_reg2_call", "0");
                break;
            case R.id.btn_reg_next:
                submitRegister();
                break;
            case R.id.iv_new_reg_aggree:
                // Each tap flips isSelected and swaps the image: xuanze1 when the terms are not
                // accepted, xuanze when they are.
                if (isSelected) {
                    isSelected = false;
                    iView.setBackgroundResource(R.drawable.xuanze1);
                } else {
                    iView.setBackgroundResource(R.drawable.xuanze);
                    isSelected = true;
                }
                break;
            case R.id.tv_new_reg_tiaokuan:
                startActivity(new Intent(this, DealActivity.class));
                break;

            default:
                break;
        }
    }
}
