/*
 * Binding screen reached after a QR scan. It pre-fills the MAC from the scanned remark, shows the
 * current Wi-Fi name, and starts a request for the device encryption key as soon as it is created.
 * On confirm it checks, in order, the device name, a 12-character MAC, the Wi-Fi password and a
 * stored secret key, then passes the trimmed values to HaoEnWifiConnectActivity and waits for its
 * result. The result code 1000 closes this screen as well, so the whole flow ends together.
 */
package com.dratavex.app.haoen;

import com.dratavex.utils.HandlerKeepingHttpClient;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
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
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.MessageDialog;
import com.loopj.android.http.AsyncHttpClient;
import com.dratavex.entity.UrlData;

/**
 * Desc: 二维码扫描添加设备输入 wifi密码 确认绑定  浩恩绑定设备界面
 */
public class HaoEnScanBoundDeviceActivity extends BaseActivity {

    @Bind(R.id.haoen_scan_device_name)
    EditText haoenScanDeviceName;
    @Bind(R.id.haoen_scan_device_mac)
    EditText haoenScanDeviceMac;
    @Bind(R.id.haoen_scan_wifi_name)
    TextView haoenScanWifiName;
    @Bind(R.id.haoen_scan_wifi_password)
    EditText haoenScanWifiPassword;
    @Bind(R.id.imageButton_titleBarLeft)
    ImageButton imageButtonTitleBarLeft;
    @Bind(R.id.btn_repair_queren)
    Button btnRepairQueren;

    @Bind(R.id.textView_titleBarTitle)
    TextView textView_titleBarTitle;


    /**
     * 二维码地址的参数
     */
    private String remark = "";

    /**
     * Set only when Wi-Fi is enabled during initViews, and then without the surrounding quotes;
     * otherwise it stays null.
     */
    private String wifiSsid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_bound_haoen);
        ButterKnife.bind(this);
        // The remark has to be read before initViews, because initViews decides from it what goes
        // into the MAC field.
        readRemark();
        initViews();
        // The key request starts here so the answer can arrive while the user fills in the form.
        // Confirm refuses to continue while the stored secret key is empty.
        requestSecretAndKey();
    }

    /**
     * Sends a GET to devices/encrypt with a Bearer header built from the user's HaoEn token, and
     * hands the response to the save-key handler, which receives this activity.
     */
    private void requestSecretKey() {
        // 保存DeviceKey

        AsyncHttpClient httpClient2 = new HandlerKeepingHttpClient();
        String token2 = userInfo.getHaoenToken();
        httpClient2.addHeader("Authorization", "Bearer " + token2);
        httpClient2.get(UrlData.SERVER_URL + "devices/encrypt", new HaoEnScanBoundDeviceSaveKeyHandler(HaoEnScanBoundDeviceActivity.this));

    }


    /**
     * Asks for the same devices/encrypt endpoint through the shared helper, using the handler that
     * receives this activity.
     */
    private void requestSecretAndKey() {
        // 保存DeviceKey
        HttpRequestHelper.getJsonWithAuth(true, HaoEnScanBoundDeviceActivity.this, UrlData.SERVER_URL + "devices/encrypt", new HaoEnScanBoundDeviceSaveBothHandler(this));
    }


    private void readRemark() {
        // When the extra is absent, remark keeps its "" default, so the startsWith checks in
        // initViews always have a string to work on.
        if (this.getIntent().hasExtra("remark")) {
            remark = this.getIntent().getStringExtra("remark");
        }
    }


    // 初始化控件
    private void initViews() {
        textView_titleBarTitle.setText(R.string.auto_wifi_title_add_device);

        // A remark that looks like a link, starting with "http" or "www", leaves the MAC field
        // empty for manual entry. Anything else is taken as the MAC itself; for example
        // "A1B2C3D4E5F6" fills the field directly.
        if (remark.startsWith("http") || remark.startsWith("www")) {
            this.haoenScanDeviceMac.setText("");
        } else {
            this.haoenScanDeviceMac.setText(remark);
        }

        WifiManager wiFiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        if (wiFiManager.isWifiEnabled()) {
            WifiInfo wifiInfo = wiFiManager.getConnectionInfo();
            String ssid = wifiInfo.getSSID();
            // Android reports a UTF-8 SSID wrapped in double quotes, so "\"HomeNet\"" is shown as
            // HomeNet. A name without the quotes is used as it is.
            if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                ssid = ssid.substring(1, ssid.length() - 1);
            }
            wifiSsid = ssid;
            this.haoenScanWifiName.setText(ssid);
        } else {
            // 提示用户打开wifi
            MessageDialog messageDialog = new MessageDialog(this);
            messageDialog.setTitle(R.string.title_tip);
            messageDialog.setMessage(R.string.please_open_wifi_network);
            messageDialog.setButtons("取消", "设置", new HaoEnScanBoundDeviceDialogClickListener(this));
            messageDialog.create().show();
        }
    }


    @OnClick({R.id.imageButton_titleBarLeft, R.id.btn_repair_queren})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButton_titleBarLeft:
                finish();
                break;
            case R.id.btn_repair_queren:
                // The checks run in order, and the first one that fails shows its toast and
                // returns, so the user sees only one message at a time.
                if (haoenScanDeviceName.getText().toString().trim().length() == 0) {
                    ToastUtils.showToast(HaoEnScanBoundDeviceActivity.this, R.string.haoen_input_device_name);
                    return;
                }

                // Only the trimmed length is checked, not the characters. "A1B2C3D4E5F6" passes,
                // while "A1:B2:C3:D4:E5:F6" has 17 characters and is rejected.
                if (haoenScanDeviceMac.getText().toString().trim().length() != 12) {// MAC长度错误
                    ToastUtils.showToast(HaoEnScanBoundDeviceActivity.this, R.string.haoen_input_device_mac);
                    return;
                }

                if (haoenScanWifiPassword.getText().toString().trim().length() == 0) {
                    ToastUtils.showToast(HaoEnScanBoundDeviceActivity.this, R.string.please_input_cardpwd);
                    return;
                }
                // 如果没有key
                if (userInfo.getSecretKey().equals("")) {
                    ToastUtils.showToast(HaoEnScanBoundDeviceActivity.this, R.string.haoen_get_server);
                    return;
                }
                Intent intent = new Intent(HaoEnScanBoundDeviceActivity.this, HaoEnWifiConnectActivity.class);
                intent.putExtra("mac", haoenScanDeviceMac.getText().toString().trim());
                intent.putExtra("password", haoenScanWifiPassword.getText().toString().trim());
                intent.putExtra("device_name", haoenScanDeviceName.getText().toString().trim());
                // The request code 0 is not checked when the result comes back; only the result
                // code matters.
                startActivityForResult(intent, 0);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code 1000 closes this screen. Any other code, including a cancel, leaves
        // the form open so the user can try again.
        if (resultCode == 1000) {
            this.finish();
        }

    }

}
