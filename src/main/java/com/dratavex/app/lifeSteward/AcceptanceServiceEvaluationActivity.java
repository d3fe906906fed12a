/*
 * Shows one finished order for rating and lets the user submit an evaluation or delete the order.
 * On creation it requests the order detail for the pid in the launching intent. When that
 * succeeds, it stores orderDetail and builds a list whose header describes the order, whose rows
 * are the child items and whose footer holds the provider details, a rating bar and a text box.
 * Every request goes through sendRequest, which reuses one HttpRequest and tags it with a request
 * type. onRequestSuccess and onRequestFailed switch on that tag. Delete, evaluate and the phone
 * call only work once orderDetail and the footer exist.
 */
package com.dratavex.app.lifeSteward;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.lifeSteward.entity.ChildListEntity;
import com.dratavex.app.lifeSteward.entity.LifeStewardOrderDetailEntity;
import com.dratavex.app.lifeSteward.entity.LifeStewardOrderDetailResponseEntity;
import com.dratavex.http.HttpRequest;
import com.dratavex.http.RequestCallback;
import com.dratavex.http.RequestManager;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.PhoneUtils;
import com.dratavex.utils.ToastUtil;
import com.dratavex.utils.magnarecyclerviewadapter.HeaderAndFooterAdapter;
import com.dratavex.widget.dialog.MessageDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * Des: 成单 - 评价
 */
