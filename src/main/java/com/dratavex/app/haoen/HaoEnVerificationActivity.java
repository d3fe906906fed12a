/*
 * Drives a screen where each button sends one request to the HaoEn server API and hands the reply
 * to its own handler object. The requests cover login, registration, user info, devices, parts and
 * alarms. Most methods build a client on the spot, add a Bearer header read from the inherited
 * userInfo token, and send asynchronously. The login and verify-code buttons instead pass a JSON
 * body to a task object on a new Thread, while postLogin, postRegister and postCreate do blocking
 * Apache HttpClient posts. postLogin and postRegister store the returned token in userInfo, so the
 * authorized calls carry a usable header only after one of them succeeds. A QR scan comes back
 * through onActivityResult into scanResult.
 */
package com.dratavex.app.haoen;

import com.dratavex.utils.HandlerKeepingHttpClient;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.CaptureCustomActivty;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import com.dratavex.entity.UrlData;

public class HaoEnVerificationActivity extends BaseActivity {
    /**
     * Self reference used as the Context for delete requests, the code request, and the toasts
     * raised from postLogin, postRegister and postCreate.
     */
    HaoEnVerificationActivity activity;

    private TextView accountNumberPhone;    // 账号对象
    private TextView passwordNumber;    //密码对象
    private TextView verificationCode;    //验证码用于注册
    private TextView erweimaNumber; //显示扫描二维码结果
    private TextView macAddress;    // mac地址，
    /**
     * Device id typed for deleteDevice; it is trimmed and appended to the devices/ path.
     */
    private EditText deleteDeviceIdInput;
    /**
     * Device id copied, after trimming, into the deviceId field of the addPart body.
     */
    private EditText deviceIdInput;
    /**
     * Part id shared by fetchPartInfo and deletePart as the last path segment after parts/.
     */
    private EditText accessoriesPartIdInput;

