/*
 * Confirms a cart order before payment. onCreate parses the cart JSON from the intent's "data"
 * extra into StoreOrderCommitAdapter, which fills the list. The adapter calls back into
 * openAddressList, openMessageEditor and updateRealPay, and picked results return through
 * onActivityResult. On submit, cart items are grouped by merchant into shop entries, serialized
 * with the address and user id, signed with a token and posted through one reusable HttpRequest. A
 * success response opens NearStoreOrderPayActivity and finishes this screen with a refresh result.
 * Failures show a dialog.
 */
package com.dratavex.app.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.app.CommonWebViewActivity2;
import com.dratavex.app.UserPersonalDescription;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.home.AddressListOfServiceActivity;
import com.dratavex.app.store.adapter.StoreOrderCommitAdapter;
import com.dratavex.app.store.entity.NearStoreOrderCommitAddressEntity;
import com.dratavex.app.store.entity.NearStoreOrderCommitSubmitEntity;
import com.dratavex.app.store.entity.NearStoreOrderCommitSubmitShopInfoEntity;
import com.dratavex.app.store.entity.NearStoreOrderParseEntity;
import com.dratavex.app.store.entity.NearStoreShoppingGoodsEntity;
import com.dratavex.app.store.entity.NearStoreShoppingMerchantEntity;
import com.dratavex.app.store.entity.NearStoreShoppingSubmitGoodsInfoEntity;
import com.dratavex.http.HttpRequest;
import com.dratavex.http.RequestCallback;
import com.dratavex.http.RequestManager;
import com.dratavex.entity.UrlData;
import com.dratavex.entity.WebIntentEntity;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.CommonUtils2;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.ToastUtil;
import com.dratavex.widget.dialog.MessageDialog;
import com.loopj.android.http.RequestParams;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交订单
 */
public class NearStoreOrderCommitActivity extends BaseActivity implements RequestCallback {

