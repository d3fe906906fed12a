/*
 * Screen that binds or unbinds a device serial number and password for the current member.
 * initViews reads the "unwrap" extra once and sets unwrapMode, which requestBind and
 * handleResponse both check later. A commit click is validated, then sent through RequestManager
 * with a binding flag of "1" or "0" to a single endpoint. The server reply comes back through the
 * RequestCallback methods. On status "200", handleResponse updates the stored sid and password in
 * userInfo and moves to the next screen.
 */
package com.dratavex.app.ohh;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.http.HttpRequest;
import com.dratavex.http.RequestCallback;
import com.dratavex.http.RequestManager;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.RequestParams;

public class OhhBoundOhhDeviceActivity extends BaseActivity implements RequestCallback {
    @Bind(R.id.imageButton_titleBarLeft)
    ImageButton imageButtonTitleBarLeft;
    @Bind(R.id.textView_titleBarTitle)
    TextView textViewTitleBarTitle;
    @Bind(R.id.input_buind_serial_number)
    EditText inputBuindSerialNumber;
    @Bind(R.id.input_buind_serial_password)
    EditText inputBuindSerialPassword;
    @Bind(R.id.btn_commit_bind)
    Button btnCommitBind;
    @Bind(R.id.loadingView)
    LinearLayout loadingview;
    /**
     * Keeps a reference to this activity, used as the Context for toasts, request parameters and
     * the broadcast.
     */
    private OhhBoundOhhDeviceActivity thisActivity;
    /**
     * Only the exact value "unwrap" selects unbinding in requestBind and handleResponse; the empty
     * default means bind mode.
     */
    private String unwrapMode = "";//"unwrap"解绑

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bound_ohh_device);
        thisActivity = this;
        // Views must be bound before initViews, because it writes to the title and button
        // views.
        ButterKnife.bind(this);
        initViews();

    }

    private void initViews() {
        // Having the extra at all switches the title and button text to unbind wording, but the
        // request only unbinds when the extra's value equals "unwrap".
        if (getIntent().hasExtra("unwrap")) {
            unwrapMode = getIntent().getStringExtra("unwrap");
            textViewTitleBarTitle.setText(R.string.unbind_device_serial_number);
            btnCommitBind.setText(R.string.unbind_device);
            //把之前存在本地的序列号显示上
            if (!userInfo.getOohSid().isEmpty()) {
                inputBuindSerialNumber.setText(userInfo.getOohSid());
            }
        } else {
            textViewTitleBarTitle.setText(R.string.bind_device_serial_number);
        }

    }


    /**
     * One handler serves both bound IDs. Back finishes the screen, and commit starts validation.
     */
    @Override
    @OnClick({R.id.imageButton_titleBarLeft, R.id.btn_commit_bind})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButton_titleBarLeft:
                finish();
                break;
            case R.id.btn_commit_bind:
                validateAndBind();
                break;
        }
    }


    /**
     * Checks run in order: network first, then serial, then password. The first failing check
     * shows a toast and nothing is sent. Lengths are checked on the raw text, so input made only
     * of spaces passes here but is trimmed to an empty string in requestBind.
     */
    private void validateAndBind() {

        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(this, R.string.network_is_disabled);
        } else {
            if (inputBuindSerialNumber.getText().length() == 0) {
                ToastUtils.showToast(this, "请输入序列号");
            } else if (inputBuindSerialPassword.getText().length() == 0) {
                ToastUtils.showToast(this, "请输入密码");
            } else {
                requestBind();

            }
        }
    }

    /**
     * Builds the shared user parameters plus mid, the trimmed sid and password, and binding "0"
     * for unbind or "1" for bind. Both modes use the same URL, and the reply arrives at
     * onRequestSuccess or onRequestFailed.
     */
    private void requestBind() {

        RequestManager requestManager = new RequestManager(thisActivity, this);
        RequestParams params = HttpRequestHelper.getUserParams(thisActivity);
        // Appending "" turns the member ID into the string value that params.put takes.
        params.put("mid", userInfo.getMemberId() + "");
        params.put("sid", inputBuindSerialNumber.getText().toString().trim());
        params.put("password", inputBuindSerialPassword.getText().toString().trim());
        if (unwrapMode.equals("unwrap")) {
            params.put("binding", "0");//解除绑定
        } else {
            params.put("binding", "1");//绑定
        }
        HttpRequest request = new HttpRequest(UrlData.OHH_BUILD_SERIAL_PASSWORD, params);
        requestManager.send(request);

    }

    /**
     * 失败的处理
     */
    @Override
    public void onRequestFailed(HttpRequest request, String result) {
        // Every transport failure gets the same generic toast, and the inputs are left as typed so
        // the user can retry.
        ToastUtils.showToast(thisActivity, R.string.failure_to_commit);

    }

    /**
     * 成功的处理
     */
    @Override
    public void onRequestSuccess(HttpRequest request, String result) {

        handleResponse(result);
    }

    private void handleResponse(String result) {
        // If parsing gives null, the method returns without any toast or navigation.
        MessageResponseEntity messageResponseEntity = JsonUtils.fromJson(result, MessageResponseEntity.class);
        if (messageResponseEntity != null) {
            // Status is compared as the string "200". Any other value shows the server's msg text
            // instead.
            if (messageResponseEntity.getStatus().equals("200")) {
                // When unbinding, the stored credentials are cleared first. The screen then
                // reopens itself without the extra, which puts it in bind mode, and closeAction is
                // broadcast.
                if (unwrapMode.equals("unwrap")) {
                    userInfo.setOohSid("");
                    userInfo.setOohPassword("");

                    ToastUtils.showToast(thisActivity, R.string.unbind_device_success);
                    startActivity(new Intent(this, OhhBoundOhhDeviceActivity.class));
                    sendRefreshBroadcast();
                    finish();
                } else {
                    // When binding, the trimmed credentials are saved in userInfo.
                    // OhhControlButtonSettingActivity.saveButton reads them back for its own
                    // requests.
                    userInfo.setOohSid(inputBuindSerialNumber.getText().toString().trim());
                    userInfo.setOohPassword(inputBuindSerialPassword.getText().toString().trim());
                    startActivity(new Intent(this, OhhSmartHomeActivity.class));

                }
                finish();
            } else {
                ToastUtils.showToast(thisActivity, messageResponseEntity.getMsg());
            }
        }

    }

    /**
     * 发送广播通知 OhhSortEditSettingActivity
     */
    private void sendRefreshBroadcast() {
        // An intent with only the closeAction action, delivered to any receiver registered for
        // that action.
        Intent intent = new Intent();
        intent.setAction(OhhSortEditSettingActivity.closeAction);
        thisActivity.sendBroadcast(intent);
    }
}
