/*
 * Camera scanning screen for nearby stores that receives decoded QR text through CaptureActivity's
 * handleDecodeInternal. A goods code increments that id's count in scannedGoods and shows a
 * dialog; a merchant code sends a collect request. On back, or the title-bar back button, with
 * goods pending, the whole map is submitted in one batch request. A successful reply then either
 * finishes the page, if exit was requested, or opens the shopping cart. Both requests share
 * sendRequest and are told apart by request code in the callbacks, which also restart scanning
 * after collect failures.
 */
package com.dratavex.app.store;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.dratavex.R;
import com.dratavex.app.CaptureActivity;
import com.dratavex.app.shopping.entity.InfoResponseEntity;
import com.dratavex.app.store.entity.NearStoreGoodsSubmitEntity;
import com.dratavex.app.store.entity.NearStoreShopsSubmitGoodsEntity;
import com.dratavex.http.HttpRequest;
import com.dratavex.http.RequestCallback;
import com.dratavex.http.RequestManager;
import com.dratavex.device.zxing.ViewfinderView;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.CommonUtils2;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtil;
import com.dratavex.widget.CustomViewfinderView;
import com.dratavex.widget.dialog.MessageDialog;
import com.google.zxing.Result;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 周边商家扫一扫界面
 *
 */
public class NearStoreScanActivity extends CaptureActivity implements RequestCallback {
    CustomViewfinderView finderView;
    boolean scanLocked;
    boolean scanPaused;
    /**
     * 退出请求
     */
    boolean exitRequested;
    boolean scanEnabled;
    Activity activity;
    /**
     * Maps each scanned goods id to the number of times it was scanned; it is created during
     * onCreate, so the back handlers can read it.
     */
    public HashMap<String, Integer> scannedGoods;

