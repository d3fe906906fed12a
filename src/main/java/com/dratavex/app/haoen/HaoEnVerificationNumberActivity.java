/*
 * Handles the account-registration step. One button requests an SMS code for the user id, another
 * posts that code with the user id to register, and the title-bar button closes the screen.
 * ButterKnife's binder fills the @Bind fields after setContentView and forwards the three buttons'
 * clicks to onClick. login posts fixed login details for the same user id, and fetchDevices
 * requests the first page of devices with the token already held in userInfo.
 */
package com.dratavex.app.haoen;

import com.dratavex.utils.HandlerKeepingHttpClient;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.utils.HttpRequestHelper;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;
import com.dratavex.entity.UrlData;

public class HaoEnVerificationNumberActivity extends BaseActivity {

    /**
     * Self reference passed as the Context for the login post.
     */
    HaoEnVerificationNumberActivity activity;
    @Bind(R.id.imageButton_titleBarLeft)
    ImageButton imageButtonTitleBarLeft;
    @Bind(R.id.textView_titleBarTitle)
    TextView textViewTitleBarTitle;
    @Bind(R.id.verification_code)
    EditText verificationCode;
    @Bind(R.id.get_verification_code)
    Button getVerificationCode;
    @Bind(R.id.confirm_registration)
    Button confirmRegistration;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_haoen_cerfication);
        // bind must follow setContentView, because the binder finds the @Bind views in the content
        // just set; a missing id fails here.
        ButterKnife.bind(this);

        activity = this;
    }

    /**
     * The binder calls this for the three listed ids; any other id falls through the switch with
     * no effect.
     */
    @OnClick({R.id.get_verification_code, R.id.confirm_registration, R.id.imageButton_titleBarLeft})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_verification_code:
                requestSmsCode();
                break;
            case R.id.confirm_registration:
                submitRegistration();
                break;
            case R.id.imageButton_titleBarLeft:
                finish();
                break;
        }
    }

    /**
     * 提交验证码，创建用户
     */
    private void submitRegistration() {
        // An empty code field sends nothing, while any non-empty text, even spaces, is posted
        // untrimmed.
        if (verificationCode.getText().length() != 0) {
            JSONObject params = new JSONObject();
            StringEntity entity = null;
            try {
                // The user id serves as the username here and as the tel value in requestSmsCode,
                // so the code and the registration refer to the same account.
                params.put("username", userInfo.getUserId());
                params.put("password", "123456");
                params.put("vertifyCode", verificationCode.getText().toString());
                entity = new StringEntity(params.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            HttpRequestHelper.postJsonEntity(true, this, UrlData.SERVER_URL + "register", entity, new VerificationNumberSuccessHandler(this));
        }

    }


    /**
     * 发送验证码
     */
    private void requestSmsCode() {
        // 给手机发送验证码
        RequestParams params = new RequestParams();
        params.put("tel", userInfo.getUserId());
        HttpRequestHelper.getRequestWithParams(this, UrlData.SERVER_URL + "registercode", params,
                new SendVerificationCodeHandler(this));
    }


    /**
     * 登陆获取访问令牌
     */
    final void login() {
        JSONObject params = new JSONObject();
        StringEntity entity = null;
        try {
            params.put("username", userInfo.getUserId());
            params.put("password", "123456");
            params.put("channelId", "channelId");
            params.put("deviceType", "3");
            entity = new StringEntity(params.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Passes false as the first argument, where the registration post passes true; the body
        // pairs the user id with fixed password, channel and device type.
        HttpRequestHelper.postJsonEntity(false, activity, UrlData.SERVER_URL + "login",
                entity, new LoginResponseHandler(this));

    }

    /**
     * 获取设备列表
     */
    final void fetchDevices() {
        // Sent as the query start=0&limit=10. The Bearer header reads userInfo's token when this
        // runs, so a token must already be stored.
        RequestParams paramsDevices = new RequestParams();
        paramsDevices.put("start", "0");
        paramsDevices.put("limit", "10");
        AsyncHttpClient client = new HandlerKeepingHttpClient();
        client.addHeader("Authorization", "Bearer " + userInfo.getHaoenToken());
        client.addHeader("charset", "utf-8");
        client.addHeader("Content-Type", "application/json");
        client.get(UrlData.SERVER_URL + "devices", paramsDevices,
                new DeviceListResponseHandler(this));

    }

}
