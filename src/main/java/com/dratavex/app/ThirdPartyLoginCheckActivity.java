/*
 * Runs a phone-verification screen for a user arriving from a third-party sign-in. It checks an
 * 11-digit number, requests an SMS or voice code, and posts the phone, the code and the profile
 * values already held in UserPreferences to the login-check URL. Clicks on the title-bar button,
 * code button, voice-code text, login button and terms text all reach onClick, which hands off to
 * the request and login methods. Each request is given a response handler built with this
 * activity. Leaving through the back key or the title-bar button wipes the stored login profile
 * before the screen finishes.
 */
package com.dratavex.app;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.AppPreferences;
import com.dratavex.utils.CryptoUtils;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.LoggerFactory;
import com.dratavex.utils.RegexValidator;
import com.dratavex.utils.RsaUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.controller.UMSocialService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ThirdPartyLoginCheckActivity extends BaseActivity implements TextWatcher {

    private ImageButton titleBarLeftButton, titleBarRightButton;
    private TextView titleBarTitle;
    private TextView extraTextView;
    private EditText phoneInput, authCodeInput;
    private Button authCodeButton, loginButton;
    private TextView voiceCodeView, descText;
    private boolean agreedToTerms;
    private String pendingCode;
    private File imageFile;

    /**
     * Passed to the helper that loginWeChat constructs, together with the secret on the next line.
     */
    String wxAppId = "YOUR_WECHAT_APP_ID";
    String wxAppSecret = "YOUR_WECHAT_APP_SECRET";
    private Tencent tencent;
    private IWXAPI wxApi;
    DisplayImageOptions imageOptions;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    com.dratavex.utils.Logger2 logger = LoggerFactory.getDefaultLogger();
    UserPreferences loginPrefs;
    AppPreferences appPrefs;
    com.dratavex.widget.dialog.LoadingDialog loadingDialog;
    private com.dratavex.widget.dialog.LoadingDialog tipDialog;
    com.umeng.socialize.weixin.a.a_2 weixinShare;

    private String osVersion;

    private String androidId;

    private File cacheFile;
    UMSocialService socialService = com.umeng.socialize.controller.a_2.a("com.umeng.login");

    boolean enabled = true;
    /**
     * Created lazily by validatePhone on first use, then reused for every later check.
     */
    private RegexValidator phoneValidator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_party_login_check);

        // This overwrites the field's empty-string initializer, so weiId becomes null when the
        // extra is absent; login sends an empty string in that case.
        weiId = getIntent().getStringExtra("weiid");
        loadingDialog = new LoadingDialog(this);
        tipDialog = new LoadingDialog(this);
        // Must follow setContentView, because the view lookups in initViews search the layout set
        // above.
        initViews();
    }

    public void initViews() {
        // Creates the QQ and WeChat SDK clients; the WeChat app id must be registered before that
        // client is used.
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        osVersion = Build.VERSION.RELEASE;
        androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        loginPrefs = UserPreferences.getInstance(this);
        appPrefs = AppPreferences.getInstance(this);
        loginPrefs.setLoginState(1);
        loginPrefs.setLoginState(1);
        findView(R.id.imageButton_titleBarLeft).setOnClickListener(this);
        titleBarTitle = (TextView) findView(R.id.textView_titleBarTitle);
        titleBarTitle.setText("验证手机号");
        phoneInput = (EditText) findView(R.id.editText_phone);
        authCodeButton = (Button) findView(R.id.button_get_authcode);
        authCodeButton.setText("获取验证码");
        authCodeButton.setOnClickListener(this);
        authCodeInput = (EditText) findView(R.id.editText_authcode);
        voiceCodeView = (TextView) findView(R.id.textView_voice_code);
        voiceCodeView.setOnClickListener(this);
        loginButton = (Button) findView(R.id.button_login);
        loginButton.setOnClickListener(this);
        descText = (TextView) findView(R.id.textView_desc);
        // Rendered from HTML so the terms title shows in red; tapping this text opens DealActivity
        // through onClick.
        descText.setText(Html.fromHtml("温馨提示：<br/>未注册小区管家账号的手机号，登录时将自动注册小区管家账号，且代表您已同意<font color='red'>《小区管家服务条款》</font>"));
        descText.setOnClickListener(this);

        // The same watcher serves both fields, so onTextChanged re-checks the login button
        // whenever either field changes.
        phoneInput.addTextChangedListener(this);
        authCodeInput.addTextChangedListener(this);
    }

    /**
     * Validation runs in two steps, length first and then the validator pattern, with a different
     * toast for each failure. Only a number that passes both starts the countdown and sends the
     * encrypted request.
     */
    public void requestSmsCode() {

        String mPhone = phoneInput.getText().toString().trim();

        if (mPhone.length() != 11) {
            ToastUtils.showToast(ThirdPartyLoginCheckActivity.this, "请输入正确的手机号码");
        } else if (!validatePhone(phoneInput.getText().toString().trim())) {
            ToastUtils.showToast(ThirdPartyLoginCheckActivity.this, R.string.phone_input_tip2);
        } else {
            // Starts 2 * 60 * 1000 = 120000 ms before the request is sent, so the button counts
            // down even if the server call fails.
            startCountDown(2 * 60 * 1000);

            RequestParams params = HttpRequestHelper.getUserParams(ThirdPartyLoginCheckActivity.this);
            // Builds the payload by concatenation with mid left empty, giving text of the form
            // {"mid":"","phone":12345678901} for that input.
            String json = "{" + "\"mid\":" + "\"\"," + "\"phone\":" + phoneInput.getText().toString().trim() + "}";
            // the token is the processed data encrypted with the RSA public key
            String encryptJson = CryptoUtils.encrypt(json);
            String token = RsaUtils.encryptWithPublicKey(getString(R.string.rsa_public_key), encryptJson);
            // Percent-encodes the token so reserved characters in it reach the server intact as a
            // form value.
            token = Uri.encode(token);
            // The plain JSON goes as data next to the encrypted token built from the same text.
            params.put("data", json);
            params.put("token", token);
            LogUtils.debug("data", json);
            LogUtils.debug("token", token);
            HttpRequestHelper.postRequestWithParams(ThirdPartyLoginCheckActivity.this, UrlData.REG_GET_CODE_V5, params, new ThirdPartyGetCodeResponseHandler(ThirdPartyLoginCheckActivity.this));

        }
    }

    /**
     * The callers reject strings that are not 11 characters before calling this, so the pattern
     * only sees 11-character input from them.
     */
    public boolean validatePhone(String phone) {
        if (phoneValidator == null) {
            phoneValidator = new RegexValidator();
        }
        return phoneValidator.isPhoneNumber(phone);
    }

    /**
     * Set by startCountDown and cleared in onFinish. While it is true, further startCountDown
     * calls do nothing, so repeated taps never stack timers on the button.
     */
    private boolean timerRunning = false;

    public void startCountDown(long millis) {
        if (!timerRunning) {
            timerRunning = true;
            // A 1000 ms interval makes onTick fire about once per second until the full duration
            // runs out.
            ResendCountDownTimer countDownTimer = new ResendCountDownTimer(millis, 1000);
            countDownTimer.start();
        }
    }

    /**
     * An inner class, so it writes straight to the activity's code button and timerRunning flag.
     */
    class ResendCountDownTimer extends CountDownTimer {

        public ResendCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Clearing the flag here lets the next code request start a fresh countdown.
            timerRunning = false;
            authCodeButton.setText("重新获取");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // single-digit seconds get a leading zero
            if (millisUntilFinished / 1000 == 0
                    || millisUntilFinished / 1000 == 1
                    || millisUntilFinished / 1000 == 2
                    || millisUntilFinished / 1000 == 3
                    || millisUntilFinished / 1000 == 4
                    || millisUntilFinished / 1000 == 5
                    || millisUntilFinished / 1000 == 6
                    || millisUntilFinished / 1000 == 7
                    || millisUntilFinished / 1000 == 8
                    || millisUntilFinished / 1000 == 9) {
                // Integer division truncates to whole seconds, e.g. 9500 ms gives 9 and shows
                // "09".
                authCodeButton.setText("0" + millisUntilFinished / 1000);

            } else {

                // Values of ten seconds and up show unpadded, e.g. 45000 ms shows "45".
                authCodeButton.setText("" + millisUntilFinished / 1000);
            }
        }
    }

    /**
     * Uses the same two-step phone check as the SMS request. It sends mid and phone as plain form
     * fields with no token, and it starts no countdown.
     */
    public void requestVoiceCode() {
        String mPhone = phoneInput.getText().toString().trim();

        if (mPhone.length() != 11) {
            ToastUtils.showToast(ThirdPartyLoginCheckActivity.this, "请输入正确的手机号码");

        } else if (!validatePhone(phoneInput.getText().toString().trim())) {
            ToastUtils
                    .showToast(ThirdPartyLoginCheckActivity.this, R.string.phone_input_tip2);
        } else {

            RequestParams params = HttpRequestHelper.getUserParams(ThirdPartyLoginCheckActivity.this);
            params.put("mid", "");
            params.put("phone", phoneInput.getText().toString().trim());
            com.dratavex.utils.Logger2.debugLog(params.toString());
            HttpRequestHelper.postRequestWithParams(ThirdPartyLoginCheckActivity.this, UrlData.REG_GET_VOICE_CODE, params, new ThirdPartyFetchCodeResponseHandler(ThirdPartyLoginCheckActivity.this));
        }
    }

    /**
     * CLEAR_TOP removes any activities above an existing FrameActivity in the task, and finish
     * removes this screen, so back does not return here.
     */
    public void goToHome() {
        loginPrefs.setLoggedIn(true);
        Intent intent = new Intent(ThirdPartyLoginCheckActivity.this, FrameActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("tag", "tab_home");
        startActivity(intent);
        finish();
    }

    /**
     * Checks the phone as the code requests do, then requires a non-blank code. It posts the phone
     * as userid, along with the code and the profile fields from UserPreferences, using base
     * params rather than user params.
     */
    public void login() {

        String mPhone = phoneInput.getText().toString().trim();

        if (mPhone.length() != 11) {
            ToastUtils.showToast(ThirdPartyLoginCheckActivity.this, "请输入正确的手机号码");

        } else if (!validatePhone(phoneInput.getText().toString().trim())) {
            ToastUtils
                    .showToast(ThirdPartyLoginCheckActivity.this, R.string.phone_input_tip2);
        } else if (authCodeInput.getText().toString().trim().equals("") || authCodeInput
                        .getText().toString().trim().length() == 0) {
            ToastUtils.showToast(ThirdPartyLoginCheckActivity.this, "请输入正确的验证码");
        } else {


            RequestParams params = HttpRequestHelper.getBaseParams(ThirdPartyLoginCheckActivity.this);
            params.put("userid", phoneInput.getText().toString().trim());
            params.put("phonecode", authCodeInput.getText().toString().trim());
            params.put("weitype", loginPrefs.getWeiType());
            params.put("eid", String.valueOf(loginPrefs.getEstateId()));
            // A null nickname is sent as an empty string so the parameter is always present.
            params.put("nickname", (loginPrefs.getNickName() == null ? "" : loginPrefs.getNickName()));
            params.put("comface", loginPrefs.getComFace());
            params.put("m_comface", loginPrefs.getNmComFace());
            params.put("s_comface", loginPrefs.getNsComFace());
            // An empty stored sex falls back to a fixed default value.
            params.put("sex", (loginPrefs.getSex().equals("") ? "男" : loginPrefs.getSex()));
            params.put("weiid", (weiId==null?"":weiId));

            HttpRequestHelper.postRequestWithParams(ThirdPartyLoginCheckActivity.this, UrlData.URL_LOGIN_CHECK_USERID, params, new ThirdPartyLoginResponseHandler(ThirdPartyLoginCheckActivity.this));
        }
    }

    private String weiId = "";
    private void loginWeChat() {
        weixinShare = new com.umeng.socialize.weixin.a.a_2(this, wxAppId,
                wxAppSecret);
        weixinShare.e(false);
        weixinShare.i();
    }

    /**
     * Returns the telephony device id from TelephonyManager.getDeviceId. That call needs the
     * phone-state permission and can return null on devices without telephony.
     */
    public String getDeviceId4() {
        TelephonyManager mTelephonyMgr = (TelephonyManager) getSystemService(ThirdPartyLoginCheckActivity.TELEPHONY_SERVICE);
        String imei = mTelephonyMgr.getDeviceId();
        return imei;
    }

    /**
     * A missing package surfaces as NameNotFoundException through the throws clause.
     */
    public String getVersionName() throws Exception {
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        String version = packageInfo.versionName;
        return version;
    }

    /**
     * Produces 14 timestamp digits plus ".jpg", formatted in the default locale; two calls within
     * the same second return the same name.
     */
    public static String createImageFileName() {
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        StringBuilder builder = new StringBuilder();
        builder.append(timeStamp).append(".jpg");
        return builder.toString();
    }

    /**
     * Carries out the same steps as goToHome: it marks the user logged in, opens the home tab and
     * finishes this screen.
     */
    public void goToHomeAfterLogin(boolean isShowPanel) {
        loginPrefs.setLoggedIn(true);
        Intent intent = new Intent(ThirdPartyLoginCheckActivity.this, FrameActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("tag", "tab_home");
        startActivity(intent);
        finish();
    }

    /**
     * Resets every stored profile field to empty or zero, marks the next login as a first login
     * and sets the login type to WET_CHAT. A partially completed third-party sign-in therefore
     * leaves no profile behind.
     */
    private void clearLoginInfo() {
        loginPrefs.setUserId("");
        loginPrefs.setPhone("");
        loginPrefs.setEstateId(0);
        loginPrefs.setUserName("");
        loginPrefs.setNickName("");
        loginPrefs.setComFace("");
        loginPrefs.setMComFace("");
        loginPrefs.setSComFace("");
        loginPrefs.setWeiId("");
        loginPrefs.setToken("");
        loginPrefs.setMid(0);
        loginPrefs.setEstateName("");
        loginPrefs.setAddress("");
        loginPrefs.setSurName("");
        loginPrefs.setFirstLogin(true);
        loginPrefs.setLoginType(UserPreferences.LoginType.WET_CHAT);
    }

    /**
     * Returning true consumes the back key, so the default back handling never runs. Other keys go
     * to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clearLoginInfo();
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * The title-bar left button behaves like the back key: it clears the stored login profile,
     * then finishes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButton_titleBarLeft:
                clearLoginInfo();
                finish();
                break;
            case R.id.button_get_authcode:
                requestSmsCode();
                break;
            case R.id.textView_voice_code:
                requestVoiceCode();
                break;
            case R.id.button_login:
                login();
                break;

            case R.id.textView_desc:
                startActivity(new Intent(ThirdPartyLoginCheckActivity.this, DealActivity.class));
                break;

            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Reads both fields instead of s, because one watcher serves both. Trimming means
     * whitespace-only input counts as empty, e.g. phone "138" with code " " keeps login disabled.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String phone = phoneInput.getText().toString().trim();
        String authCode = authCodeInput.getText().toString().trim();
        if (phone.length() > 0 && authCode.length() > 0) {
            loginButton.setEnabled(true);
        } else {
            loginButton.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