    /**
     * Last successful scan, null until onActivityResult sees RESULT_OK; read only by
     * submitDeviceBinding.
     */
    private String scanResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hao_en_verification_activity);

        // initViews must run first, because fillTestValues writes into the fields it assigns.
        initViews();
        fillTestValues();
    }


    private void initViews() {
        activity = this;

        accountNumberPhone = (TextView) findViewById(R.id.account_number_phone);
        passwordNumber = (TextView) findViewById(R.id.password_number);
        verificationCode = (TextView) findViewById(R.id.verification_code);
        erweimaNumber = (TextView) findViewById(R.id.erweima_number);
        macAddress = (TextView) findViewById(R.id.mac_address);
        deleteDeviceIdInput = (EditText) findViewById(R.id.delete_device_hint_id);
        deviceIdInput = (EditText) findViewById(R.id.add_deviceID_parts);
        accessoriesPartIdInput = (EditText) findViewById(R.id.accessories_part_id);

        // The activity itself is the listener for every button, and onClick dispatches on the
        // clicked view's id.
        findViewById(R.id.login).setOnClickListener(this);
        findViewById(R.id.login_login).setOnClickListener(this);
        findViewById(R.id.get_verification_code).setOnClickListener(this);

        findViewById(R.id.get_user_message).setOnClickListener(this);
        findViewById(R.id.get_secret_key).setOnClickListener(this);
        findViewById(R.id.new_increase_device).setOnClickListener(this);
        findViewById(R.id.scan_erweima).setOnClickListener(this);
        findViewById(R.id.device_list).setOnClickListener(this);
        findViewById(R.id.device_information).setOnClickListener(this);
        findViewById(R.id.delect_device_id).setOnClickListener(this);
        findViewById(R.id.add_device_parts).setOnClickListener(this);
        findViewById(R.id.accessories_list).setOnClickListener(this);
        findViewById(R.id.get_accessories_infomation).setOnClickListener(this);
        findViewById(R.id.delect_accessories_parts).setOnClickListener(this);

        findViewById(R.id.get_security_record).setOnClickListener(this);
    }

    /**
     * The mac value set here becomes both the barcode suffix and the macAddress field in addDevice
     * and addPart. login and loginWithVerifyCode use their own literal credentials, not the
     * account and password fields filled here.
     */
    private void fillTestValues() {
        accountNumberPhone.setText("13800000000");
        passwordNumber.setText("123456");

        macAddress.setText("18C8E7148735");

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.get_verification_code:
                requestRegisterCode();
                break;
            case R.id.login_login:
                login();
                break;
            case R.id.login:
                loginWithVerifyCode();
                break;

            case R.id.get_user_message:
                fetchUserInfo();
                break;
            case R.id.get_secret_key:
                loadDevices();
                break;
            case R.id.scan_erweima:
                //输入扫描二维码
                Intent intent = new Intent(this, CaptureCustomActivty.class);
                // onActivityResult looks only at resultCode, so this request code is never matched
                // there, and any RESULT_OK return is read as a scan.
                startActivityForResult(intent, 291);
                break;
            case R.id.new_increase_device:
                //添加设备
                addDevice();
                break;

            case R.id.device_list:
                //获取设备列表
                fetchDevices();
                break;
            case R.id.device_information:
                //获取设备信息
                fetchDeviceInfo();
                break;
            case R.id.delect_device_id:
                deleteDevice();
                break;
            case R.id.add_device_parts:
                addPart();
                break;
            case R.id.accessories_list:
                getPutPartsList();
                break;
            case R.id.delect_accessories_parts:
                deletePart();
                break;
            case R.id.get_accessories_infomation:
                fetchPartInfo();
                break;
            case R.id.get_security_record:
                fetchAlarms();
                break;
            default:
                break;
        }
    }

    /**
     * RequestParams on a GET are appended to the URL, so this asks for alarms with
     * start=0&limit=10. The token is read when this runs, so a login that finishes later does not
     * change a request already sent.
     */
    private void fetchAlarms() {
        RequestParams paramsParts = new RequestParams();
        AsyncHttpClient client = new HandlerKeepingHttpClient();
        client.addHeader("Authorization", "Bearer " + userInfo.getHaoenToken());
        client.addHeader("charset", "utf-8");
        client.addHeader("Content-Type", "application/json");
        paramsParts.put("start", "0");
        paramsParts.put("limit", "10");
        client.get(UrlData.SERVER_URL + "alarms", paramsParts, new HaoEnVerificationResponseHandler(this));
    }

    /**
     * Example: an input of " 42 " trims to "42" and requests SERVER_URL + "parts/42", while an
     * empty input requests the bare "parts/" path. The RequestParams is empty, so no query string
     * is added.
     */
    private void fetchPartInfo() {
        String partId = accessoriesPartIdInput.getText().toString().trim();
        String URL = UrlData.SERVER_URL + "parts/" + partId;
        RequestParams paramsParts = new RequestParams();
        AsyncHttpClient client = new HandlerKeepingHttpClient();
        client.addHeader("Authorization", "Bearer " + userInfo.getHaoenToken());
        client.addHeader("charset", "utf-8");
        client.addHeader("Content-Type", "application/json");
        client.get(URL, paramsParts, new HaoEnVerificationToastHandler(this));
    }

    /**
     * Sends a DELETE with no body to the same parts/<id> path that fetchPartInfo reads, with a
     * different handler.
     */
    private void deletePart() {
        String partId = accessoriesPartIdInput.getText().toString().trim();
        String URL = UrlData.SERVER_URL + "parts/" + partId;
        AsyncHttpClient client = new HandlerKeepingHttpClient();
        client.addHeader("Authorization", "Bearer " + userInfo.getHaoenToken());
        client.addHeader("charset", "utf-8");
        client.addHeader("Content-Type", "application/json");
        client.delete(activity, URL, new HaoEnVerificationSubmitHandler(this));
    }

    /**
     * GET on parts with the same start=0, limit=10 paging query as fetchAlarms.
     */
    private void getPutPartsList() {
        RequestParams paramsParts = new RequestParams();
        AsyncHttpClient client = new HandlerKeepingHttpClient();
        client.addHeader("Authorization", "Bearer " + userInfo.getHaoenToken());
        client.addHeader("charset", "utf-8");
        client.addHeader("Content-Type", "application/json");
        paramsParts.put("start", "0");
        paramsParts.put("limit", "10");
        client.get(UrlData.SERVER_URL + "parts", paramsParts, new HaoEnVerificationCommonHandler(this));

    }

    /**
     * Builds the body from three sources: the mac field with "0000" in front as barcode (e.g.
     * "18C8E7148735" becomes "000C77BE19F3C75A"), the trimmed device id, and the stored secret
     * key. It then posts the body to parts through HttpRequestHelper.
     */
    private void addPart() {
        JSONObject params = new JSONObject();
        StringEntity entity = null;
        try {
            params.put("barcode", "0000" + macAddress.getText().toString().trim());
            params.put("deviceId", deviceIdInput.getText().toString().trim());
            params.put("encryptKey", userInfo.getSecretKey());
            entity = new StringEntity(params.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpRequestHelper.postJsonEntity(true, this, UrlData.SERVER_URL + "parts", entity, new HaoEnVerificationAccessoryHandler(this));
    }

    /**
     * Deletes devices/<trimmed id>; an empty input targets the bare "devices/" path.
     */
    private void deleteDevice() {
        String deviceId = deleteDeviceIdInput.getText().toString().trim();
        String URL = UrlData.SERVER_URL + "devices/" + deviceId;
        AsyncHttpClient client = new HandlerKeepingHttpClient();
        client.addHeader("Authorization", "Bearer " + userInfo.getHaoenToken());
        client.addHeader("charset", "utf-8");
        client.addHeader("Content-Type", "application/json");
        client.delete(activity, URL, new HaoEnVerificationDeleteHandler(this));
    }

    /**
     * Always fetches the fixed path devices/121 and reads none of the input fields.
     */
    private void fetchDeviceInfo() {
        RequestParams fetchParams = new RequestParams();
        AsyncHttpClient client = new HandlerKeepingHttpClient();
        client.addHeader("Authorization", "Bearer " + userInfo.getHaoenToken());
        client.addHeader("charset", "utf-8");
        client.addHeader("Content-Type", "application/json");
        client.get(UrlData.SERVER_URL + "devices" + "/" + "121", fetchParams, new HaoEnVerificationMessageHandler(this));
    }

    /**
     * Same start=0, limit=10 paging as the parts and alarms lists, sent against devices.
     */
    private void fetchDevices() {
        RequestParams paramsDevices = new RequestParams();
        paramsDevices.put("start", "0");
        paramsDevices.put("limit", "10");
        AsyncHttpClient client = new HandlerKeepingHttpClient();
        client.addHeader("Authorization", "Bearer " + userInfo.getHaoenToken());
        client.addHeader("charset", "utf-8");
        client.addHeader("Content-Type", "application/json");
        client.get(UrlData.SERVER_URL + "devices", paramsDevices, new VerificationActivityFailHandler(this));
    }

    /**
     * Unlike fetchDevices, this goes through HttpRequestHelper.getJsonWithAuth and sends no
     * start/limit query.
     */
    private void loadDevices() {
        HttpRequestHelper.getJsonWithAuth(true, this, UrlData.SERVER_URL + "devices", new SaveKeyResponseHandler(this));
    }

    /**
     * Sends the last scan as jdQcode, together with a fixed mac and the stored secret key, on a
     * new Thread through HaoEnVerificationPostDeviceTask. org.json removes a key whose value is
     * null, so before any successful scan the body has no jdQcode.
     */
    private void submitDeviceBinding() {
        JSONObject deviceParams = new JSONObject();
        try {
            deviceParams.put("jdQcode", scanResult);
            deviceParams.put("macAddress", "15DE15D5W199");
            deviceParams.put("encryptKey", userInfo.getSecretKey());
            Thread thread = new Thread(new HaoEnVerificationPostDeviceTask(this, deviceParams));
            thread.start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocking POST with a JSON body and Bearer header, doing network I/O on the calling thread.
     * Only status 201 shows the success toast and every other status shows the failure toast.
     * Exceptions such as network errors are logged with no toast at all.
     */
    void postCreate(String URL, JSONObject params) {
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(URL);
        httpPost.addHeader("Authorization", "Bearer " + userInfo.getHaoenToken());
        httpPost.addHeader("charset", "utf-8");
        try {
            StringEntity stringEntity = new StringEntity(params.toString());
            stringEntity.setContentEncoding("UTF-8");
            stringEntity.setContentType("application/json");
            httpPost.setEntity(stringEntity);
            HttpResponse response = httpClient.execute(httpPost);
            if (response.getStatusLine().getStatusCode() == 201) {
                String strResult = EntityUtils.toString(response.getEntity());
                JSONObject data = new JSONObject(strResult);
                ToastUtils.showToast(activity, "创建成功");
            } else {
                ToastUtils.showToast(activity, "创建失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加设备
     */
    private void addDevice() {
        // Same barcode rule as addPart, with the raw mac also sent as macAddress; the body goes to
        // devices instead of parts.
        JSONObject params = new JSONObject();
        StringEntity entity = null;
        try {
            params.put("barcode", "0000" + macAddress.getText().toString().trim());
            params.put("macAddress", macAddress.getText().toString().trim());
            params.put("encryptKey", userInfo.getSecretKey());
            entity = new StringEntity(params.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpRequestHelper.postJsonEntity(true, this,
                UrlData.SERVER_URL + "devices", entity, new AddDeviceCallback(this));

    }

    /**
     * GET users/info carrying only the Authorization header; unlike the other authorized calls it
     * sets no charset or Content-Type header.
     */
    private void fetchUserInfo() {
        AsyncHttpClient client = new HandlerKeepingHttpClient();
        client.addHeader("Authorization", "Bearer " + userInfo.getHaoenToken());
        client.get(UrlData.SERVER_URL + "users/info", new HaoEnVerificationParseHandler(this));
    }

    /**
     * Fixed credentials plus channelId and deviceType go to HaoEnVerificationLoginTask on a new
     * Thread, so nothing blocks the click handler.
     */
    private void login() {
        JSONObject deviceParams = new JSONObject();
        try {
            deviceParams.put("username", "13800000000");
            deviceParams.put("password", "123456");
            deviceParams.put("channelId", "channelId");
            deviceParams.put("deviceType", "3");
            Thread thread = new Thread(new HaoEnVerificationLoginTask(this, deviceParams));
            thread.start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocking login POST with no Authorization header, since it is what obtains the token. On 200
     * the "token" string from the JSON reply is stored in userInfo, and every Bearer header built
     * afterwards reads it. A reply without "token" throws JSONException, which is caught and
     * logged; the old token stays and no toast appears.
     */
    final void postLogin(String URL, JSONObject params) {
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(URL);
        try {
            StringEntity stringEntity = new StringEntity(params.toString());
            stringEntity.setContentEncoding("UTF-8");
            stringEntity.setContentType("application/json");
            httpPost.setEntity(stringEntity);
            HttpResponse response = httpClient.execute(httpPost);
            if (response.getStatusLine().getStatusCode() == 200) {
                String strResult = EntityUtils.toString(response.getEntity());
                JSONObject data = new JSONObject(strResult);
                String token = data.getString("token");
                userInfo.setHaoenToken(token);
                ToastUtils.showToast(activity, "登陆成功");
            } else {
                ToastUtils.showToast(activity, "登陆失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The verification field text is sent untrimmed as vertifyCode, with fixed credentials, on a
     * new Thread through HaoEnVerificationRegisterTask.
     */
    private void loginWithVerifyCode() {
        JSONObject deviceParams = new JSONObject();
        try {
            deviceParams.put("username", "13800000000");
            deviceParams.put("password", "123456");
            deviceParams.put("vertifyCode", verificationCode.getText().toString());
            Thread thread = new Thread(new HaoEnVerificationRegisterTask(this, deviceParams));
            thread.start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建用户（提交验证码）
     */
    public void postRegister(String URL, JSONObject params) {
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(URL);
        try {
            StringEntity stringEntity = new StringEntity(params.toString());
            stringEntity.setContentEncoding("UTF-8");
            stringEntity.setContentType("application/json");
            httpPost.setEntity(stringEntity);
            HttpResponse response = httpClient.execute(httpPost);
            // Success here is 201, not the 200 postLogin expects. On success the reply's token
            // replaces the stored one exactly as in postLogin.
            if (response.getStatusLine().getStatusCode() == 201) {
                //SubmitSuccess
                String strResult = EntityUtils.toString(response.getEntity());
                JSONObject data = new JSONObject(strResult);
                String token = data.getString("token");
                userInfo.setHaoenToken(token);
                ToastUtils.showToast(activity, "创建成功");

            } else {
                ToastUtils.showToast(activity, "创建失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取验证码
     */
    private void requestRegisterCode() {
        // Requests a registration code for a fixed phone number, sent as the tel query parameter.
        RequestParams params = new RequestParams();
        params.put("tel", "13800000000");
        HttpRequestHelper.getRequestWithParams(activity, UrlData.SERVER_URL + "registercode", params, new HaoEnVerificationDebugHandler(this));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode only. On RESULT_OK the "SCAN_RESULT" extra is stored for
        // submitDeviceBinding and shown in erweimaNumber; any other result keeps the previous
        // scan.
        switch (resultCode) {
            case RESULT_OK:
                scanResult = data.getExtras().getString("SCAN_RESULT");
                erweimaNumber.setText(scanResult);
                break;
            default:
                break;
        }
    }
}
