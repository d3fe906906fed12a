/*
 * Collects a six-character pay password and sends it to the pay-password endpoint, or lets the
 * user skip it and log in directly. onCreate reads the userid, password and flag extras before
 * initViews, because initViews uses flag to pick the title and to decide whether the skip label
 * and description show. The finish button runs checkPasswordAndSubmit, which calls
 * submitPayPassword. That method builds a JSON body with buildPayPasswordJson, encrypts it with
 * CryptoUtils and then RSA, and posts both the JSON and the token. The skip label calls doLogin
 * with the intent's user id and password, and the back button reopens SetPayPasswordActivity with
 * the same flag.
 */
package com.dratavex.app.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.FrameActivity;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.AppPreferences;
import com.dratavex.utils.CryptoUtils;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.RsaUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.RequestParams;

public class AddPayPasswordActivity extends BaseActivity {
    private TextView titleView;
    private Button finishButton;
    private TextView descView;
    private TextView rightView;
    private EditText passwordEdit;
    private CheckBox visibleCheckBox;
    /**
     * Empty defaults remain when the matching extra is absent, so doLogin then sends empty
     * strings; flag can still end up null if the extra holds no string, which is why initViews
     * checks for null.
     */
    private String userId = "";
    private String password = "";
    private String flag = "";
    LoadingDialog loadingDialog;
    AppPreferences preferenceHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_pay_password);
        loadingDialog = new LoadingDialog(this);
        preferenceHelper = AppPreferences.getInstance(this);
        if (getIntent().hasExtra("userid")) {
            userId = getIntent().getStringExtra("userid");
        }
        if (getIntent().hasExtra("password")) {
            password = getIntent().getStringExtra("password");
        }
        if (getIntent().hasExtra("flag")) {
            flag = getIntent().getStringExtra("flag");
        }
        initViews();
    }

    public void initViews() {
        titleView = (TextView) findView(R.id.textView_titleBarTitle);
        ImageButton imageButton_titleBarLeft = (ImageButton) findView(R.id.imageButton_titleBarLeft);
        imageButton_titleBarLeft.setOnClickListener(this);
        rightView = (TextView) findView(R.id.textView_titleBarRight);
        rightView.setText("跳过");
        rightView.setVisibility(View.VISIBLE);
        rightView.setOnClickListener(this);
        descView = (TextView) findView(R.id.textView_desc);

        // Only "reg" and unmatched flags, including the empty default, keep the skip label and
        // description visible; every other known flag hides both, so skipping is offered only on
        // those paths.
        if (flag != null && flag.equals("reg")) {
            titleView.setText("注册");
        } else if (flag != null && flag.equals("setPwd")) {
            titleView.setText("设置密码");
            rightView.setVisibility(View.GONE);
            descView.setVisibility(View.GONE);
        } else if (flag != null && flag.equals("modify")) {
            titleView.setText("修改密码");
            rightView.setVisibility(View.GONE);
            descView.setVisibility(View.GONE);
        } else if (flag != null && flag.equals("setPayPwd")) {
            titleView.setText("设置支付密码");
            rightView.setVisibility(View.GONE);
            descView.setVisibility(View.GONE);
        } else if (flag != null && flag.equals("modifyPayPwd")) {
            titleView.setText("修改支付密码");
            rightView.setVisibility(View.GONE);
            descView.setVisibility(View.GONE);
        } else {
            titleView.setText("找回密码");
        }
        passwordEdit = (EditText) findView(R.id.editText_password);
        // The field starts masked; the check box branch in onClick switches between masked and
        // plain text.
        passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        visibleCheckBox = (CheckBox) findView(R.id.checkBox_visible);
        visibleCheckBox.setOnClickListener(this);
        finishButton = (Button) findView(R.id.button_finish_register);
        finishButton.setOnClickListener(this);
    }

    private void checkPasswordAndSubmit() {
        // Only the trimmed length is tested, so any six characters pass: "  123456 " trims to
        // "123456" and is submitted, while "12345" shows the six-digit toast and sends nothing.
        String password = passwordEdit.getText().toString().trim();
        int passlength = password.length();

        if (passlength != 6) {
            ToastUtils.showToast(this, "请输入6位数字");
            return;
        } else {
            submitPayPassword();
        }
    }

	/**
	 * Produces {"id":<mid2>,"password":"<stored password>","paypwd":"<encrypted input>"} by
	 * concatenation, with id written unquoted; userInfo comes from BaseActivity. The result is
	 * both the plain data field and the input to the token in submitPayPassword.
	 */
	private String buildPayPasswordJson() {
		StringBuilder sb = new StringBuilder();
		sb.append("{\"");
		sb.append("id");
		sb.append("\":");
		sb.append(userInfo.getMid2());
		sb.append(",\"");
		sb.append("password");
		sb.append("\":\"");
		sb.append(userInfo.getPassword());
		sb.append("\",\"");
		sb.append("paypwd");
		sb.append("\":\"");
		// Re-reads and trims the field instead of taking a value from checkPasswordAndSubmit, so
		// both methods see the same trimmed text.
		sb.append(CryptoUtils.encrypt(passwordEdit.getText().toString().trim()));
		sb.append("\"}");
		return sb.toString();
	}

    /**
     * 发送支付密码到服务器
     */
    protected void submitPayPassword() {
        String url = UrlData.URL_SET_PAY_PWD;
        RequestParams params = HttpRequestHelper.getUserParams(this);

        String jsonString = buildPayPasswordJson();

        // Two layers: the JSON is encrypted with CryptoUtils first, and that result is encrypted
        // with the RSA public key from string resources; the token is then URI-encoded so it
        // survives as a form value.
        String jsonStringaES =  CryptoUtils.encrypt(jsonString);

        String token = RsaUtils.encryptWithPublicKey(getString(R.string.rsa_public_key), jsonStringaES);

        String encodeString = Uri.encode(token);
        LogUtils.log("--支付密码token--", encodeString);
        // The plain JSON goes in data next to the encrypted token; AddPayPasswordResponseHandler
        // handles the reply.
        params.put("data", jsonString);
        params.put("token", encodeString);

        HttpRequestHelper.postJsonRequestWithParams(this, url, params, new AddPayPasswordResponseHandler(this));
    }

    public void goToHome() {
        Intent intent = new Intent(this, FrameActivity.class);
        // CLEAR_TOP removes activities above an existing FrameActivity, and the tag extra asks for
        // the home tab; this screen then finishes.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("tag", "tab_home");
        startActivity(intent);
        this.finish();
    }

    public void doLogin(String telephone, String password) {
        String url = UrlData.DO_LOG; // 登录
        RequestParams params = HttpRequestHelper.getUserParams(this);

        params.put("userid", telephone);
        params.put("password", password);
        // pid is the device's Settings.Secure ANDROID_ID, and version is the OS release string,
        // not the app version.
        params.put("pid", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));

        String phonetype = "android";
        String version = Build.VERSION.RELEASE;

        params.put("phonetype", phonetype);
        params.put("version", version);// 系统版本号
        params.put("isRevBKPush", "1");
        // 发送请求
        LoginResponseHandler request = new LoginResponseHandler(this, password);
        HttpRequestHelper.postJsonRequestWithParams(this, url, params, request);
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.button_finish_register:
                checkPasswordAndSubmit();
                break;
            case R.id.checkBox_visible:
                // The box state is read after the click has toggled it: checked masks the text and
                // unchecked shows it.
                if (visibleCheckBox.isChecked()) {
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.textView_titleBarRight:
                doLogin(userId, password); //跳过直接登录
                break;
            case R.id.imageButton_titleBarLeft:
                // Back opens SetPayPasswordActivity instead of just finishing, and carries flag so
                // that screen opens in the same mode.
                intent = new Intent(this, SetPayPasswordActivity.class);
                intent.putExtra("flag", flag);
                startActivity(intent);
                finish();
                break;
        }

    }

}
