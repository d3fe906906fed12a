/*
 * Adds an accessory to the user's HaoEn device using a scanned barcode. The barcode is pre-filled
 * from the QR remark. Confirm requires a non-empty field, then fetches the encryption key with the
 * user's Bearer token. submitPart, updatePart and sendAddSuccessBroadcast are package-visible, so
 * the response handlers in this package, which are built with this activity, can reach them. The
 * part is posted with the barcode, device id and stored secret key, can then be renamed through a
 * PUT, and a broadcast tells earlier screens that the add finished.
 */
package com.dratavex.app.haoen;

import com.dratavex.utils.HandlerKeepingHttpClient;
import android.content.Intent;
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
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpClient;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;
import com.dratavex.entity.UrlData;

/**
 * Desc: 扫描二维码添加配件
 */
public class HaoEnScanBoundPartsDeviceActivity extends BaseActivity {

    @Bind(R.id.imageButton_titleBarLeft)
    ImageButton imageButtonTitleBarLeft;
    @Bind(R.id.textView_titleBarTitle)
    TextView textViewTitleBarTitle;
    @Bind(R.id.haoen_scan_device_name)
    EditText haoenScanDeviceName;
    @Bind(R.id.haoen_scan_device_mac)
    EditText haoenScanDeviceMac;
    @Bind(R.id.haoen_scan_wifi_name)
    TextView haoenScanWifiName;
    @Bind(R.id.btn_repair_queren)
    Button btnRepairQueren;


    /**
     * Holds this activity; it is assigned in onCreate and used as the context for toasts, the
     * rename request and the broadcast.
     */
    HaoEnScanBoundPartsDeviceActivity activityContext;

    /**
     * 二维码地址的参数
     */
    private String remark = "";

    LoadingDialog loadingDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_bound_parts_haoen);
        ButterKnife.bind(this);
        activityContext = this;
        // The remark has to be read before initViews, so the barcode field is filled from it.
        readRemark();
        initViews();

    }

    private void readRemark() {
        if (this.getIntent().hasExtra("remark")) {
            remark = this.getIntent().getStringExtra("remark");
        }
    }


    private void initViews() {
        textViewTitleBarTitle.setText(R.string.auto_wifi_title_add_device);
        // A remark starting with "http" or "www" is treated as a link and leaves the field empty.
        // Any other remark is used as the barcode.
        if (!remark.startsWith("http") && !remark.startsWith("www")) {
            haoenScanDeviceMac.setText(remark);
        } else {
            haoenScanDeviceMac.setText("");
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
                // 获取密匙
                if (haoenScanDeviceMac.length() == 0) {
                    ToastUtils.showToast(activityContext, R.string.input_serial_number);
                    return;
                }
                queryPartsKey();
                break;
            default:
                break;
        }
    }

    /**
     * 查询密钥，保存
     */
    private void queryPartsKey() {
        // 获取密钥
        AsyncHttpClient httpClient = new HandlerKeepingHttpClient();
        // The request is sent with a Bearer header built from the user's HaoEn token; the response
        // goes to the save-key handler.
        String token = userInfo.getHaoenToken();
        httpClient.addHeader("Authorization", "Bearer " + token);
        httpClient.get(UrlData.SERVER_URL + "devices/encrypt", new HaoEnScanBoundPartsSaveKeyHandler(HaoEnScanBoundPartsDeviceActivity.this));
    }

    /**
     * 跟新服务器 添加配件
     */
    final void submitPart() {
        String url = UrlData.SERVER_URL + "parts";
        JSONObject json = new JSONObject();
        StringEntity se = null;
        try {
            // The body carries the trimmed barcode, the user's HaoEn device id and the stored
            // secret key, so the key has to be saved before this is called.
            json.put("barcode", haoenScanDeviceMac.getText().toString().trim());
            json.put("deviceId", userInfo.getHaoenDeviceId());
            json.put("encryptKey", userInfo.getSecretKey());
            // Unlike updatePart, no charset is given for the body.
            se = new StringEntity(json.toString());
        } catch (Exception e) {
            // If building the body fails, se stays null and the post below is still sent.
            e.printStackTrace();
        }
        HttpRequestHelper.postJsonEntity(true, HaoEnScanBoundPartsDeviceActivity.this, url, se, new HaoEnScanBoundPartsAddPartHandler(HaoEnScanBoundPartsDeviceActivity.this));
    }

    /**
     * 更新配件的名字
     *
     * @param name 配件的名字
     * @param id   配件的ID
     */
    void updatePart(String name, String id) {
        // The part id becomes the last path segment; for example, the id "42" gives SERVER_URL +
        // "parts/42".
        String url = UrlData.SERVER_URL + "parts/" + id;
        JSONObject json = new JSONObject();
        StringEntity se = null;
        try {
            json.put("name", name);
            // UTF-8 is given explicitly, so a non-ASCII name such as a Chinese one is encoded as
            // UTF-8 in the PUT body.
            se = new StringEntity(json.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpRequestHelper.putJsonEntity(true, activityContext, url, se, new HaoEnScanBoundPartsConfigHandler(HaoEnScanBoundPartsDeviceActivity.this));
    }

    /**
     * 告诉上一页面添加完成
     */
    final void sendAddSuccessBroadcast() {
        Intent intent = new Intent();
        // The broadcast carries no extras; a receiver registered for the action
        // "add_parts_success" only learns that an add finished.
        intent.setAction("add_parts_success");
        activityContext.sendBroadcast(intent);
    }


}