    /**
     * The member id is read once in onCreate and used in both request payloads.
     */
    private int userId;
    private RequestManager requestHelper;
    private HttpRequest requestTask;
    /**
     * TYPE_NONE marks the merchant-collect request and TYPE_SUBMIT the batch cart submission.
     */
    private final int TYPE_NONE = 0;
    private final int TYPE_SUBMIT = 1;
    String scannedMerchantId = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_scan);

        activity = this;
        userId = userInfo.getMemberId();
        initBeepSound();
    }

    /**
     * 初始化视图
     */
    private void initBeepSound() {
        // Looks up views, so it has to run after setContentView; it also creates scannedGoods when
        // absent.
        finderView = (CustomViewfinderView) findView(R.id.custom_view_finder);
        initLeftButton();
        showTitleRes(R.string.shopping_scan);
        finderView.setHintText(getString(R.string.the_qr_code_in_the_box_can_automatically_scan));
        if (scannedGoods == null) {
            scannedGoods = new HashMap<>();
        }
    }

    /**
     * 重写返回事件，提交
     */
    @Override
    public void onBackPressed() {
        // With goods pending, back submits them instead of leaving, and exitRequested makes a
        // successful reply finish the page rather than open the cart.
        if (scannedGoods.size() > 0) {
            // 请求提交当前清单
            exitRequested = true;
            submitScannedGoods();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 视图点击回调
     *
     * @param v 被点击的View
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButton_titleBarLeft:
                // Mirrors onBackPressed, except that with nothing scanned it calls finish
                // directly.
                if (scannedGoods.size() > 0) {
                    // 请求提交当前清单
                    exitRequested = true;
                    submitScannedGoods();
                } else {
                    finish();
                }

                break;
            default:
                break;
        }
    }

    /**
     * 处理二维码消息
     *
     * @param result 二维码解析结果
     * @param barcode 条形码
     */
    @Override
    protected void handleDecodeInternal(Result result, Bitmap barcode) {
        try {
            String last = result.getText().toString().trim();
            if (CommonUtils.isBlank(last)) {
                ToastUtil.showToast(activity, R.string.obtain_info_empty);
            } else if (last.contains("type") && last.contains("&")) {
                // 解析二维码类型
                String type = last.substring(last.lastIndexOf("type") + 5, last.lastIndexOf("&"));
                // type is the text from five characters after the last "type" (skipping "type=")
                // up to the last "&", and the id is everything after the last "=". For example,
                // "x?type=goods&id=12" gives type "goods" and id "12". If the last "&" comes
                // before the last "type", substring throws, and the catch shows an error and
                // restarts scanning.
                if (type.contains("goods")) {
                    // 商品
                    String id = last.substring(last.lastIndexOf("=") + 1);
                    int count = 1;
                    // A repeated id increments its count, so scanning id 12 twice leaves 12 mapped
                    // to 2.
                    if (scannedGoods.containsKey(id)) {
                        count = scannedGoods.get(id) + 1;
                        scannedGoods.remove(id);
                    }
                    scannedGoods.put(id, count);
                    showAddedToCartDialog();
                } else if (type.contains("merchant")) {
                    // 商家
                    String id = last.substring(last.lastIndexOf("=") + 1);
                    // The id is kept and sent for collecting. Long.parseLong in buildMerchantJson
                    // throws on a non-numeric id, and the catch below turns that into an error
                    // toast and a scan restart.
                    scannedMerchantId = id;
                    collectMerchant(scannedMerchantId);
                }
            } else {
                ToastUtil.showToast(activity, R.string.info_error);
                // handler comes from CaptureActivity and is null-checked before scanning is
                // restarted.
                if (handler != null) {
                    handler.restartScan();
                }
            }
        } catch (Exception e) {
            ToastUtil.showToast(activity, R.string.info_error);
            if (handler != null) {
                handler.restartScan();
            }
        }
    }

    /**
     * 提示收藏商家成功
     */
    private void playBeepSoundAndVibrate() {
        // Shown after a successful collect; its buttons go to ScanConfirmListener, and its
        // dismissal goes to ScanResultDismissListener.
        MessageDialog builder = new MessageDialog(activity, R.style.CustomDialog);
        builder.setTitle(R.string.title_tip);
        builder.setMessage(R.string.you_have_already_collection_business);
        builder.setButtons(R.string.richscan_shopping, R.string.in_view_the_corporation, new ScanConfirmListener(this));
        Dialog dialog = builder.create();
        dialog.show();
        // 设置消失时监听
        dialog.setOnDismissListener(new ScanResultDismissListener(this));
    }

    /**
     * 提示加入购物车成功
     */
    private void showAddedToCartDialog() {
        // Shown after each goods scan, with ScanChoiceListener for the buttons and
        // ScanGuideDismissListener for the dismissal.
        MessageDialog builder = new MessageDialog(activity, R.style.CustomDialog);
        builder.setTitle(R.string.title_tip);
        builder.setMessage(R.string.you_have_add_goods_to_cart);
        builder.setButtons(R.string.go_clearing, R.string.continue_shopping, new ScanChoiceListener(this));
        Dialog dialog = builder.create();
        dialog.show();
        // 设置消失时监听
        dialog.setOnDismissListener(new ScanGuideDismissListener(this));
    }


    /**
     * 显示更新失败弹窗
     */
    private void showUpdateFailedDialog() {
        // Shown when the batch submit cannot be sent, fails or gets an unparsable reply; its
        // buttons go to ScanModeClickListener.
        MessageDialog builder = new MessageDialog(activity, R.style.CustomDialog);
        builder.setTitle(R.string.title_tip);
        builder.setMessage(R.string.shoppping_cart_number_update_failue);
        builder.setButtons(R.string.no, R.string.yes, new ScanModeClickListener(this));
        Dialog dialog = builder.create();
        dialog.show();
        dialog.setOnDismissListener(new ScanDismissListener(this));
    }

    /**
     * 封装网络请求
     *
     * @param params  网络请求参数
     * @param url     请求路径
     * @param isPosst 是否显示子类加载动画
     */
    private void sendRequest(RequestParams params, String url, boolean isPosst, int requestCode) {
        if (requestHelper == null) {
            requestHelper = new RequestManager(activity, this);
        }
        // A fresh HttpRequest is built for every send, so each callback receives the request
        // carrying its own code.
        requestTask = new HttpRequest(url, params, isPosst);
        requestTask.setRequestCode(requestCode);

        requestHelper.send(requestTask);
    }

    /**
     * 提交购物车
     */
    final void submitScannedGoods() {
        try {
            // When offline, nothing is sent and the failure dialog appears, and scannedGoods is
            // left as it was.
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                showUpdateFailedDialog();
                return;
            }
            ArrayList<NearStoreShopsSubmitGoodsEntity> submitGoodsArrayList = new ArrayList<>();

            for (Map.Entry<String, Integer> entry : scannedGoods.entrySet()) {
                String key = entry.getKey();
                int value = entry.getValue();
                // Each key is parsed as an int goods id; a non-numeric key throws, and the catch
                // toasts an error and closes the page.
                NearStoreShopsSubmitGoodsEntity storeShopsSubmitGoodsEntity = new NearStoreShopsSubmitGoodsEntity(Integer.parseInt(key), value);
                submitGoodsArrayList.add(storeShopsSubmitGoodsEntity);
            }
            // A map of {12→2, 30→1} becomes two id-and-count entries plus the user id, serialised
            // to JSON, and the token is computed over that JSON string.
            NearStoreGoodsSubmitEntity nearStoreGoodsSubmitEntity = new NearStoreGoodsSubmitEntity(submitGoodsArrayList, userId);
            String jsonSubmitStoreGoods = JsonUtils.objectToJson(nearStoreGoodsSubmitEntity);
            String token = CommonUtils2.encryptParam(activity, jsonSubmitStoreGoods);
            RequestParams params = HttpRequestHelper.getUserParams(activity);
            params.put("token", token);
            params.put("data", jsonSubmitStoreGoods);
            sendRequest(params, UrlData.URL_STORE_ADD_CART_BATCH_QR, true, TYPE_SUBMIT);
            submitGoodsArrayList.clear();
        } catch (Exception e) {
            ToastUtil.showToast(activity, R.string.info_error);
            finish();
        }
    }

    /**
     * 请求收藏商家
     *
     * @param value 需要收藏的商家的Id
     */
    private void collectMerchant(String value) {
        RequestParams params = HttpRequestHelper.getUserParams(activity);
        String data = buildMerchantJson(value, "merchant_id");
        String token = CommonUtils2.encryptParam(activity, data);
        params.put("token", token);
        params.put("data", data);
        sendRequest(params, UrlData.URL_COLLECT_MERCHANT, false, TYPE_NONE);
    }

    private String buildMerchantJson(String value, String key) {
        // With user 7 and value "42" this gives {"mid":7,"merchant_id":42,"type":1}. parseLong
        // rejects non-digit text, and leading zeros vanish, so "042" also gives 42.
        return "{\"mid\":" + userId + ",\"" + key + "\":" + Long.parseLong(value) + ",\"type\":1}";
    }

    @Override
    protected SurfaceHolder getSurfaceHolder() {
        // Supplies CaptureActivity with the holder of this layout's camera preview surface.
        return ((SurfaceView) findView(R.id.surface_view)).getHolder();
    }

    @Override
    public ViewfinderView getViewfinderView() {
        return finderView;
    }

    @Override
    public void onRequestFailed(HttpRequest request, String xml) {
        // A collect failure restarts scanning and shows a toast; a submit failure shows the retry
        // dialog and keeps scannedGoods.
        switch (request.getRequestCode()) {
            case TYPE_NONE:
                handler.restartScan();
                ToastUtil.showToast(activity, R.string.failure_collect);
                break;
            case TYPE_SUBMIT:
                showUpdateFailedDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestSucceeded(HttpRequest request, String xml) {
        InfoResponseEntity infoResponseEntity;
        switch (request.getRequestCode()) {
            case TYPE_NONE:
                // On collect, status "200" shows the success dialog without restarting the scan.
                // Any other status, or an unparsable reply, restarts scanning, with the server's
                // info toasted when it is available.
                infoResponseEntity = InfoResponseEntity.getInstance(xml);
                if (infoResponseEntity != null && infoResponseEntity.getStatus().equals("200")) {
                    playBeepSoundAndVibrate();
                } else if (infoResponseEntity != null) {
                    ToastUtil.showToast(activity, infoResponseEntity.getInfo());
                    handler.restartScan();
                } else {
                    handler.restartScan();
                }
                break;
            case TYPE_SUBMIT:
                // On submit, an unparsable reply shows the failure dialog; otherwise the server's
                // info is toasted. Only "200" leaves the page, either finishing it when exit was
                // requested or opening the cart. A non-200 reply keeps the page open with
                // scannedGoods unchanged.
                infoResponseEntity = InfoResponseEntity.getInstance(xml);
                if (infoResponseEntity == null) {
                    showUpdateFailedDialog();
                } else {
                    ToastUtil.showToast(activity, infoResponseEntity.getInfo());
                    if (infoResponseEntity.getStatus().equals("200")) {
                        if (exitRequested) {
                            finish();
                            return;
                        }
                        // 跳转到购物车界面
                        String merchantId = getIntent().getStringExtra("merchant_id");
                        Intent intent = new Intent(activity, NearStoreShoppingCartActivity.class);
                        // merchant_id is read from this page's own launching intent and is passed
                        // on only when it is not blank.
                        if (!CommonUtils.isBlank(merchantId)) {
                            intent.putExtra("merchant_id", merchantId);
                        }
                        startActivity(intent);
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }
}