    @Bind(R.id.my_recycler_view)
    RecyclerView myRecyclerView;
    @Bind(R.id.textView_real_pay)
    TextView tvRealPay;
    @Bind(R.id.bt_commit)
    Button btCommit;
    @Bind(R.id.ll_loading)
    LinearLayout llLoading;
    /**
     * Created only by loadOrderData when the parsed status is "200". It holds the address, goods
     * list and merchant map read at submit.
     */
    private StoreOrderCommitAdapter cartAdapter;
    private DecimalFormat priceFormat;
    private RequestManager requestExecutor;
    /**
     * One request object reused for every call; sendRequest rewrites its url, params, loading flag
     * and type each time.
     */
    private HttpRequest request;
    private Activity activity;
    /**
     * This is an HttpRequest type matched in the callbacks, while REQUEST_ADDRESS and
     * REQUEST_MESSAGE are activity request codes, so the shared numbering does not clash.
     */
    private final int REQUEST_COMMIT = 0; // 网络请求
    private String userId;
    private final int REQUEST_ADDRESS = 1; // 选择地址
    private final int REQUEST_MESSAGE = 2; // 添加留言

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_store_order_commit);
        ButterKnife.bind(this);
        activity = this;
        // Member id as a string, sent as the order's user id at submit.
        userId = userInfo.getMemberId() + "";
        initViews();
        loadOrderData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestExecutor != null) {
            requestExecutor.cancelAll();
        }
    }

    private void initViews() {
        initLeftButton();
        setRightTextWithColor(R.string.discount_rules , R.color.common_red);
        showTitleRes(R.string.submit_order);
        // The button is routed to this activity's onClick, where it shares the switch with the
        // title-bar case.
        btCommit.setOnClickListener(this);

        // Used by updateRealPay to render the payable amount.
        priceFormat = CommonUtils.getDecimalFormat();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        switch(v.getId()){
            case R.id.textView_titleBarRight: // 优惠规则
                WebIntentEntity entity = new WebIntentEntity(UrlData.URL_NEAR_PREFERRULE, getString(R.string.discount_rules));
                intent = new Intent(activity , CommonWebViewActivity2.class);
                intent.putExtra("webIntentEntity" , entity);
                intent.putExtra("isHidePanel" , true);
                startActivity(intent);
                break;
            case R.id.bt_commit: // 提交订单
                // 获取前面的填写信息
                NearStoreOrderCommitAddressEntity addressEntity = cartAdapter.getAddressEntity();
                // Without an address, the user sees a toast and nothing is sent.
                if (addressEntity == null){
                    ToastUtil.showToast(activity , R.string.please_add_address);
                    return;
                }
                // 组合订单数据
                ArrayList<NearStoreShoppingGoodsEntity> goodsList = cartAdapter.getGoodsList();
                HashMap<Integer, NearStoreShoppingMerchantEntity> merchantMap = cartAdapter.getMerchantMap();

                // 提交数据
                ArrayList<NearStoreOrderCommitSubmitShopInfoEntity> shopInfos = new ArrayList<>();
                NearStoreShoppingMerchantEntity merchantEntity = null;
                ArrayList<NearStoreShoppingSubmitGoodsInfoEntity> goodsInfos = new ArrayList<>();
                // -1 means no merchant group has been opened yet.
                int lastId = -1, currentId = -1;
                int index = 0;
                // Goods are grouped by runs of the same merchant id, so one merchant's items must
                // be adjacent, or that merchant gets two shop entries. For example, [first entry,
                // A1 x2, A2 x0, B1 x1] skips the first entry and skips A2 for its zero count. B1
                // then closes A with [A1 x2] and opens B, and the code after the loop adds B with
                // [B1 x1].
                for (NearStoreShoppingGoodsEntity goodsEntity : goodsList) {
                    index ++;
                    if (index == 1) continue; // 跳过第一项
                    int count = goodsEntity.getCart_nums();
                    if (count > 0){
                        currentId = goodsEntity.getMerchant_id();
                        // Same merchant as the previous counted item: append to the open group.
                        if (lastId == currentId){
                            goodsInfos.add(new NearStoreShoppingSubmitGoodsInfoEntity(goodsEntity.getCart_id() , count));
                        }else { // 不同店铺的商品
                            // A new merchant closes the previous group, using the message and
                            // take-their flag of that group's merchant.
                            if (lastId != -1){
                                // 添加到店铺数据
                                shopInfos.add(new NearStoreOrderCommitSubmitShopInfoEntity(lastId, merchantEntity.getMessage(), merchantEntity.isTakeTheir () , goodsInfos));
                            }
                            // Looked up by merchant id; its message and take-their flag are used
                            // when this group is closed.
                            merchantEntity = merchantMap.get(currentId);
                            goodsInfos.clear();
                            // 添加第一个商品到goodsinfo
                            goodsInfos.add(new NearStoreShoppingSubmitGoodsInfoEntity(goodsEntity.getCart_id() , count));
                        }

                        lastId = currentId;
                    }
                }
                // 遍历结束后，将最后一个店铺添加到shopinfo
                if (lastId != -1){
                    shopInfos.add(new NearStoreOrderCommitSubmitShopInfoEntity(lastId, merchantEntity.getMessage(), merchantEntity.isTakeTheir() , goodsInfos));
                }


                NearStoreOrderCommitSubmitEntity entiy = new NearStoreOrderCommitSubmitEntity(userId, shopInfos, addressEntity);
                String data = JsonUtils.objectToJson(entiy);
                // The token is derived from this exact JSON string, so the data must not change
                // between here and the put below.
                String token = CommonUtils2.encryptParam(activity, data);
                RequestParams params = HttpRequestHelper.getUserParams(activity);
                params.put("data", data);
                params.put("token", token);
                // Passing true makes sendRequest turn on the request's loading display.
                sendRequest(params , UrlData.URL_STORE_CREATE_ORDER, REQUEST_COMMIT, true);
                break;
        }
    }

    /**
     * Creates the executor lazily with this activity as callback, then reuses or creates the
     * single request and tags it with requestCode, which the callbacks switch on.
     */
    private void sendRequest(RequestParams params, String url, int requestCode, boolean flag) {
        if (requestExecutor == null){
            requestExecutor = new RequestManager(activity , this);
        }
        if (request == null) {
            request = new HttpRequest(url, params , flag);
        } else {
            request.setShowLoading(flag);
            request.setParams(params);
            request.setUrl(url);
        }
        request.setRequestType(requestCode) ;
        requestExecutor.execute(request);
    }

    @Override
    public void onRequestFailed(HttpRequest request, String error) {
        // Only submit failures show a dialog, passing false as the listener flag; other request
        // types are ignored.
        switch (request.getRequestType()) {
            case REQUEST_COMMIT:
                showErrorDialog(getString(R.string.network_is_busy) , false);
                break;
        }
    }

    @Override
    public void onRequestSucceeded(HttpRequest request, String result) {
        switch (request.getRequestType()) {
            case REQUEST_COMMIT:
                try {
                    JSONObject object = new JSONObject(result);
                    if (object != null) {
                        // A missing key throws JSONException, which is caught below and only
                        // printed, so the user sees no dialog.
                        final String status = object.getString("status");
                        String info = object.getString("info");
                        if (status.equals("200")) {
                            JSONObject obj = object.getJSONObject("data");
                            String orderId = obj.getString("order_id");
                            // Price and countdown are forwarded to the pay screen under the keys
                            // "pay_price" and "stime".
                            double payPrice = obj.getDouble("payprice");
                            long sTime = obj.getLong("countdown");
                            ToastUtil.showToast(activity, info);

                            // 进入支付页面
                            Intent intent = new Intent(activity , NearStoreOrderPayActivity.class);
                            intent.putExtra("orderid", orderId);
                            intent.putExtra("pay_price", payPrice);
                            intent.putExtra("stime", sTime);
                            startActivity(intent);

                            // 保存状态
                            Intent retInt = new Intent();
                            retInt.putExtra("isRefresh" , true);
                            // Gives the caller a result code of 2 carrying isRefresh=true, then
                            // closes this screen.
                            setResult(2 , retInt);
                            finish();
                        }else{
                            // The listener flag is false only for status "408". For example, "500"
                            // passes true and "408" passes false.
                            showErrorDialog(info , !status.equals("408"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * The confirm button's listener gets this activity and the flag; what the flag selects is
     * decided by OrderCommitClickListener.
     */
    private void showErrorDialog(String info, boolean flag) {
        MessageDialog dialog = new MessageDialog(activity , R.style.CustomDialog);
        dialog.setCancelable(false);
        dialog.setTitle(R.string.title_tip);
        dialog.setMessage(info);
        dialog.setConfirmButton(R.string.text_confirm ,new OrderCommitClickListener(this , flag));
        dialog.build().show();
    }

    // 我的收货地址、留言的返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without data leaves the address and message unchanged.
        if (data == null) return;
        switch (requestCode){
            // The request codes match the ones passed to startActivityForResult in openAddressList
            // and openMessageEditor.
            case REQUEST_ADDRESS: // 地址
                cartAdapter.onAddressSelected(data);
                break;
            case REQUEST_MESSAGE: // 添加留言
                // The message text comes back under the "success" extra and goes to the adapter.
                String message = data.getStringExtra("success");
                cartAdapter.updateMessage(message);
                break;
        }
    }

    // 加载购物车接口返回的数据
    private void loadOrderData() {
        String str = getIntent().getStringExtra("data");
        // A blank or missing extra does nothing: the loading panel stays visible and cartAdapter
        // stays null.
        if (!CommonUtils.isBlank(str)) {
            NearStoreOrderParseEntity entity = JsonUtils.fromJson(str, NearStoreOrderParseEntity.class);
            // A null entity or any status other than "200" hides the loading panel and shows the
            // error dialog with flag true.
            if (entity != null && entity.getStatus().equals("200")){
                 cartAdapter = new StoreOrderCommitAdapter(activity,entity.getData() , myRecyclerView, entity.getAddress());
                 llLoading.setVisibility(View.GONE);
            }else {
                llLoading.setVisibility(View.GONE);
                showErrorDialog(getString(R.string.info_error), true);
            }

        }
    }

    /**
     * Its result arrives under REQUEST_ADDRESS and is handed to cartAdapter.onAddressSelected.
     */
    public void openAddressList(){
        Intent intent = new Intent(activity, AddressListOfServiceActivity.class);
        intent.putExtra("title", getString(R.string.address));
        startActivityForResult(intent, REQUEST_ADDRESS);
    }

    /**
     * defaultValue goes to the editor as its hint, and the input is capped by the "length" extra
     * of 45.
     */
    public void openMessageEditor(String defaultValue){
        Intent intent = new Intent(activity , UserPersonalDescription.class);
        intent.putExtra("type" , getString(R.string.leave_a_message_to_businesses));
        intent.putExtra("hint" , defaultValue);
        intent.putExtra("buttom" , getString(R.string.leave_a_message_to_businesses));
        intent.putExtra("length" , 45);
        startActivityForResult(intent, REQUEST_MESSAGE);
    }

    /**
     * Negative totals are clamped to 0, so -3.5 shows the yuan prefix followed by 0 as priceFormat
     * renders it.
     */
    public void updateRealPay(double realPay){
        if (realPay < 0) realPay = 0;
        tvRealPay.setText(getString(R.string.yuan) + priceFormat.format(realPay));
    }
}
