/*
 * Collects a life-steward booking and submits it as an order, then sends the result to payment.
 * The booking holds service content, time, address, remark, optional photos and agreement consent.
 * onCreate binds the views, initView wires the click handlers and the photo grid, and initData
 * copies the launching intent's ids, time window, price and selections into fields. The content
 * screen, the address screen, the date dialog and the BasePhotoActivity photo callbacks all update
 * shared fields that submitOrder later reads. onSuccess parses the server reply and opens
 * LifeStewardOrderPay or a first-order tip dialog; onDestroy cancels pending requests and deletes
 * temporary files.
 */
package com.dratavex.app.lifeSteward;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.app.CommonWebViewActivity2;
import com.dratavex.app.home.AddressListOfServiceActivity;
import com.dratavex.app.lifeSteward.entity.SelectServiceContentEntity;
import com.dratavex.app.lifeSteward.entity.ServiceContentEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.entity.WebIntentEntity;
import com.dratavex.http.HttpRequest;
import com.dratavex.http.RequestCallback;
import com.dratavex.http.RequestManager;
import com.dratavex.utils.CommonUtil;
import com.dratavex.utils.DateUtils;
import com.dratavex.utils.FileDownloader;
import com.dratavex.utils.BitmapUtils;
import com.dratavex.utils.NetworkUtil;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.ToastUtil;
import com.dratavex.widget.dialog.CommonDateSelectDialog;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.widget.dialog.MessageDialog;
import com.dratavex.app.base.BasePhotoActivity;
import com.dratavex.widget.selectimagehelper.adapter.CommonListAdapter;
import com.dratavex.widget.LimitMaxHeightGridView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择生活管家服务时间和地址
 */
