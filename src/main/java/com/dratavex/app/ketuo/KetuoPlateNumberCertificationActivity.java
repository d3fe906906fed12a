/*
 * Confirms by SMS that the current user may certify a plate number. onCreate reads the plate from
 * the intent and asks the server for the phone bound to it. The reply either fills the shared
 * phone field and a masked copy on screen, or shows a not-certified dialog. The user then requests
 * an SMS code, which starts a 60-second resend countdown, and submits the code; a confirmed reply
 * shows a success dialog. Every request reports back through onRequestSucceeded or
 * onRequestFailed, which dispatch on the request code. Together, the phone field and the
 * isCountingDown flag decide which buttons are enabled.
 */
package com.dratavex.app.ketuo;

import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.dratavex.app.ketuo.entity.KetuoGetCertificationPhoneResponseEntity;
import com.dratavex.http.HttpRequest;
import com.dratavex.http.RequestCallback;
import com.dratavex.http.RequestManager;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.entity.StaticData;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.CryptoUtils;
import com.dratavex.utils.RegexValidator;
import com.dratavex.utils.RsaUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.MessageDialog;
import com.loopj.android.http.RequestParams;

/**
 * @desc:车辆认证
 */
public class KetuoPlateNumberCertificationActivity extends BaseActivity implements
        TextWatcher, RequestCallback {
    /**
     * Request codes tag each HttpRequest so the shared callbacks can tell the card lookup, SMS
     * send and confirm replies apart.
     */
    private static final int REQUEST_CODE_CONFIRM = 819;// 确定
    private static final int REQUEST_CODE_SEND_CODE = 293;
    private static final int REQUEST_CODE_CARD = 273;// card
    @Bind(R.id.textViewPlateNumber)
    TextView textViewPlateNumber;
    @Bind(R.id.textViewPhone)
    TextView textViewPhone;
    @Bind(R.id.editTextAuthcode)
    EditText editTextAuthcode;
    @Bind(R.id.buttonGetAuthcode)
    Button buttonGetAuthcode;
    @Bind(R.id.buttonConfirm)
    Button buttonConfirm;
    @Bind(R.id.imageButton_titleBarLeft)
    ImageButton imageButtonTitleBarLeft;
    /**
     * Phone bound to the plate; only the card lookup reply sets it, and every check below reads
     * this field rather than the text view.
     */
    String phone = "";
    /**
     * Serves both the card lookup and the confirm request; SMS sends use their own manager.
     */
    private RequestManager cardRequestManager;
    /**
     * True while a ResendTimer runs; it blocks new code requests and keeps onTextChanged from
     * enabling the get-code button.
     */
    private boolean isCountingDown;
    private MessageDialog certificationDialog;
    private MessageDialog passDialog;
    private RegexValidator phoneValidator;
    private RequestManager sendCodeRequestManager;
    /**
     * One request object reused for every SMS send; its url, params and dialog flag are
     * overwritten on each call.
     */
    private HttpRequest sendCodeRequest;
    private String plateNumber = "";

    @OnClick({R.id.imageButton_titleBarLeft, R.id.buttonGetAuthcode, R.id.buttonConfirm})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButton_titleBarLeft:
                finish();
                break;
            case R.id.buttonGetAuthcode:
                requestSmsCode();
                break;
            case R.id.buttonConfirm:
                submitCertification();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ketuo_plate_number_certification);
        ButterKnife.bind(this);
        if (getIntent().hasExtra(StaticData.CARD)) {
            plateNumber = getIntent().getStringExtra(StaticData.CARD);
        }
        initViews();
        // If this request fails, onRequestFailed shows a toast and finishes the activity.
        requestCertificationCheck(true, REQUEST_CODE_CARD);
    }

    private void initViews() {
        initLeftButton();
        showTitleRes(R.string.ketuo_platenumber_certification);//车辆认证
        textViewPlateNumber.setText(plateNumber);
        // Both views feed onTextChanged, so setting the masked phone text after the lookup also
        // refreshes the button states.
        textViewPhone.addTextChangedListener(this);
        editTextAuthcode.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Buttons depend on the stored phone, not the text shown. With an 11-character phone, a
        // 4-character code enables confirm and a 3-character code disables it. The get-code button
        // is touched only when no countdown runs, so typing cannot re-enable it mid-countdown.
        String phone = this.phone;
        String authcode = editTextAuthcode.getText().toString().trim();

        if (phone.length() == 11) {
            if (authcode.length() == 4) {
                buttonConfirm.setEnabled(true);
            } else {
                buttonConfirm.setEnabled(false);
            }

            if (!isCountingDown) {
                buttonGetAuthcode.setEnabled(true);
            }
        } else {
            if (!isCountingDown) {
                buttonGetAuthcode.setEnabled(false);
            }
            buttonConfirm.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void startCountdown(long countdownTime) {
        // A call during a countdown returns early, so a second timer is not started.
        if (isCountingDown) {
            return;
        }
        isCountingDown = true;
        // Ticks every 1000 ms; ResendTimer updates the button text on each tick and clears the
        // flag when it finishes.
        new ResendTimer(countdownTime, 1000).start();
        buttonGetAuthcode.setEnabled(false);
    }

    public boolean validatePhone(String phone) {
        // The validator is created on first use and reused afterwards.
        if (phoneValidator == null) {
            phoneValidator = new RegexValidator();
        }

        return phoneValidator.isPhoneNumber(phone);
    }

    private void requestCertificationCheck(boolean showDialog, int requestCode) {
        // Without a network the screen cannot load the bound phone, so it shows a toast and
        // closes.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(this, R.string.network_is_disabled);
            finish();
        } else {
            RequestParams params = HttpRequestHelper.getBaseParams(this);
            params.put("eid", userInfo.getEid());
            params.put(StaticData.CARD, plateNumber);
            HttpRequest request = new HttpRequest(UrlData.URL_KETUO_CARDRENZHENG, params,
                    showDialog);
            // The request code routes the reply to handlePhoneResponse.
            request.setRequestCode(requestCode);

            if (cardRequestManager == null) {
                cardRequestManager = new RequestManager(this, this);
            }
            cardRequestManager.execute(request);
        }
    }

    /**
     * 获取验证码
     */
    public void requestSmsCode() {
        // Ignored during the countdown, matching the disabled button.
        if (isCountingDown) {
            return;
        }
        String phone = this.phone;
        // Length is checked before the pattern, so an empty phone, from a lookup not yet answered
        // or no phone bound, gets the input hint.
        if (phone.length() != 11) {
            ToastUtils.showToast(this, R.string.hint_input_phone);
        } else if (!validatePhone(this.phone)) {
            ToastUtils.showToast(this, R.string.phone_input_tip2);
        } else {
            RequestParams params = HttpRequestHelper.getUserParams(this);
            // Builds a JSON object with an empty mid and the phone appended without quotes, so the
            // phone is a JSON number.
            String data = "{\"mid\":" + "\"" + "" + "\"" + "," + "\"phone\":" + phone + "}";
            // The token is this JSON encrypted by CryptoUtils, then encrypted with the RSA public
            // key from resources, then URI-encoded so it survives as a form value; the data string
            // is sent alongside it.
            String prepared = CryptoUtils.encrypt(data);
            String token = RsaUtils.encryptWithPublicKey(getString(R.string.rsa_public_key),
                    prepared);
            token = Uri.encode(token);

            params.put("data", data);
            params.put("token", token);
            LogUtils.debug("data", data);
            LogUtils.debug("token", token);
            sendRequest(UrlData.REG_GET_CODE_V5, params, REQUEST_CODE_SEND_CODE, true);
        }
    }

    public void sendRequest(String url, RequestParams params, int requestCode, boolean showDialog) {
        // The first call creates the request; later calls update that same object in place.
        if (sendCodeRequest == null) {
            sendCodeRequest = new HttpRequest(url, params, showDialog);
        } else {
            sendCodeRequest.setParams(params);
            sendCodeRequest.setUrl(url);
            sendCodeRequest.setShowDialog(showDialog);
        }
        sendCodeRequest.setRequestCode(requestCode);

        if (sendCodeRequestManager == null) {
            sendCodeRequestManager = new RequestManager(this, this);
        }
        sendCodeRequestManager.execute(sendCodeRequest);
    }

    private void submitCertification() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(this, R.string.local_network_exception);
        } else {
            String phone = this.phone;
            // Same phone checks as requestSmsCode, but this path tests the network first and shows
            // a different empty-phone hint.
            if (phone.length() != 11) {
                ToastUtils.showToast(this, R.string.ketuo_hint_input_phone);
            } else if (!validatePhone(phone)) {
                ToastUtils.showToast(this, R.string.phone_input_tip2);
            } else {
                String authcode = editTextAuthcode.getText().toString().trim();
                // Only an empty trimmed code is refused here; other lengths reach the server,
                // since only onTextChanged requires four characters.
                if (authcode.equals("") || authcode.length() == 0) {
                    ToastUtils.showToast(this, R.string.hint_input_code);
                } else {
                    requestConfirmCertification(true, REQUEST_CODE_CONFIRM, userInfo.getRegCode(), phone,
                            authcode);
                }
            }
        }
    }

    private void requestConfirmCertification(boolean showDialog, int requestCode,
                                             String clickValue, String phone, String authcode) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            // Unlike submitCertification's toast-only check, losing the network here closes the
            // screen.
            ToastUtils.showToast(this, R.string.network_is_disabled);
            finish();
        } else {
            // The user's registration code goes out as "code", the bound phone as "userid" and the
            // SMS code as "phonecode".
            RequestParams params = HttpRequestHelper.getBaseParams(this);
            params.put(StaticData.CARD, plateNumber);
            params.put("eid", userInfo.getEid());
            params.put("code", clickValue);
            params.put("userid", phone);
            params.put("phonecode", authcode);
            HttpRequest request = new HttpRequest(UrlData.URL_KETUO_GETTOREZHENG, params,
                    showDialog);
            request.setRequestCode(requestCode);

            if (cardRequestManager == null) {
                cardRequestManager = new RequestManager(this, this);
            }
            cardRequestManager.execute(request);
        }
    }

    @Override
    public void onRequestFailed(HttpRequest request, String result) {
        // A failed card lookup closes the screen, a failed send only shows a toast, and confirm
        // failures fall to default and show nothing.
        switch (request.getRequestCode()) {
            case REQUEST_CODE_CARD:
                ToastUtils.showToast(this, R.string.local_network_exception);
                finish();
                break;
            case REQUEST_CODE_SEND_CODE:
                ToastUtils.showToast(this, R.string.note_send_error);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestSucceeded(HttpRequest request, String result) {
        // Each success reply goes to the handler for its request code; unknown codes are ignored.
        switch (request.getRequestCode()) {
            case REQUEST_CODE_CARD:
                handlePhoneResponse(result);
                break;
            case REQUEST_CODE_SEND_CODE:
                handleSendCodeResponse(result);
                break;
            case REQUEST_CODE_CONFIRM:
                handleConfirmResponse(result);
                break;
            default:
                break;
        }
    }

    private void showUncertifiedDialog() {
        // Skips the dialog once the activity is finishing, since its window is going away.
        if (!isFinishing()) {
            if (certificationDialog == null) {
                certificationDialog = new MessageDialog(this);
            }
            // Builder calls chain on the reused dialog; the positive button's listener receives
            // this activity.
            certificationDialog.setTitleRes(R.string.ketuo_title_tip).setCancelable(false).setMessageRes(
                    R.string.ketuo_unCertification_tips).setPositiveButton(R.string.i_know,
                    new PlateNumberCertificationExitListener(this)).create().show();
        }
    }

    private void showPassedDialog() {
        if (!isFinishing()) {
            if (passDialog == null) {
                passDialog = new MessageDialog(this);
                // The title is hidden once, at creation; everything else is set on every show.
                passDialog.setTitleVisible(false);
            }
            passDialog.setMessageRes(R.string.ketuo_passCertification_tips);
            passDialog.setCancelable(false);
            passDialog.setPositiveButton(R.string.sure,
                    new PlateNumberCertificationCancelListener(this));
            passDialog.create().show();
        }
    }

    private void handlePhoneResponse(String result) {
        try {
            KetuoGetCertificationPhoneResponseEntity info;
            info = JsonUtils.fromJson(result,
                    KetuoGetCertificationPhoneResponseEntity.class);
            // A status of "200" with an empty card code, or any other status, is treated as not
            // certified.
            if (info != null && "200".equals(info.getStatus())) {
                if (info.getCard().getCode().equals("")) {
                    showUncertifiedDialog();
                } else {
                    // The phone is trimmed and stored before the text is set, so the onTextChanged
                    // triggered by setText sees the new value. For 11 characters, indexes 0-2 and
                    // 7-10 are kept around "****", giving 11 shown characters.
                    phone = info.getCard().getCode().trim();
                    if (phone.length() >= 11)
                        textViewPhone.setText(phone.substring(0, 3) + "****" +
                                phone.substring(7, phone.length()));

                }
            } else {
                showUncertifiedDialog();
            }

        } catch (Exception e) {
            // Parse errors or a missing card are only printed, and the screen stays as it was.
            e.printStackTrace();
        }

    }

    private void handleSendCodeResponse(String result) {
        // A blank reply does nothing: no toast and no countdown.
        if (!CommonUtils.isBlank(result)) {
            MessageResponseEntity info = MessageResponseEntity.getInstance(result);
            if (info == null) {
                ToastUtils.showToast(this, R.string.note_send_error);
            } else {
                if (info.getStatus().equals("0")) { // Status 接口返回标志，0代表成功获取验证码，非0代表获取验证码失败，请查看msg字段
                    // Only status "0" starts the 60 000 ms countdown; the server message is
                    // toasted either way.
                    startCountdown(60 * 1000);
                }
                ToastUtils.showToast(this, info.getMsg());
            }
        }
    }

    private void handleConfirmResponse(String result) {
        try {
            MessageResponseEntity info;
            info = JsonUtils.fromJson(result, MessageResponseEntity.class);
            // Status "200" shows the success dialog; any other status toasts the server message.
            if (info != null && "200".equals(info.getStatus())) {
                showPassedDialog();
            } else {
                ToastUtils.showToast(this, info.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class ResendTimer extends CountDownTimer {

        /**
         * millisInFuture is the total run and countDownInterval the tick spacing, both in
         * milliseconds.
         */
        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The flag is cleared before the button is enabled, so requestSmsCode accepts the next
            // tap.
            isCountingDown = false;
            buttonGetAuthcode.setText(R.string.anew_gain);
            buttonGetAuthcode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Seconds are truncated and zero-padded to two digits: 59 999 ms shows 59, and 9 500
            // ms shows 09.
            long second = millisUntilFinished / 1000;
            String text;
            if (second <= 9) {
                text = getString(R.string.resend, "0" + second);
            } else {
                text = getString(R.string.resend, "" + second);
            }

            buttonGetAuthcode.setText(text);
        }
    }
}
