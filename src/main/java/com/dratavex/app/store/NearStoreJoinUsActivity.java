/*
 * Runs a partner sign-up form where the user enters a name, a phone number, a verification code
 * and an address, and picks a service range from a popup. Every text change re-checks the fields
 * and enables or disables the get-code and submit buttons. Both buttons go through sendRequest,
 * which reuses one HttpRequest tagged with a request type. The RequestCallback methods switch on
 * that type to show a toast, start a 60-second countdown after a code is sent, or close the screen
 * after a successful application. onDestroy cancels the countdown and the request manager.
 */
package com.dratavex.app.store;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.app.CommonWebViewActivity2;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.shopping.entity.InfoResponseEntity;
import com.dratavex.http.HttpRequest;
import com.dratavex.http.RequestCallback;
import com.dratavex.http.RequestManager;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.entity.WebIntentEntity;
import com.dratavex.utils.AbstractCountDownTimer;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.CommonUtils2;
import com.dratavex.utils.CryptoUtils;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.RegexValidator;
import com.dratavex.utils.RsaUtils;
import com.dratavex.utils.ToastUtil;
import com.dratavex.widget.picker.ApplianceSelectPopup;
import com.loopj.android.http.RequestParams;

public class NearStoreJoinUsActivity extends BaseActivity implements
        TextWatcher, RequestCallback, ApplianceSelectPopup.ApplianceSelectListener {

    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_verification_code)
    EditText etVerificationCode;
    @Bind(R.id.bt_get_code)
    Button btGetCode;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.button_logout)
    Button btCommit;
    @Bind(R.id.et_address)
    EditText etAddress;
    @Bind(R.id.rl_address)
    RelativeLayout rlAddress;
    private HttpRequest apiRequest;
    private RequestManager requestManager;
    private AbstractCountDownTimer countDownTimer;
    /**
     * Set to true by startCountDown. While it is set, onTextChanged leaves btGetCode's enabled
     * state alone, so typing cannot re-enable the button during a countdown.
     */
    boolean isCounting;
    /**
     * Labels for the range picker, filled in initViews. selectedDistance is an index into this
     * array and starts at 0.
     */
    private String[] distances;
    private int selectedDistance;
    private Activity activity;
    StringBuilder builder;
    /**
     * Request-type tags. onRequestError and onRequestSuccess switch on the literal values 0 and 1,
     * so these values must keep matching those cases.
     */
    private final int codeRequestType = 0;
    private final int joinRequestType = 1;
    private RegexValidator phoneValidator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_store_join_us);
        ButterKnife.bind(this);
        activity = this;
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // requestManager only exists after the first sendRequest, which is why it is checked for
        // null here.
        if (requestManager != null) {
            requestManager.cancel();
        }
    }

    private void initViews() {
        initLeftButton();
        showTitleRes(R.string.partner_turm_into);
        setRightTextWithColor(R.string.join_the_advantage, R.color.common_red);
        distances = new String[]{
                getString(R.string.five_hundred_rice),
                getString(R.string.one_km),
                getString(R.string.three_km),
                getString(R.string.across_town)
        };
        // One watcher is shared by all five text views, so an edit to any of them, including the
        // range text in tvAddress, re-runs onTextChanged.
        etVerificationCode.addTextChangedListener(this);
        etPhone.addTextChangedListener(this);
        etName.addTextChangedListener(this);
        etAddress.addTextChangedListener(this);
        tvAddress.addTextChangedListener(this);
        rlAddress.setOnClickListener(this);
        btGetCode.setOnClickListener(this);
        btCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_address:
                CommonUtils2.hideKeyboard(activity, false);
                // The popup receives tvAddress and the current selectedDistance so it opens on the
                // last choice. onSelected stores the new index back into selectedDistance.
                new ApplianceSelectPopup(activity, tvAddress).setItems(distances, selectedDistance).setupPicker().setSelectionListener(this);
                break;
            case R.id.bt_get_code:
                sendVerificationCode();
                break;
            case R.id.button_logout:
                commitApply();
                break;
            case R.id.textView_titleBarRight://加盟优势
                CommonUtils2.hideKeyboard(activity, false);
                // Opens the join-advantages page in the shared web view, passing its URL and title
                // as a WebIntentEntity extra and asking for the panel to be hidden.
                WebIntentEntity entity = new WebIntentEntity(UrlData.URL_NEAR_JOIN_US_STRENGTHS, this.getString(R.string.join_the_advantage));
                Intent intent = new Intent(this, CommonWebViewActivity2.class);
                intent.putExtra("webIntentEntity", entity);
                intent.putExtra("isHidePanel", true);
                this.startActivity(intent);
                break;
        }

    }

    /**
     * Cancels any running countdown before creating a new one, so two timers never tick at once.
     * isCounting is set before start is called. For example, onRequestSuccess calls this with
     * 60000 and 1000, giving 60 seconds with 1-second ticks.
     */
    private void startCountDown(long totalTime, long intervalTime) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CodeCountDownTimer(this, totalTime, intervalTime);
        isCounting = true;
        countDownTimer.start();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Submitting needs all five fields: a non-empty name, exactly 11 characters of phone,
        // exactly 4 characters of code, a non-empty address and a non-empty range. For example, a
        // 10-character phone disables submit, and also disables get-code when no countdown is
        // running. An 11-character phone with a 3-character code enables get-code (when no
        // countdown is running) but keeps submit off.
        boolean isQualifiedName = !etName.getText().toString().isEmpty();
        boolean isQualifiedPhone = etPhone.getText().toString().length() == 11;
        boolean isQualifiedCode = etVerificationCode.getText().toString().length() == 4;
        boolean isQualifiedAddress = !etAddress.getText().toString().isEmpty();
        boolean isQualifiedDistance = !tvAddress.getText().toString().isEmpty();
        if (isQualifiedPhone) {
            if (!isCounting) {
                btGetCode.setEnabled(true);
            }
            if (isQualifiedName && isQualifiedCode && isQualifiedAddress && isQualifiedDistance) {
                btCommit.setEnabled(true);
            } else {
                btCommit.setEnabled(false);
            }
        } else {
            if (!isCounting) {
                btGetCode.setEnabled(false);
            }
            btCommit.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onSelected(int index) {
        // Only the index is kept, for reopening the picker on the same item. commitApply reads the
        // submitted range from tvAddress's text, not from this index.
        selectedDistance = index;
    }

    /**
     * 判断手机号码是否合理
     *
     * @param phoneNums
     */
    public boolean isValidPhone(String phoneNums) {
        if (null == phoneValidator) {
            phoneValidator = new RegexValidator();
        }
        return phoneValidator.isPhoneNumber(phoneNums);
    }

    /**
     * 发送验证码
     */
    private void sendVerificationCode() {
        String phone = etPhone.getText().toString().trim();
        // This regex check is separate from the 11-character length test in onTextChanged. A
        // number rejected here shows a toast and nothing is sent.
        if (!isValidPhone(phone)) {
            ToastUtil.showToast(this, R.string.phone_input_tip2);
            return;
        }
        RequestParams params = HttpRequestHelper.getUserParams(activity);
        //做出json格式
        String data = "{\"mid\":" + userInfo.getMid() + ",\"phone\":" + phone + "}";
        // The JSON is encrypted with CryptoUtils, then RSA-encrypted with the public key from
        // resources, then URL-encoded into token. The plain JSON is sent alongside it as data.
        String token = CryptoUtils.encrypt(data);
        String encrypToken = RsaUtils.encryptWithPublicKey(getString(R.string.rsa_public_key), token);
        token = Uri.encode(encrypToken);
        params.put("data", data);
        params.put("token", token);
        // Sent as a code request so the reply is handled by case 0 of both callbacks.
        sendRequest(params, codeRequestType, UrlData.REG_GET_CODE_V53, true);
    }

    /**
     * 提交申请
     */
    private void commitApply() {
        // The values are only trimmed here and not checked again; the submit button is enabled by
        // onTextChanged once every field passes.
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String address = etAddress.getText().toString().trim();
        String code = etVerificationCode.getText().toString().trim();
        // scope is the range text shown in tvAddress, not the selectedDistance index.
        String scope = tvAddress.getText().toString().trim();
        RequestParams params = HttpRequestHelper.getUserParams(activity);
        params.put("name", name);
        params.put("phone", phone);
        params.put("address", address);
        params.put("code", code);
        params.put("scope", scope);
        sendRequest(params, joinRequestType, UrlData.URL_NEAR_STORE_JOIN, true);
    }

    /**
     * Creates the manager and the request lazily, then reuses the one HttpRequest by overwriting
     * its URL, params and loading flag. Each send therefore replaces the earlier request's
     * settings. The type tag is set on every call so the callbacks can tell the two requests
     * apart.
     */
    private void sendRequest(RequestParams params, int requestType, String url, boolean
            isShowLoading) {
        if (null == requestManager) {
            requestManager = new RequestManager(activity, this);
        }
        if (null == apiRequest) {
            apiRequest = new HttpRequest(url, params, isShowLoading);
        } else {
            apiRequest.setShowLoading(isShowLoading);
            apiRequest.setUrl(url);
            apiRequest.setParams(params);
        }
        apiRequest.setRequestType(requestType);
        requestManager.send(apiRequest);
    }

    @Override
    public void onRequestError(HttpRequest request, String response) {
        // Case 0 is a verification-code request and case 1 is an application, matching
        // codeRequestType and joinRequestType.
        switch (request.getRequestType()) {
            case 0:
                ToastUtil.showToast(activity, R.string.note_send_error);
                break;
            case 1:
                ToastUtil.showToast(activity, R.string.error_apply);
                break;
        }
    }

    @Override
    public void onRequestSuccess(HttpRequest request, String response) {
        int requestType = request.getRequestType();
        // A blank reply ends handling silently, with no toast for either request type.
        if (CommonUtils.isBlank(response)) {
            return;
        }
        switch (requestType) {
            case 0:
                MessageResponseEntity entity = MessageResponseEntity.getInstance(response);
                if (entity == null) {
                    ToastUtil.showToast(activity, R.string.note_send_error);
                    return;
                }
                // Status "0" means the code was sent, and the get-code button is then locked by
                // the countdown. The server's message is shown whatever the status is.
                if (entity.getStatus().equals("0")) {
                    startCountDown(60000, 1000);
                }
                ToastUtil.showToast(activity, entity.getMsg());
                break;
            case 1:
                InfoResponseEntity infoResponseEntity = InfoResponseEntity.getInstance(response);
                if (infoResponseEntity == null) {
                    ToastUtil.showToast(activity, R.string.error_apply);
                    return;
                }
                ToastUtil.showToast(activity, infoResponseEntity.getInfo());
                // The server's info text is shown for every parsed reply, but the screen closes
                // only when the status is "200".
                if (infoResponseEntity.getStatus().equals("200")) {
                    finish();
                }
                break;
        }
    }
}