public class ChooseServiceTimeAndPlaceActivity extends BasePhotoActivity implements RequestCallback,
        CommonDateSelectDialog.OnDateSelectedListener {

    @Bind(R.id.tv_service_content)
    TextView tvServiceContent;
    @Bind(R.id.rl_service_content)
    RelativeLayout rlServiceContent;
    @Bind(R.id.tv_service_time)
    TextView tvServiceTime;
    @Bind(R.id.rl_service_time)
    RelativeLayout rlServiceTime;
    @Bind(R.id.tv_service_address)
    TextView tvServiceAddress;
    @Bind(R.id.rl_service_address)
    RelativeLayout rlServiceAddress;
    @Bind(R.id.et_comment_info)
    EditText etCommentInfo;
    @Bind(R.id.gv_option)
    LimitMaxHeightGridView gvOption;
    @Bind(R.id.cb_read_terms)
    CheckBox cbReadTerms;
    @Bind(R.id.tv_agreement)
    TextView tvAgreement;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.bt_subscribe)
    Button btSubscribe;
    /**
     * Set in onCreate to this instance and used as the Context for dialogs, toasts, intents and
     * requests. It stays null until onCreate runs.
     */
    Activity activity;
    //服务内容选择
    private static final int REQUEST_CODE_SERVICE_CONTENT = 2;

    //地址选择
    private final int requestCodeAddress = 0x01;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_service_time_and_place);
        // Binding must come before initView and initData, because both touch the @Bind fields that
        // the generated ViewBinder fills.
        ButterKnife.bind(this);
        activity = ChooseServiceTimeAndPlaceActivity.this;

        initView();
        initData();
    }

    /**
     * 删除临时图片文件
     */
    final void deleteTempFiles() {
        // A null or empty list makes this a no-op. Each File.delete result is ignored, so a file
        // that cannot be deleted is skipped silently.
        if (tempFiles != null && tempFiles.size() > 0) {
            for (File temp : tempFiles) {
                temp.delete();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending work. requestManager is only created lazily in submitOrder's
        // no-photo path, so it can be null here.
        if (requestManager != null) {
            requestManager.cancel();
        }
        deleteTempFiles();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The address list is started with the literal request code 1 in onClick, so this case
            // must keep the same number.
            case 1:
                //地址选择
                if (data != null && data.hasExtra("address")) {
                    // The local qu holds the "address" extra, not the "qu" extra. Only this detail
                    // is shown, while addressBuilder gets sheng, shi, qu and then the detail, and
                    // submitOrder sends that full string. For example, sheng "A", shi "B", qu "C"
                    // and address "D" give "ABCD" in the builder and "D" on screen.
                    String qu = data.getStringExtra("address");
                    addressBuilder = new StringBuilder();
                    addressBuilder.append(data.getStringExtra("sheng"));
                    addressBuilder.append(data.getStringExtra("shi"));
                    addressBuilder.append(data.getStringExtra("qu"));
                    addressBuilder.append(qu);
                    tvServiceAddress.setText(qu);
                } else if (CommonUtils.isBlank(addressBuilder.toString())) {
                    //默认地址
                    setDefaultAddress();
                }
                break;
            // If the content screen returns no data, nothing changes, so the previous selection,
            // price and lists are kept.
            case REQUEST_CODE_SERVICE_CONTENT:
                //服务内容选择返回
                if (data != null) {
                    showServiceContent(data);

                    // -1 marks a missing "money" extra, so only a returned price replaces the
                    // current one.
                    double money = data.getDoubleExtra("money", -1);
                    if (money != -1) {
                        price = money;
                        tvMoney.setText(getString(R.string.yuan)
                                + CommonUtils.getDecimalFormat().format(price));
                    }
                    // Both lists are stored so the next tap on the content row can pass them back.
                    // selectedServices is also what submitOrder turns into serve_list.
                    selectedServices = data.getParcelableArrayListExtra("DATA_KEY");
                    serviceContents = data.getParcelableArrayListExtra("datas");
                }
                break;
        }
    }

    /**
     * 显示加载对话框
     */
    private void showLoadingDialog() {
        // Shows nothing once the activity is finishing, and reuses one LoadingDialog so repeated
        // submits don't stack dialogs.
        if (activity != null && !activity.isFinishing()) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(activity);
            }
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    /**
     * 取消加载对话框
     */
    private void dismissLoadingDialog() {

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 初始化UI
     */
    private void initView() {

        showTitleRes(R.string.service_time_place);
        initLeftButton();

        //设置默认地址
        setDefaultAddress();

        rlServiceContent.setOnClickListener(this);
        rlServiceTime.setOnClickListener(this);
        rlServiceAddress.setOnClickListener(this);

        btSubscribe.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);
        imagePaths = new ArrayList<>();
        imageAdapter = new ImageGridAdapter(this, 3, imagePaths, activity);
        gvOption.setAdapter(imageAdapter);
        gvOption.setOnItemClickListener(new ImageGridClickListener(this));
    }

    /**
     * 设置默认地址
     */
    private void setDefaultAddress() {
        // Rebuilds addressBuilder from scratch on every call, so nothing from an earlier picked
        // address survives.
        addressBuilder = new StringBuilder();
        String province = userInfo.getPreferenceString("shopping_province");
        String city = userInfo.getPreferenceString("shopping_city");
        String area = userInfo.getPreferenceString("shopping_area");
        String cityName = userInfo.getCity();
        // The stored shopping address is used only when its city or area contains the user's
        // current city; otherwise the builder stays empty. The province, city and area prefix is
        // added only when all three are non-blank, but the detail is added on its own, so the
        // builder may hold just the detail.
        if (city.contains(cityName) || area.contains(cityName)) {
            if (!CommonUtils.isBlank(province) && !CommonUtils.isBlank(city) && !CommonUtils.isBlank(area)) {
                addressBuilder.append(province);
                addressBuilder.append(city);
                addressBuilder.append(area);
            }
            //详细地址
            String xiangxi = userInfo.getAddress();
            if (!CommonUtils.isBlank(xiangxi)) {
                tvServiceAddress.setText(xiangxi);
                addressBuilder.append(xiangxi);
            }
        }
    }

    /**
     * 初始化
     */
    private void initData() {
        Intent intent = getIntent();
        //服务类型ID
        modId = intent.getStringExtra("mod_id");
        //店铺ID
        shopId = intent.getStringExtra("shop_id");
        //开始时间
        startTime = intent.getStringExtra("start_time");
        //结束时间
        endTime = intent.getStringExtra("end_time");
        //日期选择对话框
        dateSelectDialog = new CommonDateSelectDialog(activity, startTime, endTime,
                ChooseServiceTimeAndPlaceActivity.this, false);
        // initDate is called only on this first dialog. showDateSelectDialog clears the field
        // after showing it, and the dialogs it builds later skip this call.
        dateSelectDialog.initDate();
        //服务内容
        showServiceContent(intent);
        //价钱
        if (intent.hasExtra("money")) {
            price = intent.getDoubleExtra("money", 0);
            tvMoney.setText(getString(R.string.yuan)
                    + CommonUtils.getDecimalFormat().format(price));
        }
        if (intent.hasExtra("DATA_KEY")) {
            selectedServices = intent.getParcelableArrayListExtra("DATA_KEY");
        }
        if (intent.hasExtra("datas")) {
            serviceContents = intent.getParcelableArrayListExtra("datas");
        }
    }

    /**
     * 服务内容显示
     */
    private void showServiceContent(Intent data) {
        // Without a "data" extra the current text is left as is; an empty list clears it.
        if (data.hasExtra("data")) {
            //服务内容
            ArrayList<String> strings = data.getStringArrayListExtra("data");
            if (strings.size() == 0) {
                tvServiceContent.setText("");
            } else {
                StringBuilder builder = new StringBuilder();
                for (String servieName : strings) {
                    builder.append(servieName + "、");
                }
                String serviceNames = builder.toString();
                // Every name gets a trailing "、", so the last character is cut off: ["A","B"]
                // becomes "A、B、" and then "A、B".
                serviceNames = serviceNames.substring(0, serviceNames.length() - 1);
                tvServiceContent.setText(serviceNames);
            }
        }
    }

    /**
     * 提交预约订单
     */
    private void submitOrder() {
        //判断网络
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            // Checks run in this order and only the first failure is shown. The time check reads
            // serviceTime, not the visible text, so a time counts as chosen only after
            // onDateSelected has run.
            ToastUtil.show(activity, R.string.network_is_disabled);
        } else if (CommonUtils.isBlank(tvServiceContent.getText().toString().trim())) {
            ToastUtil.show(activity, R.string.please_select_a_service_content);
        } else if (CommonUtils.isBlank(serviceTime)) {
            ToastUtil.show(activity, R.string.please_select_the_service_time);
        } else if (CommonUtils.isBlank(tvServiceAddress.getText().toString().trim())) {
            ToastUtil.show(activity, R.string.please_select_a_service_address);
        } else if (!cbReadTerms.isChecked()) {
            ToastUtil.show(activity, R.string.please_agree_with_butle_service_agreement);
        } else {
            showLoadingDialog();
            // With no photos, the order is posted directly here; with photos, SubmitOrderTask runs
            // on a new thread instead. Both paths start with the loading dialog shown, and
            // onSuccess or onFailure dismisses it.
            if (imagePaths == null || imagePaths.isEmpty()) {
                //备注
                String remark = etCommentInfo.getText().toString().trim();
                //请求参数
                RequestParams params = HttpRequestHelper.getBaseParams(activity);
                //用户地址
                params.put("address", addressBuilder.toString());
                //店铺ID
                params.put("shop_id", shopId);
                //类型
                params.put("types", modId);
                //账号ID
                params.put("mid", userInfo.getMid() + "");
                //预约时间
                params.put("subscribe_time", DateUtils.formatTimestamp(serviceTime,
                        "yyyy-MM-dd HH:mm"));
                //价格
                params.put("price", CommonUtils.getDecimalFormat().format(price) + "");
                //服务内容信息
                JsonArray array = new JsonArray();
                // Each selected service becomes {"id":…,"num":…}, so two services give a
                // two-element array sent as the serve_list string. selectedServices must have been
                // set by initData or onActivityResult before this loop runs.
                for (SelectServiceContentEntity entity : selectedServices) {
                    JsonObject object = new JsonObject();
                    object.addProperty("id", entity.getServiceId());
                    object.addProperty("num", entity.getNum());
                    array.add(object);
                }
                params.put("serve_list", array.toString());
                //备注信息
                if (!CommonUtils.isBlank(remark)) {
                    params.put("remark", remark);
                }
                // One RequestManager is created lazily and reused for later submits. This activity
                // is its callback, so results arrive in onSuccess or onFailure.
                if (requestManager == null) {
                    requestManager = new RequestManager(activity, this);
                }
                HttpRequest httpRequest = new HttpRequest(UrlData.URL_LIFE_SUBMIT_ORDER,
                        params, false);
                requestManager.execute(httpRequest);
            } else {
                new Thread(new SubmitOrderTask(this)).start();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_service_content:
                Intent contentIntent = new Intent(activity,
                        ChooseServiceContentActivity.class);
                contentIntent.putExtra("is_finish", true);
                // The content screen receives either the earlier selection or, when there is none,
                // the mod_id and shop_id from initData. The price and the full content list are
                // added only when they are known.
                if (selectedServices != null && !selectedServices.isEmpty()) {
                    contentIntent.putParcelableArrayListExtra("DATA_KEY", selectedServices);
                } else {
                    contentIntent.putExtra("mod_id", modId);
                    //店铺ID
                    contentIntent.putExtra("shop_id", shopId);
                }
                if (price > 0) {
                    contentIntent.putExtra("money", price);
                }
                if (serviceContents != null && !serviceContents.isEmpty()) {
                    contentIntent.putExtra("datas", serviceContents);
                }
                // The result comes back to onActivityResult under REQUEST_CODE_SERVICE_CONTENT.
                startActivityForResult(contentIntent, REQUEST_CODE_SERVICE_CONTENT);
                break;
            case R.id.rl_service_time:
                CommonUtil.handleSoftInputState(activity, false);
                showDateSelectDialog();
                break;
            case R.id.rl_service_address:
                Intent addressIntent = new Intent(activity,
                        AddressListOfServiceActivity.class);
                startActivityForResult(addressIntent, 1);
                break;
            case R.id.tv_agreement:
                WebIntentEntity entity = new WebIntentEntity(
                        UrlData.URL_FUWUXIEYI,
                        getString(R.string.title_service_agreement));
                Intent agreementIntent = new Intent(this, CommonWebViewActivity2.class);
                agreementIntent.putExtra("webIntentEntity", entity);
                agreementIntent.putExtra("isHidePanel", true);
                startActivity(agreementIntent);
                break;
            case R.id.bt_subscribe:
                //确定预约
                submitOrder();
                break;
        }
    }

    /**
     * 选择时间对话框
     */
    private void showDateSelectDialog() {
        // A dialog exists here only on the first call, the one built in initData. Every later call
        // builds a new cancelable dialog from the same startTime and endTime.
        if (dateSelectDialog == null) {

            dateSelectDialog = new CommonDateSelectDialog(activity, startTime,
                    endTime, ChooseServiceTimeAndPlaceActivity.this, false);
            dateSelectDialog.setCancelable(true);
        }
        dateSelectDialog.show();
        // Clearing the field after show means the next tap creates a new dialog instead of reusing
        // this one.
        dateSelectDialog = null;
    }

    /**
     * 压缩
     *
     * @param oldFilePath 要压缩的文件路径
     * @param newFileDir  用于生成新文件名
     */
    File compressImage(String oldFilePath, String newFileDir) {
        // Decodes a sampled bitmap from oldFilePath, compresses it and saves it in the storage
        // directory under a name generated from newFileDir. Any exception on the way leaves
        // objectFile null, so callers get null on failure and must check for it.
        File objectFile = null;
        try {
            String objectPath = BitmapUtils.getStorageDirectory() + BitmapUtils.generateHomeImageNameWithSuffix(newFileDir);
            objectFile = FileDownloader.saveBitmap(BitmapUtils.compressBitmap(BitmapUtils.loadSampledBitmap(oldFilePath)), objectPath);
        } catch (Exception ex) {
            // 压缩失败时返回 null
        }
        return objectFile;
    }

    /** 图片格子：还可再选的张数 */
    void pickPhotos(int count) {
        setMaxCount(count);
    }

    /** 图片格子：拍照或从相册选择 */
    void showPhotoOptions() {
        showPhotoSourceDialog();
    }

    /** 图片格子：预览已选图片 */
    void previewPhotos(ArrayList<String> paths, int position) {
        previewImages(paths, position);
    }

    @Override
    public void onPhotoTaken(String path) {
        // Paths are appended to imagePaths, the list the grid adapter was built on. So
        // notifyDataSetChanged is enough to redraw the grid, and submitOrder sees the same list.
        imagePaths.add(path);
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPhotoCropped(String path) {
    }

    @Override
    public void onImagesSelected(ArrayList<String> ls) {
        imagePaths.addAll(ls);
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPreviewResult(ArrayList<String> ls) {
        // Every path in ls is removed from imagePaths. List.remove drops only the first equal
        // entry, so a path added twice stays once.
        for (String s : ls) {
            imagePaths.remove(s);
        }
        imageAdapter.notifyDataSetChanged();
    }

    //开始时间
    private String startTime;
    //结束时间
    private String endTime;
    //服务类型ID
    String modId;

    //店铺ID
    String shopId;
    //时间选择对话框
    private CommonDateSelectDialog dateSelectDialog;
    /**
     * Set from the launching intent or from the content screen, and 0 until then. onClick passes
     * it on only when it is above 0.
     */
    double price;
    //预约时间
    String serviceTime;


    @Override
    public void onFailure(HttpRequest httpRequest, String error) {
        // Any failed request shows a general network error and closes the loading dialog, so the
        // user can submit again.
        ToastUtil.show(activity, R.string.network_is_error);
        dismissLoadingDialog();
    }

    //图片地址
    ArrayList<String> imagePaths;

    /**
     * Cleared out in onDestroy, where a null list is accepted.
     */
    ArrayList<File> tempFiles;
    //选择的服务内容
    ArrayList<SelectServiceContentEntity> selectedServices;

    //图片选择
    private CommonListAdapter<String> imageAdapter;

    /**
     * The full address string sent with the order, built by setDefaultAddress or by the address
     * result. tvServiceAddress may show only its detail part.
     */
    StringBuilder addressBuilder;

    private ArrayList<ServiceContentEntity> serviceContents;
    //网络请求
    RequestManager requestManager;

    private LoadingDialog loadingDialog;
    private MessageDialog tipDialog;

    @Override
    public void onSuccess(HttpRequest httpRequest, String result) {
        try {
            dismissLoadingDialog();
            JSONObject jsonTotal = new JSONObject(result);
            // Success needs the status field to be the string "200". Any other status leaves the
            // screen as it is, with the loading dialog already dismissed above.
            if (jsonTotal != null && jsonTotal.getString("status").equals("200")) {
                JSONObject jsonObject = jsonTotal.getJSONObject("data");
                String pid = jsonObject.getString("pid");
                double pay_price = jsonObject.getDouble("payprice");
                Long stime = jsonObject.getLong("countdown");
                String first_order = "";
                //是否是第一次订单
                if (jsonObject.has("first_order")) {
                    // first_order is optional and a missing key keeps "". So only an explicit "1"
                    // leads to the tip dialog, and every other value goes straight to payment.
                    first_order = jsonObject.getString("first_order");
                }
                //第一次订单
                if (first_order.equals("1")) {
                    //弹出提示框
                    String tip = jsonObject.getString("tip");
                    showFirstOrderTipDialog(tip, pid, pay_price, stime);
                } else {
                    //支付页面
                    Intent intent = new Intent(activity, LifeStewardOrderPay.class);
                    // LifeStewardOrderPay reads orderid and pay_price back from this intent when
                    // it builds its payment requests.
                    intent.putExtra("orderid", pid);
                    intent.putExtra("pay_price", pay_price);
                    intent.putExtra("stime", stime);
                    startActivity(intent);
                }

            }
        } catch (JSONException e) {
            // A malformed reply is only logged; no toast is shown.
            e.printStackTrace();
        }
    }

    /**
     * 首单提示对话框
     */
    private void showFirstOrderTipDialog(String msg, final String pid, final Double pay_price, final Long stime) {
        // One MessageDialog is reused. Each call resets the message and the positive button, so
        // OrderPayClickListener gets the latest pid, price and countdown.
        if (tipDialog == null) {
            tipDialog = new MessageDialog(
                    this, R.style.CustomDialog);
        }
        tipDialog.setCancelable(false);
        tipDialog.setCanceledOnTouchOutside(false);
        tipDialog.setMessage(msg);
        tipDialog.setPositiveButton(getString(R.string.sure), new OrderPayClickListener(this, pid, pay_price, stime));
        tipDialog.create().show();
    }

    private boolean enabled = true;

    @Override
    public void onDateSelected(String times, String timeStamp) {
        // serviceTime keeps the timestamp, which submitOrder formats as "yyyy-MM-dd HH:mm", while
        // the view shows the readable times string.
        this.serviceTime = timeStamp;
        tvServiceTime.setText(times);
    }
}