public class AcceptanceServiceEvaluationActivity extends BaseActivity
        implements RequestCallback {

    @Bind(R.id.my_recycler_view)
    RecyclerView myRecyclerView;
    @Bind(R.id.button_delete_order)
    Button buttonDeleteOrder;
    @Bind(R.id.button_evaluate)
    Button buttonEvaluate;


    private RequestManager httpManager;
    /**
     * Created on the first send and reused afterwards, so each later call overwrites its url,
     * params, loading flag and type before it runs.
     */
    private HttpRequest request;

    /**
     * Null until the detail request succeeds. Delete taps are ignored while it is null, and the
     * footer that holds the call button and the text box is only built after it is set.
     */
    private LifeStewardOrderDetailEntity orderDetail;

    /**
     * Set to this in onCreate and used as the Context for requests, toasts, dialogs and inflation.
     */
    Activity activity;

    @Bind(R.id.relativeLayout_permissions)
    RelativeLayout relativeLayoutPermissions;
    @Bind(R.id.tv_reload)
    TextView tvReload;
    @Bind(R.id.ll_net_work_parent)
    LinearLayout llNetWorkParent;
    @Bind(R.id.ll_loading)
    LinearLayout llLoading;

    /**
     * Tags stored on the shared request so the callbacks can tell which call returned. They are
     * final with constant values, which lets them serve as case labels.
     */
    private final int loadRequestType = 0;
    private final int evaluateRequestType = 1;
    private final int deleteRequestType = 2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acceptance_service_evaluation);
        ButterKnife.bind(this);
        activity = this;

        currencyUnit = getString(R.string.yuan);
        initViews();
        loadOrderDetail();

    }

    /**
     * 初始化评价界面
     */
    private void initViews() {
        initLeftButton();
        showTitleRes(R.string.evaluate);
        tvReload.setOnClickListener(this);
        buttonDeleteOrder.setOnClickListener(this);
        buttonEvaluate.setOnClickListener(this);

        myRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }

    /**
     * Result code passed back to the caller after a successful delete, just before this screen
     * finishes.
     */
    public static final int RESULT_ORDER_CHANGED = 2;

    /**
     * Shows the offline panel or the loading panel depending on connectivity, but sends the
     * request in both cases. pid comes from the launching intent and mid from the logged-in user's
     * member id.
     */
    public void loadOrderDetail() {
        //加载网络数据
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            llLoading.setVisibility(View.GONE);
            llNetWorkParent.setVisibility(View.VISIBLE);
        } else {
            llLoading.setVisibility(View.VISIBLE);
            llNetWorkParent.setVisibility(View.GONE);
        }
        RequestParams params = HttpRequestHelper.getUserParams(activity);

        String pid = getIntent().getStringExtra("pid");
        params.put("mid",userInfo.getMemberId()+"");
        params.put("pid", pid);
        // Passes false as the request's loading flag; the screen's own loading panel has already
        // been set above.
        sendRequest(params, UrlData.URL_GET_LIVEORDER_INFO,false,loadRequestType);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.button_delete_order:  //删除订单
                // Tapping delete before the detail has loaded does nothing.
                if (orderDetail == null) {
                    break;
                }
                RequestParams params = HttpRequestHelper.getUserParams(activity);

                params.put("mid",userInfo.getMemberId()+"");
                params.put("pid", orderDetail.getPid());
                sendRequest(params,UrlData.URL_DEL_ORDER,true,deleteRequestType);
                break;
            case R.id.button_evaluate: //评价
                submitEvaluation();
                break;
            // iv_tel only gets this listener inside bindOrderHeader, which runs after orderDetail
            // is set.
            case R.id.iv_tel: //打电话
                PhoneUtils.callPhone(activity, orderDetail.getPhone());
                break;
        }
    }

    private void submitEvaluation() {
        // evaluateContent is assigned in bindOrderHeader, so a submit tap before the detail loads
        // is ignored.
        if (evaluateContent == null) {
            return;
        }
        String evaluateContentText = evaluateContent.getText().toString().trim();
        if(CommonUtils.isBlank(evaluateContentText)){
            ToastUtil.showToast(activity,R.string.please_entier_the_evaluation_content );
            return;
        }
        RequestParams params = HttpRequestHelper.getUserParams(activity);
        params.put("pid", orderDetail.getPid());
        // A float concatenated with an empty string gives its decimal form, so an untouched rating
        // bar sends star as "5.0".
        params.put("star", starRating+"");
        params.put("evaluate", evaluateContentText);
        params.put("mid",userInfo.getMemberId()+"");
        sendRequest(params, UrlData.URL_EVALUATE_ORDER,true,evaluateRequestType);
    }

    /**
     * Lazily creates the manager with this activity as the callback. It then reuses the single
     * request object and sets the type on every call, so the callbacks can switch on it.
     */
    private void sendRequest(RequestParams params, String url, boolean showLoading, int requestType) {
        if (httpManager == null) {
            httpManager = new RequestManager(activity, this);
        }

        if (request == null) {
            request = new HttpRequest(url, params,showLoading);
        } else {
            request.setParams(params);
            request.setUrl(url);
            request.setShowLoading(showLoading);
        }
        request.setRequestType(requestType);

        httpManager.execute(request);
    }


    @Override
    public void onRequestFailed(HttpRequest request, String error) {
        // Only a failed detail load changes the screen, by switching to the offline panel. Failed
        // evaluate or delete calls show nothing.
        switch (request.getRequestType()){
            case loadRequestType:
                llLoading.setVisibility(View.GONE);
                llNetWorkParent.setVisibility(View.VISIBLE);

                break;
        }

    }

    String currencyUnit;
    private EditText evaluateContent;
    /**
     * Starts at 5 and is updated only by the footer rating bar's listener.
     */
    float starRating = 5;
    @Override
    public void onRequestSuccess(HttpRequest request, String result) {
        switch (request.getRequestType()){
            case loadRequestType: //加载订单详情数据
                // A null parse result, or any status other than the string "200", counts as
                // failure. The server message is toasted only when a response object exists.
                LifeStewardOrderDetailResponseEntity orderDetailResponseEntity = LifeStewardOrderDetailResponseEntity.getIntance(result);
                if (orderDetailResponseEntity == null||!orderDetailResponseEntity.getStatus().equals("200")) {
                    llLoading.setVisibility(View.GONE);
                    llNetWorkParent.setVisibility(View.VISIBLE);
                    if (orderDetailResponseEntity!=null){
                        ToastUtil.showToast(activity, orderDetailResponseEntity.getMsg());
                    }

                } else {

                    orderDetail = orderDetailResponseEntity.getData();
                    // Runs only after orderDetail is assigned, because bindOrderHeader reads it
                    // throughout.
                    bindOrderHeader( );

                    llLoading.setVisibility(View.GONE);
                }
                break;
            case evaluateRequestType:  //评价提交
                MessageResponseEntity messageResponseEntity = MessageResponseEntity.getInstance(result);
                // A non-200 or unparsed result gives no feedback; only success opens the
                // confirmation dialog.
                if(messageResponseEntity ==null || !messageResponseEntity.getStatus().equals("200")){

                }else{  //评价成功
                    showEvaluateSuccessDialog();
                }
                break;
            case deleteRequestType:

                MessageResponseEntity messageEntity = MessageResponseEntity.getInstance(result);
                if(messageEntity ==null || !messageEntity.getStatus().equals("200")){

                }else{  //删除成功
                    // Reports RESULT_ORDER_CHANGED to the caller and closes the screen.
                    setResult(RESULT_ORDER_CHANGED);
                    finish();
                }
                break;
        }

    }

    private void showEvaluateSuccessDialog() {

        MessageDialog msgDialog = new MessageDialog(activity, R.style.CustomDialog);
        // The dialog cannot be cancelled, so it is left only through the confirm button, whose
        // listener receives this activity.
        msgDialog.setCancelable(false);
        msgDialog.setTitle(R.string.heading);
        msgDialog.setMessage(R.string.evaluation_complete_hint);
        msgDialog.setPositiveButton(R.string.confirm, new AcceptanceExitClickListener(this));
        msgDialog.build().show();
    }

    /**
     * 将服务详情放入列表头（header）中
     *
     */
    private void bindOrderHeader( ) {


        // The header and footer are inflated with no parent and are handed to the adapter as its
        // header and footer views below.
        View headView = LayoutInflater.from(activity).inflate(R.layout.item_tesco_order_list_head, null);

        View layoutFooterEvaluate = LayoutInflater.from(activity).inflate(R.layout.layout_footer_evaluate, null);
        ImageView ivStoreImg = findViewIn(headView, R.id.iv_storeImg);
        TextView tvStoreName = findViewIn(headView, R.id.tv_storeName);
        TextView tvOrderState = findViewIn(headView, R.id.tv_orderState);


        ImageView iv_logo = findViewIn(layoutFooterEvaluate, R.id.iv_logo);
        TextView tv_shop_name = findViewIn(layoutFooterEvaluate, R.id.tv_shop_name);
        TextView tv_compary_name = findViewIn(layoutFooterEvaluate, R.id.tv_compary_name);
        ImageView iv_auth = findViewIn(layoutFooterEvaluate, R.id.iv_auth);
        RatingBar rbShopStar = findViewIn(layoutFooterEvaluate, R.id.itemChooseStars);//服务商星级
        ImageView iv_tel = findViewIn(layoutFooterEvaluate, R.id.iv_tel);
        RatingBar rb_evaluate = findViewIn(layoutFooterEvaluate, R.id.rb_evaluate);
        // Kept in a field so submitEvaluation can read the text the user typed.
        evaluateContent = findViewIn(layoutFooterEvaluate, R.id.et_content);//评价内容

        ImageLoader2.getInstance(R.drawable.default_icon_1).displayImage(iv_logo, UrlData.SERVER_IMAGE_URL+orderDetail.getLogo());
        tv_shop_name.setText(orderDetail.getShopname());
        tv_compary_name.setText(orderDetail.getFuwushang());
        // The badge shows only when auth is exactly "1"; any other value hides it.
        iv_auth.setVisibility(orderDetail.getAuth().equals("1") ? View.VISIBLE : View.GONE);
        rbShopStar.setRating(orderDetail.getStar());
        iv_tel.setOnClickListener(this);
        // Keeps starRating in step with the bar, and submitEvaluation sends that value as star.
        rb_evaluate.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                starRating = rating;
            }
        });

        ImageLoader2.getInstance(R.drawable.default_icon_1).displayImage(ivStoreImg, UrlData.SERVER_IMAGE_URL+orderDetail.getPicurl());
        tvStoreName.setText(orderDetail.getTypename());
        // The state label is a fixed string resource, not a value read from orderDetail.
        tvOrderState.setText(R.string.order_tab3);

        ArrayList<ChildListEntity> child_list = orderDetail.getChild_list();
        // More than two child items selects the compact row layout. For example, three items use
        // item_life_steward_small_content, while two or fewer use item_life_steward_content.
        int viewRes = child_list.size() > 2 ? R.layout.item_life_steward_small_content : R.layout.item_life_steward_content;

        HeaderAndFooterAdapter<ChildListEntity> adapter = new AcceptanceChildAdapter(this, viewRes,  child_list);
        adapter.addHeaderView(headView);
        adapter.addFooterView(layoutFooterEvaluate);
        myRecyclerView.setAdapter(adapter);
    }
}
