/*
 * Runs the phone-number quick login screen, together with QQ and Weixin third-party login. Click
 * handlers check the input and start requests through sendRequest, which reuses one HttpRequest
 * and one RequestManager. Every reply returns to onSuccess or onFailure, which pick a handler by
 * request code. Phone login takes two round trips: the code login returns member credentials, and
 * doLogin sends them on through LoginUtil. Third-party login downloads the avatar on a worker
 * thread and hands the bitmap to ImageHandler. It then uploads the avatar with the profile and
 * opens either the home screen or the third-party check screen.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.http.HttpRequest;
import com.dratavex.http.RequestCallback;
import com.dratavex.http.RequestManager;
import com.dratavex.entity.LoginMemberResponseEntity;
import com.dratavex.entity.LoginResponseEntity;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.entity.QQUserInfoEntity;
import com.dratavex.entity.QQWeiXinLogEntity;
import com.dratavex.entity.QQWeiXinPicture;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.AppPreferences;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.CryptoUtils;
import com.dratavex.utils.DateUtils;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.LoginUtil;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.PushTagManager;
import com.dratavex.utils.RegexValidator;
import com.dratavex.utils.RsaUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.controller.UMSocialService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机快速登录
 */
public class LogFastActivity extends BaseActivity implements TextWatcher, RequestCallback {
    /**
     * Request codes stored on the shared HttpRequest. onSuccess and onFailure switch on them to
     * choose the handler for each reply.
     */
    private static final int REQ_QQ_USER_INFO = 289;//QQ用户信息
    private static final int REQ_QQ_LOG = 290;//QQ登录
    private static final int REQ_WEIXIN_LOG = 291;//微信登录
    private static final int REQ_FAST_LOGIN = 292;//手机登录
    private static final int REQ_GET_CODE = 293;
    private static final int REQ_VOICE_CODE = 294;//获取语音验证码
    /**
     * Message codes for ImageHandler. They say whether a downloaded bitmap is the QQ avatar or the
     * Weixin avatar.
     */
    private static final int MSG_QQ_AVATAR = 530;
    private static final int MSG_WEIXIN_AVATAR = 531;

    /**
     * ButterKnife.bind assigns these fields in onCreate. They are null before then and again after
     * unbind.
     */
    @Bind(R.id.editText_phone)
    EditText editTextPhone;
    @Bind(R.id.editText_authcode)
    EditText editTextAuthcode;
    @Bind(R.id.textView_voice_code)
    TextView textViewVoiceCode;
    @Bind(R.id.button_login)
    Button buttonLogin;
    @Bind(R.id.imageButton_weixin_login)
    ImageButton imageButtonWeixinLogin;
    @Bind(R.id.imageButton_qq_login)
    ImageButton imageButtonQqLogin;
    @Bind(R.id.textView_desc)
    TextView textViewDesc;
    @Bind(R.id.button_get_authcode)
    Button buttonGetAuthcode;

    /**
     * Set to this at the start of initSdks, which runs in onCreate. Click and network callbacks
     * use it as their context.
     */
    Activity activity;
    private Tencent tencent;//qq
    /**
     * True only when the launching intent's flag extra equals mine, ignoring case. It is passed on
     * to navigateToHome and navigateToThirdPartyCheck.
     */
    boolean fromMine;

    LoadingDialog loadingDialog;
    private RegexValidator phoneValidator;
    /**
     * startCountdown sets this and AuthCodeCountdown.onFinish clears it. While it is true, both
     * code requests are ignored and onTextChanged never enables the get-code button.
     */
    private boolean isCountingDown;
    /**
     * QQ openid kept from fetchQqUserInfo through the user-info reply to uploadQqAvatar, which
     * sends it as weiid.
     */
    private String openId;
    /**
     * Password from the member reply. doLogin keeps it so that handlePhoneLoginResponse can pass
     * it to LoginUtil.saveLoginResult.
     */
    private String loginPassword;

    /**
     * Both objects are created on first use and reused for every later request; see sendRequest.
     */
    private HttpRequest request;
    private RequestManager dispatcher;
    AppPreferences userInfoStore;
    /**
     * Created lazily, just before an avatar download starts. ImageLoadTask posts its bitmap here.
     */
    private ImageHandler imageHandler;
    ImageLoader imageLoader;
    /**
     * JPEG files of the avatars sent in third-party login. The Weixin file is deleted as soon as
     * its login reply arrives.
     */
    File qqAvatarFile;
    File weixinAvatarFile;
    private QQUserInfoEntity qqUserInfo;
    private IWXAPI wxApi;
    private String osVersion;
    private String androidId;
    /**
     * Third-party id recorded while the avatar upload is built: the QQ openid or the Weixin
     * unionid. It is passed as the weiid extra to the third-party check screen and stays empty
     * until an upload has been built.
     */
    String weiId = "";


