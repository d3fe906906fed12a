/*
 * Drives the login screen: account-password login, QQ and WeChat login, and links to rapid login,
 * registration and password reset. Every server call here is tagged and sent with this activity as
 * RequestCallback, and onSuccess and onFailure route each answer by its tag to a handler. A
 * third-party login runs in steps: the profile is fetched, the avatar is loaded on a background
 * thread, MessageHandler receives the bitmap, the avatar is saved as a JPEG and posted with the
 * profile, and the answer either fills the shared userInfo and opens FrameActivity or opens the
 * third-party check screen. Fields such as qqOpenId, qqUserInfo, wechatUserInfo, weiId and the
 * avatar files carry data between these steps, so each step relies on the earlier ones having set
 * them.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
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
import com.dratavex.entity.LoginResponseEntity;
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
import com.dratavex.utils.UserPreferences.LoginType;
import com.dratavex.utils.LoginUtil;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.PushTagManager;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.widget.dialog.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.weixin.a.a_2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements
        RequestCallback {


    /**
     * The request codes only need to be distinct: the switches in onSuccess and onFailure would
     * not compile if LoginUtil.LOG_REQUEST_TAG equalled one of the three HTTP tags.
     */
    private static final int REQUEST_CODE_RESET_PWD = 0x333;
    private static final int REQUEST_CODE_QQ_USER_INFO = 0x121;
    private static final int REQUEST_CODE_QQ_LOGIN = 0x122;
    private static final int REQUEST_CODE_WEIXIN_LOGIN = 0x123;
    /**
     * Message codes posted by ImageLoadTask; MessageHandler picks the QQ or WeChat save-and-upload
     * step by them.
     */
    private static final int MSG_QQ_HEAD_IMAGE = 0x212;
    private static final int MSG_WEIXIN_HEAD_IMAGE = 0x213;
    /**
     * Bound fields are null until ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.editText_username)
    EditText edPhone;
    @Bind(R.id.ed_log_password)
    EditText edPassword;
    @Bind(R.id.btn_log)
    Button btnLog;
    @Bind(R.id.textViewRegister)
    TextView tvRegister;
    @Bind(R.id.textView_forgetPwd)
    TextView tvLosePwd;
    @Bind(R.id.btn_weixin_login)
    ImageButton btnWeiXinLog;
    @Bind(R.id.btn_qq_login)
    ImageButton btnQQLog;
    /**
     * Created lazily by showLoadingDialog and reused by every login flow on this screen.
     */
    LoadingDialog loadingDialog;
    /**
     * Set to this in initData and used as the Context for intents, toasts and the dialog.
     */
    Activity activity;
    /**
     * Open id stored by requestQQUserInfo; the avatar upload sends it as weiid and the 403 branch
     * of handleQQLoginResult stores it on userInfo.
     */
    private String qqOpenId;
    private Tencent tencent;
    /**
     * Set by handleQQUserInfo; the upload and the 403 branch read nickname and gender from it, so
     * it must be set before either runs.
     */
    private QQUserInfoEntity qqUserInfo;
    private a_2 wxLogin;
    /**
     * Replaced on every sendRequest, so onDestroy cancels only the client stored by the latest
     * request.
     */
    private RequestManager httpClient;
    private HttpRequest request;
    ImageLoader imageLoader;
    /**
     * Profile map read under the keys nickname, sex, unionid, openid and headimgurl; no method of
     * this class assigns it, and the WeChat upload and result handler read it directly, so it must
     * be filled before the WeChat upload starts.
     */
    Map<String, Object> wechatUserInfo;
    /**
     * Avatar files written just before each upload; the result and failure handlers delete them
     * once the server answers.
     */
    File qqHeadFile, weixinHeadFile;
    /**
     * Created on first need, always before an ImageLoadTask starts, because ImageLoadTask.run
     * posts to it.
     */
    private MessageHandler messageHandler;
    /**
     * Third-party id handed to ThirdPartyLoginCheckNewActivity; the upload steps set it just
     * before sending, so a 403 answer carries the same id the server received.
     */
    String weiId = "";
    private IWXAPI wxApi;
    private String systemVersion;
    private String deviceId;
    UMSocialService controller;
    AppPreferences userInfoStore;
    /**
     * True only when the starting intent's flag extra is "mine" in any letter case; the
     * third-party paths pass it to toMainPage.
     */
    boolean isFromMine;
    private long loginStartTime; // 登录开始的时间
    private long loginEndTime; // 登录真实结束的时间, 包括loading时间
    private long mainPageStartTime; // 登录结束进入主页面的时间
    private long loginDuration; // 登录花费的时间(mainPageStartTime - loginStartTime)

    /**
     * bindListeners must run after ButterKnife.bind, because it sets listeners on the bound
     * buttons, which are still null before binding.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        bindListeners();
        // initData runs last; it creates tencent, which onActivityResult calls for every result.
        initData();
    }


    /**
     * Built with the no-argument constructor, it delivers on the looper of the thread that first
     * creates it; the bitmap arrives as msg.obj from ImageLoadTask and other message codes are
     * ignored.
     */
    class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 保存qq头像到本地并且直接上传
                case MSG_QQ_HEAD_IMAGE:
                    saveQQHeadAndUpload(msg);
                    break;
                // 保存微信头像到本地并直接上传
                case MSG_WEIXIN_HEAD_IMAGE:
                    saveWeixinHeadAndUpload(msg);
                    break;
                default:
                    break;
            }

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The QQ SDK sees every result first so it can finish a pending QQ login; the switch then
        // handles this screen's own request code.
        tencent.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_RESET_PWD:
                // Returned from Reg2Activity in "modify" mode: the phone comes from the DATA_KEY
                // extra, or "" when no data intent came back, and the password field is cleared so
                // the user types the new one.
                String phone = data != null ? data.getStringExtra("DATA_KEY") : "";
                edPhone.setText(phone);
                edPassword.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the client from the latest sendRequest is held here; earlier clients were already
        // replaced in httpClient.
        if (httpClient != null) {
            httpClient.cancel();
        }
    }

    /**
     * Per-screen setup called once from onCreate: statistic markers on the inherited userInfo, the
     * image loader, isFromMine, and the social, QQ and WeChat SDK objects plus device details.
     */
    private void initData() {
        activity = this;
        userInfoStore = AppPreferences.getInstance(activity);

        userInfo.setStatisticFlag(1);
        userInfo.setStatisticType(1);

        imageLoader = ImageLoader.getInstance();
        String flag = getIntent().getStringExtra("flag");
        // A missing flag extra leaves isFromMine false; for example "MINE" also sets it.
        if (flag != null && flag.equalsIgnoreCase("mine")) {
            isFromMine = true;
        }
        controller = UMServiceFactory.getUMSocialService("com.umeng.login");
        tencent = Tencent.createInstance(
                "YOUR_QQ_APP_ID", this);

        wxApi = WXAPIFactory.createWXAPI(activity,
                "YOUR_WEIXIN_APP_ID", true);
        wxApi.registerApp("YOUR_WEIXIN_APP_ID");
        // systemVersion holds the release name and deviceId the ANDROID_ID of this device.
        systemVersion = Build.VERSION.RELEASE;
        deviceId = Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // 添加微信登录
        String wxAppId = getString(R.string.app_id);
        String wxAppSecret = getString(R.string.app_secret);
        // Built from the app_id and app_secret string resources, the same way weixinLogin rebuilds
        // it on each tap.
        wxLogin = new a_2(this, wxAppId, wxAppSecret);
        wxLogin.e(false);
        wxLogin.i();
    }

    /**
     * Must follow ButterKnife.bind: tv_rapid_login and textViewRegister are looked up by id, the
     * other four use bound fields, and every click goes to onClick.
     */
    private void bindListeners() {
        findView(R.id.tv_rapid_login).setOnClickListener(this);
        findView(R.id.textViewRegister).setOnClickListener(this);
        btnQQLog.setOnClickListener(this);
        btnWeiXinLog.setOnClickListener(this);
        btnLog.setOnClickListener(this);
        tvLosePwd.setOnClickListener(this);
    }


    /**
     * 使用QQ登录
     */
    private void qqLogin() {
        // Without an estate name the user is sent to ChoiceEstateActivity with flag "qqlog" and no
        // QQ login starts.
        String jzyName = userInfo.getEstateName();
        String zyName = userInfo.getEstateName();
        if (CommonUtils.isBlank(jzyName) && CommonUtils.isBlank(zyName)) {
            Intent intent = new Intent(activity, ChoiceEstateActivity.class);
            intent.putExtra("flag", "qqlog");
            startActivity(intent);
        } else {
            // 检测网络
            boolean netState = NetworkUtils
                    .isNetworkAvailable(activity);
            if (!netState) {
                ToastUtils.showToast(activity,R.string.network_is_disabled);
                return;
            }
            // The dialog stays up across the user-info fetch, avatar download and upload; the
            // result and failure handlers dismiss it.
            showLoadingDialog();
            QqLoginListener qqListener = new QqLoginListener(this);
            // Asks the QQ SDK for scope "all"; the listener is given this activity, and the SDK's
            // activity result comes back through onActivityResult.
            tencent.login(activity, "all", qqListener);
        }
    }

    // 获取QQ用户信息
    public void requestQQUserInfo(String accessToken, String openId) {
        // Query parameters carry the access token, app key and open id; openId is kept in qqOpenId
        // first because later steps read it, and the tag REQUEST_CODE_QQ_USER_INFO makes
        // sendRequest use GET, with the answer going to handleQQUserInfo.
        String url = UrlData.SERVER_URL + "user/get_user_info?access_token="
                + accessToken + "&oauth_consumer_key=YOUR_QQ_APP_ID"
                + "&openid=" + openId;
        defaultLogger.log("getqqInfo ------------ openid============" + openId);
        qqOpenId = openId;
        sendRequest(url, new RequestParams(), REQUEST_CODE_QQ_USER_INFO, false);
    }

    /**
     * 使用微信登录
     */
    private void weixinLogin() {
        String jzyName = userInfo.getEstateName();
        String zyName = userInfo.getEstateName();
        // Same estate check as qqLogin, sending flag "weixinlog" to ChoiceEstateActivity when no
        // estate name is set.
        if (CommonUtils.isBlank(jzyName) && CommonUtils.isBlank(zyName)) {
            Intent intent = new Intent(activity, ChoiceEstateActivity.class);
            intent.putExtra("flag", "weixinlog");
            startActivity(intent);
        } else {
            // 检测网络
            boolean netState = NetworkUtils
                    .isNetworkAvailable(this);
            if (!netState) {
                ToastUtils.showToast(this,R.string.network_is_disabled);
                return;
            }
            String wxAppId = getString(R.string.app_id);
            String wxAppSecret = getString(R.string.app_secret);
            // wxLogin is rebuilt on every tap with the same app id and secret as in
            // initData.
            wxLogin = new a_2(this, wxAppId, wxAppSecret);
            wxLogin.e(false);
            wxLogin.i();
            // When wxLogin.e() returns false the user is asked to install WeChat and no
            // authorization starts.
            if (!wxLogin.e()) {
                ToastUtils.showToast(this,"请先安装微信");
                return;
            }
            // Unlike qqLogin, no loading dialog is shown before authorization; the result goes to
            // WeixinLoginAuthListener, which is given this activity.
            controller.doOauthVerify(this, SHARE_MEDIA.WEIXIN,
                    new WeixinLoginAuthListener(this));

        }
    }

    /**
     * Entry point for the WeChat avatar: headimgurl from the profile map, or "" when absent, is
     * loaded on a new thread and the bitmap returns through MessageHandler to
     * saveWeixinHeadAndUpload.
     */
    void downloadWeixinHead(Map<String, Object> wxUserInfo) {
        String headImageUrl = (String) wxUserInfo.get("headimgurl");
        if (messageHandler == null)
            messageHandler = new MessageHandler();
        ImageLoadTask imageLoadTask = new ImageLoadTask(
                headImageUrl == null ? "" : headImageUrl, MSG_WEIXIN_HEAD_IMAGE);
        new Thread(imageLoadTask).start();
    }


    /*****
     * 自定义loading对话框
     *****/
    final void showLoadingDialog() {
        // Created once and reused; not shown again while already visible, and not shown over an
        // activity that is finishing.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        if (!loadingDialog.isShowing() && !activity.isFinishing()) {
            loadingDialog.show();

        }
    }

    /********
     * 消失dialog
     ********/
    final void dismissLoadingDialog() {
        // Does nothing when no dialog exists or it is hidden, so several handlers can call it on
        // the same path.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    /**
     * 发送请求
     *
     * @param url
     * @param params
     * @param tag
     * @param cache
     */
    public void sendRequest(String url, RequestParams params, int tag,
                            boolean cache) {

        // Each call makes a new HttpRequest and RequestManager and overwrites request and
        // httpClient; the tag comes back in onSuccess and onFailure. Example: tag 0x121 (QQ user
        // info) goes out as GET, while 0x122 and 0x123 go out as POST.
        request = new HttpRequest(url, params, cache);
        request.setTag(tag);
        httpClient = new RequestManager(activity, this);
        switch (tag) {
            case REQUEST_CODE_QQ_USER_INFO:
                httpClient.sendGet(request);
                break;
            default:
                httpClient.sendPost(request);
                break;
        }

    }


    @Override
    public void onFailure(HttpRequest request, String errorMessage) {
        // Each known tag dismisses the dialog and shows login_failure; the two upload tags also
        // delete the avatar file written for that upload, and unknown tags are ignored.
        switch (request.getTag()) {
            case REQUEST_CODE_QQ_USER_INFO:
                dismissLoadingDialog();
                ToastUtils.showToast(activity,R.string.login_failure);
                break;
            case REQUEST_CODE_QQ_LOGIN:
                dismissLoadingDialog();
                defaultLogger.log("--------------------- qq login failed -------------------------");
                ToastUtils.showToast(activity,R.string.login_failure);
                if (qqHeadFile != null)
                    qqHeadFile.delete();
                break;
            case REQUEST_CODE_WEIXIN_LOGIN:
                if (weixinHeadFile != null)
                    weixinHeadFile.delete();
                dismissLoadingDialog();
                ToastUtils.showToast(activity,R.string.login_failure);
                break;
            // 账号密码登录
            case LoginUtil.LOG_REQUEST_TAG:
                dismissLoadingDialog();
                ToastUtils.showToast(activity,R.string.login_failure);
                break;

            default:
                break;
        }

    }

    @Override
    public void onSuccess(HttpRequest request, String response) {

        // Routes each answer to its handler by the tag set in sendRequest, with
        // LoginUtil.LOG_REQUEST_TAG handled as the account-password login; unknown tags are
        // ignored.
        switch (request.getTag()) {
            case REQUEST_CODE_QQ_USER_INFO:
                handleQQUserInfo(response);
                break;
            case REQUEST_CODE_QQ_LOGIN:
                handleQQLoginResult(response);
                break;
            case REQUEST_CODE_WEIXIN_LOGIN:
                handleWeixinLoginResult(response);
                break;
            // 账号密码登录
            case LoginUtil.LOG_REQUEST_TAG:
                handleLocalLogin(response);
                break;

            default:
                break;
        }

    }

    /**
     * 处理QQ 用户信息
     *
     * @param response 返回的针对单个字段的String数据
     */
    private void handleQQUserInfo(String response) {
        // A blank response stops the QQ flow here with no further request.
        if (!CommonUtils.isBlank(response)) {
            if (messageHandler == null)
                messageHandler = new MessageHandler();
            defaultLogger.log("disposeGetQQInfo ---------------- " + response);
            // 解析获取QQ用户信息
            qqUserInfo = (QQUserInfoEntity) JsonUtils.fromJson(
                    response, QQUserInfoEntity.class);
            // figureurl_qq_2 is the avatar URL that is loaded; a null URL is passed on as "".
            String qqHeadImageUrl = qqUserInfo.getFigureurl_qq_2();
            ImageLoadTask imageLoadTask = new ImageLoadTask(
                    qqHeadImageUrl == null ? "" : qqHeadImageUrl,
                    MSG_QQ_HEAD_IMAGE);
            // The handler above is created before this thread starts because ImageLoadTask.run
            // posts to it.
            new Thread(imageLoadTask).start();
        }
    }

    private void handleQQLoginResult(String response) {
        defaultLogger.log("disposeQQLoginData" + response);
        // The server has answered the upload, so the avatar file is removed before the response is
        // parsed.
        if (qqHeadFile != null)
            qqHeadFile.delete();
        UmengStatistics.recordEventWithLabel(activity, "V45_login_qq_btn", "0");
        /****
         * json 判断，提取qq信息
         *
         */
        try {
            JSONObject json = new JSONObject(response);
            // Area names: each entry's name is appended after a comma, so a qu array with names A
            // and B gives ",A,B"; qu holds a JSON array as a string, which is why it is parsed a
            // second time.
            String quResult = "";
            if (json.getString("status").equals("0")) {
                quResult = json.getString("qu");
                JSONArray jsonArray = new JSONArray(quResult);
                String qu = "";
                for (int i = 0; i < jsonArray.length(); i++) {
                    qu = qu + "," + jsonArray.getJSONObject(i).getString("name");
                }
                userInfo.setAreaNames(qu);
            }
            Gson gson = new Gson();
            // The same response is mapped twice with Gson: once for status, member and estate, and
            // once for the img picture block.
            JsonObject jsonObject = (JsonObject) new JsonParser().parse(response);
            QQWeiXinLogEntity qqWeiXinLog = gson.fromJson(jsonObject, QQWeiXinLogEntity.class);
            QQWeiXinPicture qqWeiXinPicture = gson.fromJson(jsonObject, QQWeiXinPicture.class);
            if (qqWeiXinLog.getStatus().equals("0")) {
                if (qqWeiXinLog.getEstate() != null && qqWeiXinLog.getMember() != null) {
                    userInfo.setWeiId(qqWeiXinLog.getMember().getWeiid());
                    userInfo.setSnsId(qqWeiXinLog.getMember().getSnsid());
                    // Integer.parseInt throws on a non-numeric member or estate id; the generic
                    // catch below then dismisses the dialog.
                    userInfo.setMid(Integer.parseInt(qqWeiXinLog.getMember().getId()));
                    userInfo.setNickNameValue(qqWeiXinLog.getMember().getNickname());
                    userInfo.setMComFace(qqWeiXinLog.getMember().getM_comface());
                    userInfo.setSComFace(qqWeiXinLog.getMember().getS_comface());
                    userInfo.setSex(qqWeiXinLog.getMember().getSex());
                    userInfo.setPid(qqWeiXinLog.getMember().getPid());
                    userInfo.setPhoneType(qqWeiXinLog.getMember().getPhonetype());
                    userInfo.setVersion(qqWeiXinLog.getMember().getVersion());
                    userInfo.setUserId(qqWeiXinLog.getMember().getUserid());
                    userInfo.setEstateId(Integer.parseInt(qqWeiXinLog.getEstate().getId()));
                    userInfo.setEstateName(qqWeiXinLog.getEstate().getName());
                    userInfo.setCity(qqWeiXinLog.getEstate().getCity());
                    userInfo.setEstateLatitude(qqWeiXinLog.getEstate().getLat());
                    userInfo.setEstateLongitude(qqWeiXinLog.getEstate().getLng());
                    userInfo.setEstateTel(qqWeiXinLog.getEstate().getTel());
                    userInfo.setPassword(qqWeiXinLog.getMember().getPassword());
                    userInfo.setThirdPartyLogin(true);
                    userInfo.setLoginType(LoginType.QQ);
                    userInfo.setWeiType(qqWeiXinLog.getMember().getWeitype());
                    userInfo.setIsShield(qqWeiXinLog.getMember().getIsshield());
                    userInfo.setCureId(qqWeiXinLog.getMember().getCureid());
                    userInfo.setIsJzy(qqWeiXinLog.getEstate().getIs_jzy());
                    userInfo.setOrgId(qqWeiXinLog.getEstate().getOrgID());
                    // 存储uid、eid、hid到本地
                    userInfoStore.setUid(qqWeiXinLog.getMember().getUid());
                    userInfoStore.setEid(qqWeiXinLog.getMember().getEid());
                    userInfoStore.setHid(qqWeiXinLog.getMember().getHid());
                    PushTagManager.getInstance(activity).updateUserAliasAndTags();
                    toMainPage(isFromMine);
                }
            } else if (qqWeiXinLog.getStatus().equals("403")) {
                // Status 403 takes the third-party check path: pictures come from the response,
                // the id is qqOpenId and nickname and gender come from qqUserInfo, so the earlier
                // QQ steps must have set both.
                userInfo.setComFace(qqWeiXinPicture.getImg().getComface());
                userInfo.setMComFace(qqWeiXinPicture.getImg().getM_comface());
                userInfo.setSComFace(qqWeiXinPicture.getImg().getS_comface());
                userInfo.setWeiId(qqOpenId);
                userInfo.setWeiType("QQ");
                userInfo.setEstateId(userInfo.getEstateId());
                userInfo.setNickNameValue(qqUserInfo.getNickname());
                userInfo.setThirdAccountName(qqUserInfo.getNickname());
                userInfo.setSex(qqUserInfo.getGender());
                userInfo.setPhoneType("android");
                toThirdPartyCheck(isFromMine);
            } else {
                // Any status other than "0" or "403" ends the flow with login_failure.
                dismissLoadingDialog();
                Toast.makeText(activity, R.string.login_failure, Toast.LENGTH_SHORT).show();

            }
        } catch (JSONException e) {
            // Both catches dismiss the dialog only; no toast is shown for a parse error here.
            dismissLoadingDialog();
            e.printStackTrace();
        } catch (Exception e) {
            dismissLoadingDialog();
            e.printStackTrace();
        }
    }

    private void handleWeixinLoginResult(String response) {
        if (weixinHeadFile != null)
            weixinHeadFile.delete();
        UmengStatistics.recordEventWithLabel(activity, "V45_login_wechat_btn", "0");
        // All four profile values are read before any parsing, so wechatUserInfo must be non-null;
        // sex is built by concatenation, so a missing value becomes "null".
        String nickname = (String) wechatUserInfo.get("nickname");
        String sex = "" + wechatUserInfo.get("sex");
        String unionId = (String) wechatUserInfo.get("unionid");
        String openId = (String) wechatUserInfo.get("openid");
        try {
            // Area-name parsing has its own try: a JSONException here only dismisses the dialog
            // and the Gson parsing below still runs. The names join as in the QQ path, for example
            // ",A,B".
            JSONObject json = new JSONObject(response);
            String quResult = "";
            if (json.getString("status").equals("0")) {
                quResult = json.getString("qu");
                JSONArray jsonArray = new JSONArray(quResult);
                String qu = "";
                for (int i = 0; i < jsonArray.length(); i++) {
                    qu = qu + "," + jsonArray.getJSONObject(i).getString("name");
                }
                userInfo.setAreaNames(qu);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            dismissLoadingDialog();
        }
        Gson gson = new Gson();
        try {
            JsonObject jsonObject = (JsonObject) new JsonParser().parse(response);
            QQWeiXinLogEntity qqWeiXinLog = gson.fromJson(jsonObject, QQWeiXinLogEntity.class);
            QQWeiXinPicture qqWeiXinPicture = gson.fromJson(jsonObject, QQWeiXinPicture.class);
            LogUtils.debug("==json==", jsonObject.toString());
            // Status "0" with both member and estate fills userInfo as the QQ path does but with
            // login type WET_CHAT; if either is missing, the user sees login_failure.
            if (qqWeiXinLog.getStatus().equals("0")) {

                if (qqWeiXinLog.getEstate() != null && qqWeiXinLog.getMember() != null) {
                    userInfo.setSnsId(qqWeiXinLog.getMember().getSnsid());
                    userInfo.setWeiId(qqWeiXinLog.getMember().getWeiid());
                    userInfo.setMid(Integer.parseInt(qqWeiXinLog.getMember().getId()));
                    userInfo.setNickNameValue(qqWeiXinLog.getMember().getNickname());
                    userInfo.setMComFace(qqWeiXinLog.getMember().getM_comface());
                    userInfo.setSComFace(qqWeiXinLog.getMember().getS_comface());
                    userInfo.setSex(qqWeiXinLog.getMember().getSex());
                    userInfo.setPid(qqWeiXinLog.getMember().getPid());
                    userInfo.setPhoneType(qqWeiXinLog.getMember().getPhonetype());
                    userInfo.setVersion(qqWeiXinLog.getMember().getVersion());
                    userInfo.setUserId(qqWeiXinLog.getMember().getUserid());
                    userInfo.setEstateId(Integer.parseInt(qqWeiXinLog.getEstate().getId()));
                    userInfo.setEstateName(qqWeiXinLog.getEstate().getName());
                    userInfo.setCity(qqWeiXinLog.getEstate().getCity());
                    userInfo.setEstateLatitude(qqWeiXinLog.getEstate().getLat());
                    userInfo.setEstateLongitude(qqWeiXinLog.getEstate().getLng());
                    userInfo.setEstateTel(qqWeiXinLog.getEstate().getTel());
                    userInfo.setPassword(qqWeiXinLog.getMember().getPassword());
                    userInfo.setWeiType(qqWeiXinLog.getMember().getWeitype());
                    userInfo.setIsShield(qqWeiXinLog.getMember().getIsshield());
                    userInfo.setCureId(qqWeiXinLog.getMember().getCureid());
                    userInfo.setIsJzy(qqWeiXinLog.getEstate().getIs_jzy());
                    userInfo.setOrgId(qqWeiXinLog.getEstate().getOrgID());

                    // 存储uid、eid、hid到本地
                    userInfoStore.setUid(qqWeiXinLog.getMember().getUid());
                    userInfoStore.setEid(qqWeiXinLog.getMember().getEid());
                    userInfoStore.setHid(qqWeiXinLog.getMember().getHid());
                    userInfo.setThirdPartyLogin(true);
                    userInfo.setLoginType(LoginType.WET_CHAT);
                    PushTagManager.getInstance(activity).updateUserAliasAndTags();
                    toMainPage(isFromMine);
                } else {
                    dismissLoadingDialog();
                    Toast.makeText(activity, R.string.login_failure, Toast.LENGTH_SHORT).show();
                }
            } else if (qqWeiXinLog.getStatus().equals("403")) {
                // Status 403 uses unionid as the id, the device id from HttpRequestHelper as the
                // account name, and the response's pictures.
                userInfo.setComFace(qqWeiXinPicture.getImg().getComface());
                userInfo.setMComFace(qqWeiXinPicture.getImg().getM_comface());
                userInfo.setSComFace(qqWeiXinPicture.getImg().getS_comface());
                userInfo.setWeiId(unionId);
                userInfo.setWeiType("weixin");
                userInfo.setEstateId(userInfo.getEstateId());
                userInfo.setNickNameValue(nickname);
                userInfo.setThirdAccountName(HttpRequestHelper.getDeviceId5(activity));
                // Only the exact string "1" picks the man string; "2", "null" or anything else
                // picks woman.
                userInfo.setSex("1".equals(sex) ? getString(R.string.man)
                        : getString(R.string.woman));
                userInfo.setPhoneType("android");
                toThirdPartyCheck(isFromMine);
            } else {
                dismissLoadingDialog();
                Toast.makeText(activity, R.string.login_failure, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any other exception, such as a non-object response failing the JsonObject cast or a
            // parseInt error, ends with login_error shown through the application context.
            dismissLoadingDialog();
            Toast.makeText(getApplicationContext(),R.string.login_error, Toast.LENGTH_SHORT).show();
        }
    }

    private void handleLocalLogin(String response) {
        // A blank response ends the account-password login with the dialog dismissed and no
        // message.
        if (CommonUtils.isBlank(response)) {
            dismissLoadingDialog();
            return;
        }
        UmengStatistics.recordEventWithLabel(activity, "V45_login_btn", "0");
        LoginResponseEntity logEntity = (LoginResponseEntity) JsonUtils.fromJson(
                response, LoginResponseEntity.class);
        // Success needs a parsed entity with status "0"; otherwise the server's msg is shown, or
        // login_failure when nothing was parsed.
        if (logEntity != null && logEntity.getStatus().equals("0")) {
            loginEndTime = System.currentTimeMillis();
            LogUtils.debug("登录结束", "" + loginEndTime);
            // Example: start 1000 and end 1850 logs 850 ms; loginStartTime is set only in doLogin.
            LogUtils.debug("登录耗时", "" + (loginEndTime - loginStartTime));

            // The password is read from the field again and re-encrypted for saveLoginResult, so
            // the field must still hold what doLogin sent.
            String pwd = edPassword.getText().toString().trim();
            String encodePwd = CryptoUtils.encrypt(pwd);
            // Navigation happens only when saveLoginResult returns true; this path always passes
            // true to toMainPage, while the third-party paths pass isFromMine.
            if (LoginUtil.saveLoginResult(activity, logEntity, encodePwd)) {
                userInfo.setLoginType(LoginType.LOCAL);
                toMainPage(true);
            }
        } else {
            dismissLoadingDialog();
            if (logEntity != null) {
                ToastUtils.showToast(activity, logEntity.getMsg());
            } else {
                ToastUtils.showToast(activity, R.string.login_failure);
            }
        }

    }


    // 跳转到首页
    public void toMainPage(boolean isFromMine) {
        // Marks the user logged in and dismisses the dialog before starting FrameActivity with
        // CLEAR_TOP, is_login true and tag tab_home.
        defaultLogger.log("------------------- toMains ---------------------- ");
        userInfo.setLoggedIn(true);
        dismissLoadingDialog();
        Intent i = new Intent(activity, FrameActivity.class);
        i.putExtra("is_login", true);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("tag", "tab_home");
        startActivity(i);

        mainPageStartTime = System.currentTimeMillis();
        // Measured from loginStartTime; for example start 1000 and main page at 2300 gives 1300
        // ms.
        loginDuration = mainPageStartTime - loginStartTime;
        LogUtils.debug("登录主页", "" + mainPageStartTime);
        LogUtils.debug("登录主页耗时", "" + loginDuration);

        // Finishing removes this screen, so going back from the main page does not return to the
        // login form.
        finish();
    }

    // 进入第三方登录管理
    public void toThirdPartyCheck(boolean isFromMine) {
        // userInfo is marked logged in before the check screen opens, and weiId set by the upload
        // step is passed as weiid; this activity is not finished and stays underneath.
        dismissLoadingDialog();
        userInfo.setLoggedIn(true);
        Intent i = new Intent(activity, ThirdPartyLoginCheckNewActivity.class);
        i.putExtra("weiid", weiId);
        startActivity(i);
    }

    /**
     * 保存QQ头像到本地并上传头像
     *
     * @param msg
     */
    private void saveQQHeadAndUpload(Message msg) {
        try {
            // Runs on MessageHandler's thread; a null bitmap from a failed download makes compress
            // throw, and the generic catch then dismisses the dialog without sending any upload.
            Bitmap bitmap = (Bitmap) msg.obj;
            Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
            // The file name is the current time string plus .jpg in the external storage root; it
            // is kept in qqHeadFile so the result handlers can delete it.
            String fileName = DateUtils.currentTimeString() + ".jpg";
            qqHeadFile = new File(Environment.getExternalStorageDirectory()
                    + "/" + fileName);
            defaultLogger.log("-------- login qqheadimageFile----- " + qqHeadFile
                    + " -- fileName " + fileName);
            bitmap.compress(format, 100, new FileOutputStream(qqHeadFile));
            // 上传QQ服务器信息
            RequestParams params = HttpRequestHelper.getBaseParams(activity);
            params.put("nickname", qqUserInfo.getNickname());
            // comface carries the saved file itself; putting a missing file throws
            // FileNotFoundException, caught below.
            params.put("comface", qqHeadFile);
            params.put("sex", qqUserInfo.getGender());
            params.put("weitype", "QQ");
            params.put("weiid", qqOpenId);
            // Set here so toThirdPartyCheck passes the same id the server received.
            weiId = qqOpenId;
            params.put("eid", String.valueOf(userInfo.getEstateId()));
            if (null != userInfo.getEstateName()
                    && !userInfo.getEstateName().equals("")) {
                params.put("nc_name", userInfo.getEstateName());
                params.put("nc_city",userInfo.getCity());
                params.put("lng", userInfo.getEstateLongitude());
                params.put("lat", userInfo.getEstateLatitude());
            } else {
                params.put("nc_name", userInfo.getEstateName());
                params.put("nc_city", userInfo.getCity());
                params.put("lng", userInfo.getEstateLongitude());
                params.put("lat", userInfo.getEstateLatitude());
            }
            defaultLogger.log("QQ登录上传的参数 ---------------- " + params.toString());
            // The answer returns under REQUEST_CODE_QQ_LOGIN to handleQQLoginResult.
            sendRequest(UrlData.QQ_WEIXIN_LOG, params,
                    REQUEST_CODE_QQ_LOGIN, false);
        } catch (FileNotFoundException e) {
            defaultLogger.logException(e);
            dismissLoadingDialog();
            e.printStackTrace();
        } catch (Exception e) {
            dismissLoadingDialog();
            defaultLogger.logException(e);
            e.printStackTrace();
        }
    }

    /**
     * 保存微信头像到本地并直接上传到服务器
     *
     * @param msg
     */
    private void saveWeixinHeadAndUpload(Message msg) {
        // Unlike the QQ version, this continues after a file error: without a stream the bitmap is
        // not written, yet the request is still sent.
        Bitmap bitmap = (Bitmap) msg.obj;
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        FileOutputStream outputStream = null;
        try {
            String fileName = DateUtils.currentTimeString() + ".jpg";
            weixinHeadFile = new File(Environment.getExternalStorageDirectory()
                    + "/" + fileName);
            outputStream = new FileOutputStream(weixinHeadFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            dismissLoadingDialog();
        }
        // A null bitmap from a failed download, or a missing stream, skips writing the file.
        if (bitmap != null && outputStream != null) {
            bitmap.compress(format, 100, outputStream);

        }
        String nickname = (String) wechatUserInfo.get("nickname");
        String sex = "" + wechatUserInfo.get("sex");
        String unionId = (String) wechatUserInfo.get("unionid");
        String openId = (String) wechatUserInfo.get("openid");
        RequestParams params = HttpRequestHelper.getBaseParams(activity);
        // Absent profile values are sent as ""; sex maps "1" to the man string and anything else
        // to woman, matching handleWeixinLoginResult.
        params.put("nickname", nickname == null ? "" : nickname);
        try {
            params.put("comface", weixinHeadFile);
        } catch (FileNotFoundException e) {
            dismissLoadingDialog();
            e.printStackTrace();
        }
        params.put("sex", "1".equals(sex) ? getString(R.string.man)
                : getString(R.string.woman));
        params.put("weitype", "weixin");
        params.put("weiid", unionId == null ? "" : unionId);
        params.put("openid", openId == null ? "" : openId);
        // Matches the weiid parameter, and is "" when unionid is absent.
        weiId = unionId == null ? "" : unionId;
        params.put("eid", String.valueOf(userInfo
                .getEstateId()));
        if (null != userInfo.getEstateName()
                && !userInfo.getEstateName().equals("")) {
            params.put("nc_name", userInfo.getEstateName());
            params.put("nc_city",userInfo.getCity());
            params.put("lng", userInfo.getEstateLongitude());
            params.put("lat", userInfo.getEstateLatitude());
        } else {
            params.put("nc_name", userInfo.getEstateName());
            params.put("nc_city", userInfo.getCity());
            params.put("lng", userInfo.getEstateLongitude());
            params.put("lat", userInfo.getEstateLatitude());
        }
        LogUtils.debug("微信登录上传的参数", params.toString());
        // The answer returns under REQUEST_CODE_WEIXIN_LOGIN to handleWeixinLoginResult.
        sendRequest(UrlData.QQ_WEIXIN_LOG, params,
                REQUEST_CODE_WEIXIN_LOGIN, false);
    }


    /**
     * Runs on its own thread because loadImageSync blocks until the image is loaded; the bitmap,
     * possibly null, goes back with the message code so MessageHandler picks the QQ or WeChat
     * step.
     */
    class ImageLoadTask implements Runnable {
        private String imageUrl;
        private int messageWhat;

        public ImageLoadTask(String imageUrl, int messageWhat) {
            this.imageUrl = imageUrl;
            this.messageWhat = messageWhat;
        }

        @Override
        public void run() {
            Message msg = new Message();
            Bitmap bitmap = imageLoader.loadImageSync(imageUrl);
            msg.what = messageWhat;
            msg.obj = bitmap;
            defaultLogger.log("run ------------------- " + messageWhat);
            messageHandler.sendMessage(msg);
        }
    }

    /**
     * Fields are trimmed and checked in order, username before password; the first blank one gets
     * its toast and nothing is sent.
     */
    private void doLogin() {
        String username = edPhone.getText().toString().trim();
        String pwd = edPassword.getText().toString().trim();
        if (CommonUtils.isBlank(username)) {
            Toast.makeText(activity, R.string.please_enter_the_correct_username, Toast.LENGTH_SHORT).show();
        } else if (CommonUtils.isBlank(pwd)) {
            Toast.makeText(activity, R.string.please_enter_the_correct_password, Toast.LENGTH_SHORT).show();
        } else {
            // 检测网络
            boolean netState = NetworkUtils
                    .isNetworkAvailable(activity);
            if (!netState) {
                ToastUtils.showToast(activity,R.string.network_is_disabled);
                return;
            }
            showLoadingDialog();
            // Only the encrypted password is sent; handleLocalLogin encrypts the field again when
            // saving the result.
            String encode = CryptoUtils.encrypt(pwd);
            RequestParams params = HttpRequestHelper.getBaseParams(activity);

            // Start time for the timing logs in handleLocalLogin and toMainPage.
            loginStartTime = System.currentTimeMillis();
            LogUtils.debug("登录开始", "" + loginStartTime);
            params.put("userid", username);
            params.put("password", encode);
            // This activity is the callback; onSuccess and onFailure handle the answer under
            // LoginUtil.LOG_REQUEST_TAG.
            LoginUtil.requestLog(activity, false, params, this);
        }

    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first, then each id maps to one action; unknown ids are
        // ignored.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_rapid_login:
                startActivity(new Intent(activity, LogFastActivity.class));
                break;
            case R.id.btn_log:
                doLogin();
                break;
            case R.id.textViewRegister:
                // Register and forgot-password both open Reg2Activity, told apart by the flag
                // extra "reg" or "modify".
                Intent registerIntent = new Intent(activity, Reg2Activity.class);
                registerIntent.putExtra("flag", "reg");
                startActivity(registerIntent);
                break;
            case R.id.textView_forgetPwd:
                Intent intent = new Intent(activity, Reg2Activity.class);
                intent.putExtra("flag", "modify");
                // Started for a result so onActivityResult can refill the phone field and clear
                // the password.
                startActivityForResult(intent, REQUEST_CODE_RESET_PWD);
                break;
            case R.id.btn_weixin_login:
                weixinLogin();
                break;
            case R.id.btn_qq_login:
                qqLogin();
                break;
            default:

                break;
        }
    }


}