    /**
     * Weixin profile map. uploadWeixinAvatar and handleWeixinLogResponse read nickname, sex,
     * unionid and openid from it, so it must be non-null before either runs.
     */
    Map<String, Object> weixinUserInfo;
    UMSocialService socialService;
    private com.umeng.socialize.weixin.a.a_2 weixinLoginHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_login);
        // Binding must come after setContentView, because the views exist only once the layout is
        // inflated. It must also come before initViews, which uses the bound fields.
        ButterKnife.bind(this);
        initViews();
        // initSdks assigns activity. Handlers that use activity depend on this call having run.
        initSdks();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // sendRequest creates dispatcher lazily, so it is still null if no request was ever made.
        if (dispatcher != null) {
            dispatcher.release();
        }
    }

    /**
     * 初始化sdk相关
     */
    private void initSdks() {
        activity = this;
        userInfoStore = AppPreferences.getInstance(activity);
        userInfo.setFirstOpen(1);
        userInfo.setLastVersionFirstOpen(1);
        imageLoader = ImageLoader.getInstance();

        // Only a flag of mine, in any letter case, sets fromMine. A missing extra leaves it false.
        String str = getIntent().getStringExtra("flag");
        if (str != null && str.equalsIgnoreCase("mine")) {
            fromMine = true;
        }

        socialService = com.umeng.socialize.controller.a_2.a("com.umeng.login");
        //qq登陆
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        //微信登陆
        wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        osVersion = android.os.Build.VERSION.RELEASE;
        // The OS release and ANDROID_ID are read into fields once, when the screen is created.
        androidId = Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // The app id and secret come from string resources and are handed to weixinLoginHandler.
        String appId = getString(R.string.app_id);
        String appSecret = getString(R.string.app_secret);
        weixinLoginHandler = new com.umeng.socialize.weixin.a.a_2(this, appId, appSecret);
        weixinLoginHandler.e(false);
        weixinLoginHandler.i();
    }

    /**
     * 初始化基本view
     */
    private void initViews() {
        initLeftButton();
        showTitleRes(R.string.mobile_phone_quick_login);
        // The right title text uses this activity as its listener, so its clicks reach onClick as
        // textView_titleBarRight.
        setRightTextRes(R.string.password_login);
        setRightTextListener(this);

        //免责声明
        String disclaimer = getString(R.string.fast_fast_login_warm_prompt)
                + "<font color='#ff5a5f'>" + getString(R.string.estate_service_clause) + "</font>";
        // Html.fromHtml parses the font tag, so only the clause text is shown in colour. Tapping
        // the text opens DealActivity.
        textViewDesc.setText(Html.fromHtml(disclaimer));

        buttonGetAuthcode.setText(R.string.huoqu);

        // The activity is the only click listener and TextWatcher for these views. onClick
        // dispatches on the view id, and onTextChanged re-evaluates both buttons after every edit
        // of either field.
        buttonGetAuthcode.setOnClickListener(this);
        imageButtonWeixinLogin.setOnClickListener(this);
        textViewVoiceCode.setOnClickListener(this);
        buttonLogin.setOnClickListener(this);
        textViewDesc.setOnClickListener(this);
        imageButtonQqLogin.setOnClickListener(this);
        editTextPhone.addTextChangedListener(this);
        editTextAuthcode.addTextChangedListener(this);
    }

    @Override
    public void onBackPressed() {
        // Back only finishes this screen.
        finish();
    }

    /**
     * 获取验证码
     */
    public void requestSmsCode() {
        // Ignored while the countdown runs, so a new code cannot be requested until the timer
        // ends.
        if (!isCountingDown) {
            String phoneNum = editTextPhone.getText().toString().trim();
            // Input whose trimmed length is not 11 gets the input hint. Only 11-character input
            // reaches the validatePhone pattern check.
            if (phoneNum.length() != 11) {
                ToastUtils.showToast(activity, R.string.hint_input_phone);
                return;
            }
            if (!validatePhone(phoneNum)) {
                ToastUtils.showToast(this, R.string.phone_input_tip2);
                return;
            }
            RequestParams params = HttpRequestHelper.getUserParams(this);
            // data is a JSON string carrying an empty mid and the phone. It is encrypted with
            // CryptoUtils, then encrypted with the RSA public key from resources, then URL-encoded
            // with Uri.encode to become token.
            String data = "{\"mid\":\"\",\"phone\":" + editTextPhone.getText().toString().trim() + "}";
            String encodeData = CryptoUtils.encrypt(data);
            String token = RsaUtils.encryptWithPublicKey(getString(R.string.rsa_public_key), encodeData);
            token = Uri.encode(token);
            params.put("data", data);
            params.put("token", token);
            LogUtils.debug("data",data);
            LogUtils.debug("token",token);
            // Sent with caching on. handleSendCodeResponse handles the reply and starts the
            // countdown on status 0.
            sendRequest(UrlData.REG_GET_CODE_V5, params, REQ_GET_CODE, true);
        }
    }

    /**
     * 语音验证码
     */
    public void requestVoiceCode() {
        if (!isCountingDown) {
            String phoneNum = editTextPhone.getText().toString().trim();
            if (phoneNum.length() != 11) {
                ToastUtils.showToast(activity, R.string.hint_input_phone);
                return;
            }
            if (!validatePhone(phoneNum)) {
                ToastUtils.showToast(this, R.string.phone_input_tip2);
                return;
            }
            RequestParams params = HttpRequestHelper.getUserParams(this);
            // The phone and userInfo.getMid2() are sent as plain parameters.
            // handleVoiceCodeResponse handles the reply.
            params.put("mid", "" + userInfo.getMid2());
            params.put("phone", phoneNum);
            Logger2.debugLog(params.toString());
            sendRequest(UrlData.REG_GET_VOICE_CODE, params, REQ_VOICE_CODE, true);
        }
    }

    /**
     * 手机登陆
     */
    private void loginWithPhoneCode() {
        // Checks run in this order: network, phone length, phone pattern, non-empty code. The
        // first failure shows its toast and stops.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.showToast(activity, R.string.local_network_exception);
            return;
        }
        String phoneNumber = editTextPhone.getText().toString().trim();
        if (phoneNumber.length() != 11) {
            ToastUtils.showToast(activity, R.string.hint_input_phone);
            return;
        }
        if (!validatePhone(phoneNumber)) {
            ToastUtils.showToast(this, R.string.phone_input_tip2);
            return;
        }
        String authCode = editTextAuthcode.getText().toString().trim();//获取填写的验证码
        // After trim, both tests are true for the same input, so any empty code stops here.
        if (authCode.equals("") || authCode.length() == 0) {
            ToastUtils.showToast(activity, R.string.hint_input_code);
            return;
        }
        // Name, city, coordinates and recommend are sent empty. The loading dialog stays up across
        // both round trips. handleLoginMemberResponse, handlePhoneLoginResponse or onFailure hides
        // it.
        RequestParams params = HttpRequestHelper.getUserParams(this);
        params.put("userid", phoneNumber);
        params.put("phonecode", authCode);
        params.put("nc_name", "");
        params.put("nc_city", "");
        params.put("lng", "");
        params.put("lat", "");
        params.put("recommend", "");
        showLoading();
        sendRequest(UrlData.URL_LOGIN_FAST, params, REQ_FAST_LOGIN, false);
    }

    @Override
    public void onClick(View view) {
        // Both title bar buttons lead to onBackPressed, which finishes the screen.
        switch (view.getId()) {
            case R.id.button_get_authcode:
                requestSmsCode();
                break;
            case R.id.textView_desc:
                startActivity(new Intent(this, DealActivity.class));
                break;
            case R.id.textView_voice_code:
                requestVoiceCode();
                break;
            case R.id.button_login:
                loginWithPhoneCode();
                break;
            case R.id.imageButton_weixin_login:
                loginWithWeixin();
                break;
            case R.id.imageButton_qq_login:
                loginWithQq();
                break;
            case R.id.imageButton_titleBarLeft:
                onBackPressed();
                break;
            case R.id.textView_titleBarRight:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * qq登陆
     */
    private void loginWithQq() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.showToast(activity, R.string.local_network_exception);
            return;
        }
        String regEname = userInfo.getRegEname();
        String estateName = userInfo.getEstateName();
        // With neither a registered estate name nor an estate name stored, the user goes to
        // ChoiceEstateActivity with flag qqlog instead. uploadQqAvatar later sends one of these
        // names as nc_name.
        if (CommonUtils.isBlank(regEname) && CommonUtils.isBlank(estateName)) {
            Intent intent = new Intent(activity, ChoiceEstateActivity.class);
            intent.putExtra("flag", "qqlog");
            startActivity(intent);
        } else {
            showLoading();
            QqLogFastListener qqLogListener = new QqLogFastListener(this);
            // QqLogFastListener receives the result of tencent.login. The loading dialog shown
            // here stays up until a later reply or failure hides it.
            tencent.login(activity, "all", qqLogListener);
        }
    }

    /**
     * 获取qq用户信息
     */
    public void fetchQqUserInfo(String token, String openId) {
        // Builds the QQ user-info URL with the token and openid as query values. The parameters
        // are empty, and sendRequest routes this request code to executeThirdParty.
        String url = UrlData.SERVER_URL + "user/get_user_info?access_token=" +
                token + "&oauth_consumer_key=YOUR_QQ_APP_ID&openid=" + openId;
        Logger2.debugLog("url============" + url);
        // Stored so that handleQqUserInfo can pass it on to doQqLogin.
        this.openId = openId;
        sendRequest(url, new RequestParams(), REQ_QQ_USER_INFO, false);
    }

    /**
     * 微信登陆
     */
    private void loginWithWeixin() {

        String regEname = userInfo.getRegEname();
        String estateName = userInfo.getEstateName();
        // Same estate check as loginWithQq, using flag weixinlog. The network check runs only once
        // an estate is known.
        if (CommonUtils.isBlank(regEname) && CommonUtils.isBlank(estateName)) {
            Intent intent = new Intent(activity, ChoiceEstateActivity.class);
            intent.putExtra("flag", "weixinlog");
            startActivity(intent);
        } else {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                ToastUtils.showToast(this, R.string.network_is_disabled);
                return;
            }
            socialService.a(this, com.umeng.socialize.bean.g.WEIXIN,
                    new WeixinLogFastAuthListener(this));
        }

    }

    void handleWeixinUser(Map<String, Object> info) {
        // A missing headimgurl becomes an empty URL. The bitmap reaches uploadWeixinAvatar through
        // ImageHandler under MSG_WEIXIN_AVATAR.
        String headImgUrl = (String) info.get("headimgurl");
        if (imageHandler == null) {
            imageHandler = new ImageHandler();
        }
        final ImageLoadTask imageLoadTask = new ImageLoadTask(
                headImgUrl == null ? "" : headImgUrl,
                MSG_WEIXIN_AVATAR
        );
        new Thread(imageLoadTask).start();
    }

    /**
     * 图片加载线程
     */
    class ImageLoadTask implements Runnable {
        private int messageWhat;
        private String imageUrl;

        public ImageLoadTask(String imageUrl, int messageWhat) {
            this.imageUrl = imageUrl;
            this.messageWhat = messageWhat;
        }

        @Override
        public void run() {
            Message message = new Message();
            // loadImageSync blocks until the image is loaded, which is why it runs on its own
            // Thread. The bitmap, which may be null, travels to the handler as msg.obj.
            Bitmap bitmap = imageLoader.loadImageSync(imageUrl);
            message.what = messageWhat;
            message.obj = bitmap;
            // imageHandler already exists here, because both starters create it before starting
            // the thread.
            imageHandler.sendMessage(message);
        }
    }

    /**
     * A Handler built without a Looper argument runs handleMessage on the thread that created it,
     * so the uploads run there and not on the download thread. Other message codes are ignored.
     */
    class ImageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_QQ_AVATAR:
                    uploadQqAvatar(msg);
                    break;
                case MSG_WEIXIN_AVATAR:
                    uploadWeixinAvatar(msg);
                    break;
            }
        }
    }

    /**
     * 发送向服务器请求
     *
     * @param urlString
     * @param params
     * @param requestCode
     * @param toCache
     */
    public void sendRequest(String urlString, RequestParams params, int requestCode, boolean toCache) {
        // The single HttpRequest is overwritten in place. Its URL, params, cache flag and code
        // therefore always describe the most recent request.
        if (request == null) {
            request = new HttpRequest(urlString, params, toCache);
        } else {
            request.setParams(params);
            request.setUrl(urlString);
            request.setToCache(toCache);
        }
        request.setRequestCode(requestCode);
        if (dispatcher == null) {
            dispatcher = new RequestManager(activity, this);
        }
        // Only the QQ user-info call goes through executeThirdParty; every other request uses
        // execute.
        if (requestCode == REQ_QQ_USER_INFO) {
            dispatcher.executeThirdParty(request);
        } else {
            dispatcher.execute(request);
        }
    }

    @Override
    public void onFailure(HttpRequest request, String content) {
        // Failures of the two code requests only show a toast. The phone, member and QQ login
        // codes also hide the loading dialog, while REQ_WEIXIN_LOG shows a toast only.
        switch (request.getRequestCode()) {
            case REQ_GET_CODE:
                ToastUtils.showToast(activity, R.string.note_send_error);
                break;
            case REQ_FAST_LOGIN:
                hideLoading();
                ToastUtils.showToast(activity, R.string.login_failure);
                break;
            case LoginUtil.LOG_REQUEST_TAG:
                hideLoading();
                ToastUtils.showToast(activity, R.string.login_failure);
                break;
            case REQ_QQ_USER_INFO:
                hideLoading();
                ToastUtils.showToast(activity, R.string.login_failure);
                break;
            case REQ_QQ_LOG:
                hideLoading();
                ToastUtils.showToast(activity, R.string.login_failure);
                break;
            case REQ_VOICE_CODE:
                ToastUtils.showToast(activity, R.string.hint_for_failue_please_try_again);
                break;
            case REQ_WEIXIN_LOG:
                ToastUtils.showToast(activity, R.string.login_failure);

                break;
        }
    }

    @Override
    public void onSuccess(HttpRequest request, String content) {
        // LoginUtil.LOG_REQUEST_TAG is defined outside this class. It is routed to
        // handlePhoneLoginResponse, which completes the phone login by saving the result.
        switch (request.getRequestCode()) {
            case REQ_GET_CODE:
                handleSendCodeResponse(content);
                break;
            case REQ_FAST_LOGIN:
                handleLoginMemberResponse(content);
                break;
            case LoginUtil.LOG_REQUEST_TAG:
                handlePhoneLoginResponse(content);
                break;
            case REQ_QQ_USER_INFO:
                handleQqUserInfo(content);
                break;
            case REQ_QQ_LOG:
                handleQqLogResponse(content);
                break;
            case REQ_VOICE_CODE:
                handleVoiceCodeResponse(content);
                break;
            case REQ_WEIXIN_LOG:
                handleWeixinLogResponse(content);
                break;
        }
    }

    /**
     * 处理获取登录密码Response
     *
     * @param response 请求返回服务
     */
    private void handleLoginMemberResponse(String response) {
        // A null entity means the reply could not be read. The dialog is hidden and a generic
        // failure toast is shown.
        LoginMemberResponseEntity loginMemberResponseEntity = LoginMemberResponseEntity.getInstance(response);
        if (loginMemberResponseEntity == null) {
            hideLoading();
            ToastUtils.showToast(activity, R.string.login_failure);
            return;
        }
        // status为0表示返回正常
        if ("0".equals(loginMemberResponseEntity.getStatus())) {
            // Status 0 starts the second step: the member's userid and password go to doLogin
            // while the dialog stays visible.
            doLogin(loginMemberResponseEntity.getMember().getUserid(),
                    loginMemberResponseEntity.getMember().getPassword());
        } else {
            hideLoading();
            ToastUtils.showToast(activity, loginMemberResponseEntity.getMsg());
        }
    }

    /**
     * 用会员帐号登录
     *
     * @param userid   会员帐号
     * @param password 服务器返回的密码
     */
    void doLogin(String userid, String password) {
        // Saved for handlePhoneLoginResponse, which passes it to LoginUtil.saveLoginResult.
        loginPassword = password;
        RequestParams requestParams = HttpRequestHelper.getBaseParams(this);
        requestParams.put("userid", userid);
        requestParams.put("password", loginPassword);
        // Device details travel with the credentials: ANDROID_ID as pid, android as phonetype and
        // the OS release as version.
        requestParams.put("pid", android.provider.Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID));
        requestParams.put("phonetype", "android");
        requestParams.put("version", android.os.Build.VERSION.RELEASE);
        requestParams.put("isRevBKPush", "1");
        LoginUtil.requestLog(activity, false, requestParams, this);
    }

    /**
     * 用户名密码登录返回数据处理
     *
     * @param response
     */
    private void handlePhoneLoginResponse(String response) {
        // A blank reply hides the dialog and shows no message.
        if (CommonUtils.isBlank(response)) {
            hideLoading();
            return;
        }
        UmengStatistics.recordEventWithLabel(activity, "V45_login_btn", "0");
        LoginResponseEntity loginResponseEntity = (LoginResponseEntity) JsonUtils.fromJson(response, LoginResponseEntity.class);
        // Only status 0 with a successful save sets the LOCAL login type and opens home. If the
        // save fails, the dialog is hidden and the screen stays open without a message.
        if (loginResponseEntity != null && loginResponseEntity.getStatus().equals("0")) {
            boolean saveSuccess = LoginUtil.saveLoginResult(activity, loginResponseEntity, loginPassword);
            hideLoading();
            if (saveSuccess) {
                userInfo.setLoginType(UserPreferences.LoginType.LOCAL);
                navigateToHome(true);
                finish();
            }
        } else {
            if (loginResponseEntity != null) {
                ToastUtils.showToast(activity, loginResponseEntity.getMsg());
            }
            hideLoading();
        }
    }

    /**
     * 获取语音验证码返回数据
     *
     * @param response
     */
    private void handleVoiceCodeResponse(String response) {
        MessageResponseEntity messageResponseEntity = MessageResponseEntity.getInstance(response);
        // Success starts the same 60-second countdown as the SMS code, so either request blocks
        // both until the timer ends.
        if (messageResponseEntity != null && "0".equals(messageResponseEntity.getStatus())) {
            startCountdown(60 * 1000);
            ToastUtils.showToast(activity, R.string.hint_to_be_successful_please_refer_to_the_phone, Toast.LENGTH_LONG);
        } else {
            if (messageResponseEntity != null) {
                ToastUtils.showToast(activity, messageResponseEntity.getMsg());
            }
        }
    }

    /**
     * 微信登陆返回数据处理
     *
     * @param response
     */
    private void handleWeixinLogResponse(String response) {
        // The uploaded avatar file is deleted first, whatever the reply says.
        if (weixinAvatarFile != null) {
            weixinAvatarFile.delete();//删除已上传的头像文件
        }
        UmengStatistics.recordEventWithLabel(activity, "V45_login_wechat_btn", "0");
        // Profile values are read before parsing. unionId becomes weiid on status 403, and sex
        // picks the man or woman string.
        String nickname = (String) weixinUserInfo.get("nickname");
        String sex = "" + weixinUserInfo.get("sex");
        String unionId = (String) weixinUserInfo.get("unionid");
        String openId = (String) weixinUserInfo.get("openid");

        try {
            JSONObject jsonObject = new JSONObject(response);
            // The qu array is joined with a comma before each name: names A and B give ,A,B, and
            // an empty array gives an empty string. A JSONException here is only printed, and the
            // Gson parse below still runs.
            if (jsonObject.getString("status").equals("0")) {
                String qu = jsonObject.getString("qu");
                JSONArray jsonArray = new JSONArray(qu);
                String xiaoQu = "";
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject estateJson = jsonArray.getJSONObject(i);
                    xiaoQu += ("," + estateJson.getString("name"));
                }
                userInfo.setXiaoqu(xiaoQu);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Gson gson = new Gson();
        try {
            JsonParser jsonParser = new JsonParser();
            JsonObject json = (JsonObject) jsonParser.parse(response);

            // The same JSON is mapped twice. QQWeiXinLogEntity carries status, member and estate,
            // and QQWeiXinPicture carries the img block used on status 403.
            QQWeiXinLogEntity qqWeiXinLogEntity = gson.fromJson(json, QQWeiXinLogEntity.class);
            QQWeiXinPicture qqWeiXinPicture = gson.fromJson(json, QQWeiXinPicture.class);
            if (qqWeiXinLogEntity.getStatus().equals("0")) {
                // Status 0 with both member and estate copies their fields into userInfo and the
                // ids into userInfoStore. It then opens home, updates the push alias and tags, and
                // finishes. If either is missing, only login_failure is shown.
                if (qqWeiXinLogEntity.getEstate() != null && qqWeiXinLogEntity.getMember() != null) {
                    userInfo.setSnsId(qqWeiXinLogEntity.getMember().getSnsid());
                    userInfo.setWeiId(qqWeiXinLogEntity.getMember().getWeiid());
                    // Integer.parseInt throws on a non-numeric id, and the outer catch then shows
                    // login_error.
                    userInfo.setMid(Integer.parseInt(qqWeiXinLogEntity.getMember().getId()));
                    userInfo.setNickNameValue(qqWeiXinLogEntity.getMember().getNickname());
                    userInfo.setMComFaceValue(qqWeiXinLogEntity.getMember().getM_comface());
                    userInfo.setSComFace(qqWeiXinLogEntity.getMember().getS_comface());
                    userInfo.setSex(qqWeiXinLogEntity.getMember().getSex());
                    userInfo.setDeviceId(qqWeiXinLogEntity.getMember().getPid());
                    userInfo.setPhoneType(qqWeiXinLogEntity.getMember().getPhonetype());
                    userInfo.setVersion(qqWeiXinLogEntity.getMember().getVersion());
                    userInfo.setUserId(qqWeiXinLogEntity.getMember().getUserid());
                    userInfo.setEstateId(Integer.parseInt(qqWeiXinLogEntity.getEstate().getId()));
                    userInfo.setEstateName(qqWeiXinLogEntity.getEstate().getName());
                    userInfo.setCity(qqWeiXinLogEntity.getEstate().getCity());
                    userInfo.setEstateLatitude(qqWeiXinLogEntity.getEstate().getLat());
                    userInfo.setEstateLongitude(qqWeiXinLogEntity.getEstate().getLng());
                    userInfo.setEstateTel(qqWeiXinLogEntity.getEstate().getTel());
                    userInfo.setPassword(qqWeiXinLogEntity.getMember().getPassword());
                    userInfo.setWeiType(qqWeiXinLogEntity.getMember().getWeitype());
                    userInfo.setIsShield(qqWeiXinLogEntity.getMember().getIsshield());
                    userInfo.setCureId(qqWeiXinLogEntity.getMember().getCureid());
                    userInfo.setIsJzy(qqWeiXinLogEntity.getEstate().getIs_jzy());
                    userInfo.setOrgId(qqWeiXinLogEntity.getEstate().getOrgID());

                    userInfoStore.setUid(qqWeiXinLogEntity.getMember().getUid());
                    userInfoStore.setEid(qqWeiXinLogEntity.getMember().getEid());
                    userInfoStore.setHid(qqWeiXinLogEntity.getMember().getHid());
                    userInfo.setTeamEstate(true);
                    userInfo.setLoginType(UserPreferences.LoginType.WET_CHAT);
                    navigateToHome(fromMine);
                    PushTagManager.getInstance(activity).updateUserAliasAndTags();
                    finish();
                } else {
                    Toast.makeText(activity, R.string.login_failure, Toast.LENGTH_SHORT).show();
                }
            } else if (qqWeiXinLogEntity.getStatus().equals("403")) {
                // Status 403 stores the avatar paths and the Weixin profile in userInfo, then
                // opens the third-party check screen instead of home. Sex 1 maps to the man
                // string; anything else, including a missing value, maps to woman.
                userInfo.setComFace(qqWeiXinPicture.getImg().getComface());
                userInfo.setNmComFace(qqWeiXinPicture.getImg().getM_comface());
                userInfo.setNsComFace(qqWeiXinPicture.getImg().getS_comface());
                userInfo.setWeiId(unionId);
                userInfo.setWeiType("weixin");
                userInfo.setEstateId(userInfo.getEstateId());
                userInfo.setNickName(nickname);
                String deviceId = HttpRequestHelper.getDeviceId5(activity);
                userInfo.setPid(deviceId);
                userInfo.setSex("1".equals(sex) ? getString(R.string.man) : getString(R.string.woman));
                userInfo.setPhoneType("android");
                navigateToThirdPartyCheck(fromMine);
            } else {
                Toast.makeText(activity, R.string.login_failure, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any other exception, such as a reply that is not a JSON object or a null status,
            // ends with login_error.
            Toast.makeText(getApplicationContext(), R.string.login_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 发送验证码返回数据
     *
     * @param response
     */
    private void handleSendCodeResponse(String response) {
        // A blank reply is ignored without a message. Otherwise the server message is shown,
        // whether or not status 0 started the countdown.
        if (!CommonUtils.isBlank(response)) {
            MessageResponseEntity messageResponseEntity = MessageResponseEntity.getInstance(response);
            if (messageResponseEntity == null) {
                ToastUtils.showToast(activity, R.string.note_send_error);
            } else {
                String status = messageResponseEntity.getStatus();
                if (status.equals("0")) {
                    startCountdown(60 * 1000);
                }
                ToastUtils.showToast(activity, messageResponseEntity.getMsg());
            }
        }
    }

    /**
     * qq登陆返回数据处理
     *
     * @param response
     */
    private void handleQqLogResponse(String response) {
        // Same two-stage parse as the Weixin handler, except that both stages share one try. A
        // JSONException while joining qu therefore aborts the whole method with login_error.
        UmengStatistics.recordEventWithLabel(activity, "V45_login_qq_btn", "0");

        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString("status").equals("0")) {
                String quResult = jsonObject.getString("qu");
                JSONArray jsonArray = new JSONArray(quResult);
                String xiaoQu = "";
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject estateJson = jsonArray.getJSONObject(i);
                    xiaoQu += ("," + estateJson.getString("name"));
                }
                userInfo.setXiaoqu(xiaoQu);
            }
            Gson gson = new Gson();
            JsonParser jsonParser = new JsonParser();
            JsonObject obj = (JsonObject) jsonParser.parse(response);
            QQWeiXinLogEntity qqWeiXinLogEntity = gson.fromJson(obj, QQWeiXinLogEntity.class);
            QQWeiXinPicture qqWeiXinPicture = gson.fromJson(obj, QQWeiXinPicture.class);
            if (qqWeiXinLogEntity.getStatus().equals("0")) {
                // Status 0 with member and estate fills userInfo and userInfoStore as in the
                // Weixin flow, then opens home. Without both, nothing is stored or shown.
                if (qqWeiXinLogEntity.getEstate() != null && qqWeiXinLogEntity.getMember() != null) {
                    userInfo.setWeiId(qqWeiXinLogEntity.getMember().getWeiid());
                    userInfo.setSnsId(qqWeiXinLogEntity.getMember().getSnsid());
                    userInfo.setMid(Integer.parseInt(qqWeiXinLogEntity.getMember().getId()));
                    userInfo.setNickNameValue(qqWeiXinLogEntity.getMember().getNickname());
                    userInfo.setMComFaceValue(qqWeiXinLogEntity.getMember().getM_comface());
                    userInfo.setSComFace(qqWeiXinLogEntity.getMember().getS_comface());
                    userInfo.setSex(qqWeiXinLogEntity.getMember().getSex());
                    userInfo.setDeviceId(qqWeiXinLogEntity.getMember().getPid());
                    userInfo.setPhoneType(qqWeiXinLogEntity.getMember().getPhonetype());
                    userInfo.setVersion(qqWeiXinLogEntity.getMember().getVersion());
                    userInfo.setUserId(qqWeiXinLogEntity.getMember().getUserid());

                    userInfo.setEstateId(Integer.parseInt(qqWeiXinLogEntity.getEstate().getId()));
                    userInfo.setEstateName(qqWeiXinLogEntity.getEstate().getName());
                    userInfo.setCity(qqWeiXinLogEntity.getEstate().getCity());
                    userInfo.setEstateLatitude(qqWeiXinLogEntity.getEstate().getLat());
                    userInfo.setEstateLongitude(qqWeiXinLogEntity.getEstate().getLng());
                    userInfo.setEstateTel(qqWeiXinLogEntity.getEstate().getTel());
                    userInfo.setPassword(qqWeiXinLogEntity.getMember().getPassword());
                    userInfo.setTeamEstate(true);

                    userInfo.setLoginType(UserPreferences.LoginType.QQ);
                    userInfo.setWeiType(qqWeiXinLogEntity.getMember().getWeitype());
                    userInfo.setIsShield(qqWeiXinLogEntity.getMember().getIsshield());
                    userInfo.setCureId(qqWeiXinLogEntity.getMember().getCureid());
                    userInfo.setIsJzy(qqWeiXinLogEntity.getEstate().getIs_jzy());
                    userInfo.setOrgId(qqWeiXinLogEntity.getEstate().getOrgID());

                    userInfoStore.setUid(qqWeiXinLogEntity.getMember().getUid());
                    userInfoStore.setEid(qqWeiXinLogEntity.getMember().getEid());
                    userInfoStore.setHid(qqWeiXinLogEntity.getMember().getHid());
                    PushTagManager.getInstance(activity).updateUserAliasAndTags();
                    navigateToHome(fromMine);
                }
            } else if (qqWeiXinLogEntity.getStatus().equals("403")) {
                // Status 403 records the avatar paths, the openid as weiid and the profile from
                // qqUserInfo, then opens the third-party check screen.
                userInfo.setComFace(qqWeiXinPicture.getImg().getComface());
                userInfo.setNmComFace(qqWeiXinPicture.getImg().getM_comface());
                userInfo.setNsComFace(qqWeiXinPicture.getImg().getS_comface());
                userInfo.setWeiId(openId);
                userInfo.setWeiType("QQ");
                userInfo.setEstateId(userInfo.getEstateId());
                userInfo.setNickName(qqUserInfo.getNickname());
                userInfo.setPid(qqUserInfo.getNickname());
                userInfo.setSex(qqUserInfo.getGender());
                userInfo.setPhoneType("android");
                navigateToThirdPartyCheck(fromMine);

            } else {
                hideLoading();
                Toast.makeText(activity, R.string.login_failure, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // JSON errors and any other exception both hide the dialog and show login_error.
            hideLoading();
            e.printStackTrace();
            ToastUtils.showToast(activity, R.string.login_error);
        } catch (Exception e) {
            ToastUtils.showToast(activity, R.string.login_error);
            hideLoading();
            e.printStackTrace();
        }
    }

    /**
     * 处理QQ用户信息返回数据
     *
     * @param response
     */
    private void handleQqUserInfo(String response) {
        // A blank reply hides the dialog and ends the QQ login silently.
        if (CommonUtils.isBlank(response)) {
            hideLoading();
            return;
        }
        // openId is the value fetchQqUserInfo stored before sending the request.
        doQqLogin((QQUserInfoEntity) JsonUtils.fromJson(response, QQUserInfoEntity.class), openId);
    }

    /**
     * 用QQ用户信息登录：先下载头像，再连同资料上传
     *
     * @param userInfoEntity QQ用户信息
     * @param openId         QQ openid
     */
    void doQqLogin(QQUserInfoEntity userInfoEntity, String openId) {
        // Created on the calling thread before the worker starts, because ImageLoadTask posts to
        // it.
        if (imageHandler == null) {
            imageHandler = new ImageHandler();
        }
        this.openId = openId;
        qqUserInfo = userInfoEntity;
        String imageUrl = qqUserInfo.getFigureurl_qq_2();
        // A null avatar URL is replaced with an empty string before the download.
        imageUrl = imageUrl == null ? "" : imageUrl;
        final ImageLoadTask imageLoadTask = new ImageLoadTask(imageUrl, MSG_QQ_AVATAR);
        new Thread(imageLoadTask).start();
    }

    public void navigateToHome(boolean fromMine) {
        // Flags the estate list for refresh, hides the dialog and opens FrameActivity on its home
        // tab. FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing FrameActivity, and
        // this screen finishes.
        userInfo.setRefreshEstateAdd(true);
        hideLoading();
        Intent intent = new Intent(activity, FrameActivity.class);
        intent.putExtra("is_login", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("tag", "tab_home");
        startActivity(intent);
        finish();
    }

    public void navigateToThirdPartyCheck(boolean fromMine) {
        userInfo.setRefreshEstateAdd(true);
        Intent intent = new Intent(activity, ThirdPartyLoginCheckNewActivity.class);
        // weiId, set while the avatar upload was built, is the only extra. This screen stays open
        // underneath.
        intent.putExtra("weiid", weiId);
        startActivity(intent);
    }

    /**
     * 获取手机验证码倒计时
     *
     * @param millisInFuture
     */
    public void startCountdown(long millisInFuture) {
        // The guard stops a second success reply from starting a parallel timer. The button stays
        // disabled until onFinish.
        if (!isCountingDown) {
            isCountingDown = true;
            // Ticks every 1000 ms until millisInFuture has passed, rewriting the button text on
            // each tick.
            new AuthCodeCountdown(millisInFuture, 1000).start();
            buttonGetAuthcode.setEnabled(false);
        }
    }

    /**
     * 重新发送验证码倒计时
     */
    class AuthCodeCountdown extends CountDownTimer {

        public AuthCodeCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Clearing the flag lets the code requests and the text watcher work again, and the
            // button shows the get-again text.
            isCountingDown = false;
            buttonGetAuthcode.setText(R.string.anew_gain);
            buttonGetAuthcode.setEnabled(true);
        }

        @Override
        public void onTick(long millis) {
            // Whole seconds left, padded to two digits: 9500 ms gives 9 and shows 09, and 15000 ms
            // gives 15.
            long second = millis / 1000;
            String newText = "";
            if (second <= 9) {
                newText = getString(R.string.resend, "0" + second);
            } else {
                newText = getString(R.string.resend, second + "");
            }
            buttonGetAuthcode.setText(newText);
        }
    }

    /**
     * 输入框 事件
     *
     * @param s
     * @param start
     * @param count
     * @param after
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * 输入框 事件
     *
     * @param s
     * @param start
     * @param before
     * @param count
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both fields are read after every change, whichever one changed. An 11-character phone
        // with a 4-character code enables login. An 11-character phone enables get-code unless a
        // countdown runs. Example: 11 characters with code 123 leaves login disabled and get-code
        // enabled.
        String phoneNum = editTextPhone.getText().toString().trim();
        String authCode = editTextAuthcode.getText().toString().trim();
        if (phoneNum.length() == 11) {
            if (authCode.length() == 4) {
                buttonLogin.setEnabled(true);
            } else {
                buttonLogin.setEnabled(false);
            }
            if (!isCountingDown) {
                buttonGetAuthcode.setEnabled(true);
            }
        } else {
            if (!isCountingDown) {
                buttonGetAuthcode.setEnabled(false);
            }
            buttonLogin.setEnabled(false);
        }
    }

    /**
     * 输入框 事件
     *
     * @param s
     */
    @Override
    public void afterTextChanged(Editable s) {

    }

    public boolean validatePhone(String phone) {
        if (phoneValidator == null) {
            // Built on first use and reused for later checks.
            phoneValidator = new RegexValidator();
        }
        return phoneValidator.isPhoneNumber(phone);
    }

    /**
     * 上传微信用户名头像
     *
     * @param msg
     */
    private void uploadWeixinAvatar(Message msg) {
        Bitmap bitmap = (Bitmap) msg.obj;
        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        FileOutputStream outputStream = null;
        String saveName = "";
        try {
            // The avatar goes to a JPEG file, named by the current time, in the root of external
            // storage.
            saveName = DateUtils.currentTimeString() + ".jpg";
            weixinAvatarFile = new File(Environment.getExternalStorageDirectory() + "/" + saveName);
            outputStream = new FileOutputStream(weixinAvatarFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // If the bitmap is null or the file could not be opened, nothing is written, but the
        // request is still built and sent.
        if (bitmap != null && outputStream != null)
            bitmap.compress(compressFormat, 100, outputStream);

        String nickname = (String) weixinUserInfo.get("nickname");
        String sex = "" + weixinUserInfo.get("sex");
        String unionId = (String) weixinUserInfo.get("unionid");
        String openId = (String) weixinUserInfo.get("openid");

        RequestParams requestParams = HttpRequestHelper.getBaseParams(activity);
        requestParams.put("nickname", nickname == null ? "" : nickname);
        try {
            // The file itself is attached as comface. RequestParams.put throws
            // FileNotFoundException when the file does not exist, and that exception is only
            // printed.
            requestParams.put("comface", weixinAvatarFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Sex 1 maps to the man string. Any other value maps to woman, including the text null
        // that a missing entry produces.
        requestParams.put("sex", "1".equals(sex) ? getString(R.string.man) : getString(R.string.woman));
        requestParams.put("weitype", "weixin");
        requestParams.put("weiid", unionId == null ? "" : unionId);
        requestParams.put("openid", openId == null ? "" : openId);
        // Keeps the unionid for navigateToThirdPartyCheck.
        weiId = unionId == null ? "" : unionId;
        requestParams.put("eid", String.valueOf(userInfo.getEstateId()));
        // A non-empty registered estate name takes precedence, with its city and coordinates.
        // Otherwise the stored estate's name, city and coordinates are sent.
        if (userInfo.getRegEname() != null && !userInfo.getRegEname().equals("")) {
            requestParams.put("nc_name", userInfo.getRegEname());
            requestParams.put("nc_city", userInfo.getRegCity());
            requestParams.put("lng", userInfo.getRegLng());
            requestParams.put("lat", userInfo.getRegLat());
        } else {
            requestParams.put("nc_name", userInfo.getEstateName());
            requestParams.put("nc_city", userInfo.getCity());
            requestParams.put("lng", userInfo.getEstateLongitude());
            requestParams.put("lat", userInfo.getEstateLatitude());
        }
        LogUtils.debug("微信登录上传的参数", requestParams.toString());
        // Sent with caching on. handleWeixinLogResponse handles the reply.
        sendRequest(UrlData.QQ_WEIXIN_LOG, requestParams, REQ_WEIXIN_LOG, true);
    }

    /**
     * 上传QQ用户头像
     *
     * @param msg
     */
    private void uploadQqAvatar(Message msg) {
        // Unlike the Weixin path, any failure stops the upload, hides the dialog and shows
        // login_error. A null bitmap throwing at compress and a file that cannot be opened are
        // both such failures.
        try {
            Bitmap bitmap = (Bitmap) msg.obj;
            Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
            String saveName = DateUtils.currentTimeString() + ".jpg";
            qqAvatarFile = new File(Environment.getExternalStorageDirectory() + "/" + saveName);
            FileOutputStream outputStream = new FileOutputStream(qqAvatarFile);
            bitmap.compress(compressFormat, 100, outputStream);
            RequestParams requestParams = HttpRequestHelper.getBaseParams(activity);
            requestParams.put("nickname", qqUserInfo.getNickname());
            requestParams.put("comface", qqAvatarFile);
            requestParams.put("sex", qqUserInfo.getGender());
            requestParams.put("weitype", "QQ");
            // The QQ openid is sent as weiid and kept in weiId for the third-party check screen.
            requestParams.put("weiid", openId);
            weiId = openId;
            requestParams.put("eid", String.valueOf(userInfo.getEstateId()));
            if (userInfo.getRegEname() != null && !userInfo.getRegEname().equals("")) {
                requestParams.put("nc_name", userInfo.getRegEname());
                requestParams.put("nc_city", userInfo.getRegCity());
                requestParams.put("lng", userInfo.getRegLng());
                requestParams.put("lat", userInfo.getRegLat());
            } else {
                requestParams.put("nc_name", userInfo.getEstateName());
                requestParams.put("nc_city", userInfo.getCity());
                requestParams.put("lng", userInfo.getEstateLongitude());
                requestParams.put("lat", userInfo.getEstateLatitude());
            }
            LogUtils.debug("QQ登录上传的参数", requestParams.toString());
            // Sent without caching under REQ_QQ_LOG. handleQqLogResponse handles the reply.
            sendRequest(UrlData.QQ_WEIXIN_LOG, requestParams, REQ_QQ_LOG, false);
        } catch (FileNotFoundException e) {
            hideLoading();
            ConsoleLog.logException(e);
            e.printStackTrace();
            ToastUtils.showToast(activity, R.string.login_error);
        } catch (Exception e) {
            hideLoading();
            ConsoleLog.logException(e);
            ToastUtils.showToast(activity, R.string.login_error);
            e.printStackTrace();
        }
    }

    private void showLoading() {
        // Created on first use. show is skipped when the dialog is already visible or the activity
        // is finishing, because a finishing activity's window is being removed.
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog(activity);
        if (!loadingDialog.isShowing() && !activity.isFinishing())
            loadingDialog.show();
    }

    final void hideLoading() {
        // Does nothing when no dialog exists or it is already hidden, so any path may call it more
        // than once.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

}
