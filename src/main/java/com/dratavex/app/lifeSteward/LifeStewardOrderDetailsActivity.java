/*
 * Shows one life-service order. onCreate binds the views, shows the loading overlay and posts a
 * details request carrying the order id from the launching intent; bindOrderData then copies
 * orderDetail into the header, images, provider block, timeline rows and child-item list, and ends
 * with updateButtons choosing which actions fit the status. Clicks read orderDetail to open the
 * payment, photo or evaluation screens, show call or confirmation dialogs, or post an order action
 * such as acceptance. The status-to-label mapping appears both in bindOrderData and in onRestart,
 * which reads the shared EstateApplication.currentServiceOrder instead. Results go back to the
 * caller as an isRefresh or is_finish extra.
 */
package com.dratavex.app.lifeSteward;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.app.EstateApplication;
import com.dratavex.app.PhotoViewActivity;
import com.dratavex.app.lifeSteward.entity.ChildListEntity;
import com.dratavex.app.lifeSteward.entity.LifeStewardOrderDetailEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.PhoneUtils;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.widget.recyclerview.FixedLinearLayoutManager;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.widget.dialog.MessageDialog;
import com.dratavex.app.base.BasePhotoActivity;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * <b>类描述：</b>生活管家(服务)：服务订单信息
 * <br><b>功能详细描述：</b>根据json数据status=0-6代表7种订单状态生成相应的订单详情页面布局，同时伴随显示相应按钮
 */
public class LifeStewardOrderDetailsActivity extends BasePhotoActivity implements View.OnClickListener {
    private static final String TAG = LifeStewardOrderDetailsActivity.class.getSimpleName();
    /**
     * Request code for the evaluation screen. It is a final int set from a constant, so it can
     * serve as a case label in onActivityResult.
     */
    private final int evaluateRequestCode = 111;
    public static final int MAX_IMAGE_COUNT = 50;

    @Bind(R.id.line_1)
    ScrollView line1;
    @Bind(R.id.ll_loading)
    LinearLayout llLoading;
    @Bind(R.id.linearLayout_loading)
    LinearLayout linearLayoutLoading;
    @Bind(R.id.imageViewHead)
    ImageView imageViewHead;
    @Bind(R.id.textViewName)
    TextView textViewName;
    @Bind(R.id.textViewOrderState)
    TextView textViewOrderState;
    @Bind(R.id.my_recycler_view)
    RecyclerView myRecyclerView;
    @Bind(R.id.textViewTime)
    TextView textViewTime;
    @Bind(R.id.textViewAddress)
    TextView textViewAddress;
    @Bind(R.id.textViewNote)
    TextView textViewNote;
    @Bind(R.id.imageView0)
    ImageView imageView0;
    @Bind(R.id.imageView1)
    ImageView imageView1;
    @Bind(R.id.imageView2)
    ImageView imageView2;
    @Bind(R.id.imageViewServiceProviderLogo)
    ImageView imageViewServiceProviderLogo;
    @Bind(R.id.textViewServiceProviderName)
    TextView textViewServiceProviderName;
    @Bind(R.id.itemChooseStars)
    RatingBar itemChooseStars;
    @Bind(R.id.textViewProviderCompany)
    TextView textViewProviderCompany;
    @Bind(R.id.iv_auth)
    ImageView ivAuth;
    @Bind(R.id.imageViewPhone)
    ImageView imageViewPhone;
    @Bind(R.id.linearLayout_service_information2)
    LinearLayout linearLayoutServiceInformation2;
    @Bind(R.id.textViewOrderNumberDesc)
    TextView textViewOrderNumberDesc;
    @Bind(R.id.textViewOrderNumber)
    TextView textViewOrderNumber;
    @Bind(R.id.textViewPlaceOrderTimeDesc)
    TextView textViewPlaceOrderTimeDesc;
    @Bind(R.id.textViewPlaceOrderTime)
    TextView textViewPlaceOrderTime;
    @Bind(R.id.textViewServicePayTimeDesc)
    TextView textViewServicePayTimeDesc;
    @Bind(R.id.textViewServicePayTime)
    TextView textViewServicePayTime;
    @Bind(R.id.textViewServiceAcceptanceTimeDesc)
    TextView textViewServiceAcceptanceTimeDesc;
    @Bind(R.id.textViewServiceAcceptanceTime)
    TextView textViewServiceAcceptanceTime;
    @Bind(R.id.buttonCancelOrder)
    Button buttonCancelOrder; //取消订单按钮
    @Bind(R.id.buttonPay)
    Button buttonPay; //付款按钮
    @Bind(R.id.buttonComplaints)
    Button buttonComplaints; //投诉按钮
    @Bind(R.id.buttonAcceptance)
    Button buttonAcceptance; //验收按钮
    @Bind(R.id.buttonDeleteOrder)
    Button buttonDeleteOrder; //删除订单
    @Bind(R.id.buttonEvaluate)
    Button buttonEvaluate; //评价按钮

    @Bind(R.id.linearLayoutButtons)
    LinearLayout linearLayoutButtons;
    @Bind(R.id.rl_pay_time)
    RelativeLayout rlPayTime;
    @Bind(R.id.rl_acceptance_time)
    RelativeLayout rlAcceptanceTime;
    @Bind(R.id.rl_address)
    RelativeLayout rlAddress;
    @Bind(R.id.rl_note)
    RelativeLayout rlNote;
    /**
     * Alias for this, used as the context for call and cancel dialogs.
     */
    private Activity activity;
    private String orderNumber; // 订单编号
    private double orderPrice;

    /**
     * initViews shows this dialog only if it already exists; nothing in this class creates it.
     */
    LoadingDialog loadingDialog;
    /**
     * Set when the user leaves for payment. It makes onBackPressed finish with result code 0 and
     * an isRefresh extra instead of the default back behaviour.
     */
    boolean refreshOnBack;


    /**
     * bindOrderData and the click handlers all dereference this, so they rely on the details
     * having been loaded first.
     */
    LifeStewardOrderDetailEntity orderDetail; //订单数据

    public LifeStewardOrderDetailsActivity() {
    }

    /**
     * A single dialog reused for both cancel and delete; each use resets its title, message and
     * buttons before showing it.
     */
    private MessageDialog confirmDialog;         //确认删除弹窗
    private int lastStatus = -100;
    private int currentStatus = -1;
    private String subtitle = "";
    /**
     * Stays empty when the intent has no orderid extra; the request is still sent, with an empty
     * pid.
     */
    private String orderId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_life_steward_order_details);
        // Must follow setContentView, because binding searches the inflated layout for each id.
        ButterKnife.bind(this);
        activity = this;
        // flagM is false while this screen is in front: onPause sets it to true and onResume
        // clears it again.
        EstateApplication.getApplicationInstance().flagM = false;
        initViews();
        // The overlay is shown before the request is sent, so it covers the empty layout until
        // data arrives.
        linearLayoutLoading.setVisibility(View.VISIBLE);
        loadOrderIdFromIntent();
    }

    /**
     * Returning from another screen does not reload the order. The label and buttons are redrawn
     * from EstateApplication.currentServiceOrder, if it is set, using the same mapping as
     * bindOrderData: 0 awaiting payment, 1 or 2 awaiting acceptance, 3 awaiting evaluation, 4
     * completed, and 5, 6 or any other value cancelled.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (EstateApplication.currentServiceOrder!=null){
            int status = EstateApplication.currentServiceOrder.getStatus();
            if(status == 0){
                textViewOrderState.setText("待付款");
            }else if (status == 1 || status == 2) {
                textViewOrderState.setText("待验收");
            } else if (status == 3) {
                textViewOrderState.setText("待评价");
            } else if (status == 4) {
                textViewOrderState.setText("订单完成");
            } else if (status == 5) {
                textViewOrderState.setText("订单取消");
            } else if (status == 6) {
                textViewOrderState.setText("订单取消");
            }else{
                textViewOrderState.setText("订单取消");
            }
            updateButtons(status);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EstateApplication.getApplicationInstance().flagM = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        EstateApplication.getApplicationInstance().flagM = false;
    }

    /**
     * requestOrderInfo runs whether or not the extra is present; a missing extra leaves the
     * previous orderId in place.
     */
    private void loadOrderIdFromIntent() {
        if (getIntent().hasExtra("orderid")) {
            orderId = getIntent().getStringExtra("orderid");
        }
        requestOrderInfo();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadOrderIdFromIntent();
    }

    /**
     * A resultCode of 2 from any launched screen takes priority over the request code and finishes
     * this screen with result 10 and isRefresh.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==2){
            finishWithRefresh();
            return;
        }
        switch (requestCode) {
            // If the evaluation screen returns is_finish set to true, its resultCode and the flag
            // are passed back and this screen closes; otherwise the screen stays open.
            case evaluateRequestCode:
                if (data!=null){
                    if (data.getBooleanExtra("is_finish",false)){
                        Intent intent = new Intent();
                        intent.putExtra("is_finish",true);
                        setResult(resultCode,intent);
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The photo capture, crop, selection and preview hooks do nothing here; order images are only
     * viewed, through openPhotoViewer.
     */
    @Override
    public void onPhotoTaken(String photoFilePath) {

    }

    @Override
    public void onPhotoCropped(String removedImagePath) {

    }

    @Override
    public void onImagesSelected(ArrayList<String> paths) {
    }

    @Override
    public void onPreviewResult(ArrayList<String> paths) {
    }

    /**
     * Wires the title-bar back button, the phone icon and all six action buttons to onClick;
     * thumbnails get listeners later, only once they hold an image.
     */
    private void initViews() {
        ((TextView) findView(R.id.textView_titleBarTitle)).setText(R.string.service_order_detail);
        findView(R.id.imageButton_titleBarLeft).setOnClickListener(this);
        imageViewPhone.setOnClickListener(this);
        buttonCancelOrder.setOnClickListener(this);
        buttonPay.setOnClickListener(this);
        buttonComplaints.setOnClickListener(this);
        buttonAcceptance.setOnClickListener(this);
        buttonDeleteOrder.setOnClickListener(this);
        buttonEvaluate.setOnClickListener(this);

        //点击订单跳转到订单详情时请求了网络，故需要对loading进行控制
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        // The layout manager is set up front so that the adapter assigned later in bindOrderData
        // can lay out its items.
        myRecyclerView.setLayoutManager(new FixedLinearLayoutManager(this));
    }

    /**
     * Adds pid (the order id) and mid (the member id from userInfo) to the base user parameters,
     * then posts them; the reply goes to OrderDetailResponseHandler.
     */
    private void requestOrderInfo() {
        RequestParams rp = HttpRequestHelper.getUserParams(this);
        rp.put("pid", orderId);
        rp.put("mid", "" + userInfo.getMemberId());
        HttpRequestHelper.postJsonRequestWithParams(this, UrlData.URL_GET_LIVEORDER_INFO, rp, new OrderDetailResponseHandler(this));
    }

    /**
     * 填充数据
     */
    final void bindOrderData() {
        // Image paths from the order are relative, so each is prefixed with SERVER_IMAGE_URL
        // before loading.
        ImageLoader2.getInstance().displayImage(imageViewHead, UrlData.SERVER_IMAGE_URL + orderDetail.getPicurl());
        textViewName.setText(orderDetail.getTypename());
        // Example: status 1 and status 2 both show "待验收" (awaiting acceptance). Statuses 5, 6 and
        // anything unknown all fall to the cancelled label.
        if(orderDetail.getStatus() == 0){
            textViewOrderState.setText("待付款");
        }else if (orderDetail.getStatus() == 1 || orderDetail.getStatus() == 2) {
            textViewOrderState.setText("待验收");
        } else if (orderDetail.getStatus() == 3) {
            textViewOrderState.setText("待评价");
        } else if (orderDetail.getStatus() == 4) {
            textViewOrderState.setText("订单完成");
        } else if (orderDetail.getStatus() == 5) {
            textViewOrderState.setText("订单取消");
        } else if (orderDetail.getStatus() == 6) {
            textViewOrderState.setText("订单取消");
        }else{
            textViewOrderState.setText("订单取消");
        }
        textViewTime.setText(orderDetail.getSubscribe_time());
        textViewAddress.setText(orderDetail.getAddress());

        // A blank remark hides the whole note row instead of showing an empty value.
        String remark = orderDetail.getRemark();
        if(!CommonUtils.isBlank(remark)){
            textViewNote.setText(remark);
        }else{
            rlNote.setVisibility(View.GONE);
        }
        // The three size checks exclude one another. With 2 images, slots 0 and 1 are filled; with
        // 5, only the first three show as thumbnails, but the viewer still receives all five. With
        // no images, the thumbnails keep their layout visibility and get no listeners.
        if (null != orderDetail.getImg() && orderDetail.getImg().size() > 0) {
            if (orderDetail.getImg().size() == 1) {
                ImageLoader2.getInstance().displayImage(imageView0, UrlData.SERVER_IMAGE_URL + orderDetail.getImg().get(0));
                imageView0.setVisibility(View.VISIBLE);
                imageView0.setOnClickListener(this);
            }

            if (orderDetail.getImg().size() == 2) {
                ImageLoader2.getInstance().displayImage(imageView0, UrlData.SERVER_IMAGE_URL + orderDetail.getImg().get(0));
                imageView0.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().displayImage(imageView1, UrlData.SERVER_IMAGE_URL + orderDetail.getImg().get(1));
                imageView1.setVisibility(View.VISIBLE);
                imageView0.setOnClickListener(this);
                imageView1.setOnClickListener(this);
            }

            if (orderDetail.getImg().size() >= 3) {
                ImageLoader2.getInstance().displayImage(imageView0, UrlData.SERVER_IMAGE_URL + orderDetail.getImg().get(0));
                imageView0.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().displayImage(imageView1, UrlData.SERVER_IMAGE_URL + orderDetail.getImg().get(1));
                imageView1.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().displayImage(imageView2, UrlData.SERVER_IMAGE_URL + orderDetail.getImg().get(2));
                imageView2.setVisibility(View.VISIBLE);
                imageView0.setOnClickListener(this);
                imageView1.setOnClickListener(this);
                imageView2.setOnClickListener(this);
            }
        }

        ImageLoader2.getInstance().displayImage(imageViewServiceProviderLogo, UrlData.SERVER_IMAGE_URL + orderDetail.getLogo());
        textViewServiceProviderName.setText(orderDetail.getShopname());
        itemChooseStars.setRating(orderDetail.getStar());
        textViewProviderCompany.setText(orderDetail.getFuwushang());

        // The badge is made visible only for the string "1"; any other value leaves the badge as
        // the layout defines it.
        if (orderDetail.getAuth().equals("1")) {
            ivAuth.setVisibility(View.VISIBLE);
        }

        //底部显示
        textViewOrderNumber.setText(orderDetail.getPid());
        textViewPlaceOrderTime.setText(orderDetail.getCreatetime());

        // The pay-time and acceptance-time rows are hidden when blank, so an unpaid order shows
        // neither row.
        String paytime=orderDetail.getPaytime();

        if(!CommonUtils.isBlank(paytime)) {
            textViewServicePayTime.setText(paytime);
        }else{
            rlPayTime.setVisibility(View.GONE);
        }

        String check_time=orderDetail.getCheck_time();
        if(!CommonUtils.isBlank(check_time)) {
            textViewServiceAcceptanceTime.setText(check_time);
        }else{
            rlAcceptanceTime.setVisibility(View.GONE);
        }
        // Buttons follow the status loaded here; onRestart may later redraw them from the shared
        // current order.
        updateButtons(orderDetail.getStatus());
        ArrayList<ChildListEntity> child_list = orderDetail.getChild_list();
        int layoutId=R.layout.item_life_steward_content;
        // The list layout switches on the child count: 3 children use the small item layout, while
        // 2 or fewer use the regular one.
        if (child_list.size()>2){
            layoutId=R.layout.item_life_steward_small_content;
        }
        OrderDetailChildAdapter adapter = new OrderDetailChildAdapter(this,layoutId,child_list);
        myRecyclerView.setAdapter(adapter);
    }

    /**
     * Visible buttons by status: 0 shows cancel and pay; 1 or 2 shows cancel, complaints and
     * acceptance; 3 shows delete and evaluate; 4, 5 or 6 shows delete only; any other value shows
     * only cancel. Every branch sets all six buttons, so no earlier state leaks through.
     */
    void updateButtons(int orderState) {
        if (orderState==0){
            buttonCancelOrder.setVisibility(View.VISIBLE);
            buttonPay.setVisibility(View.VISIBLE);
            buttonComplaints.setVisibility(View.GONE);
            buttonAcceptance.setVisibility(View.GONE);
            buttonDeleteOrder.setVisibility(View.GONE);
            buttonEvaluate.setVisibility(View.GONE);
        }else if (orderState == 1 || orderState == 2){
            buttonCancelOrder.setVisibility(View.VISIBLE);
            buttonPay.setVisibility(View.GONE);
            buttonComplaints.setVisibility(View.VISIBLE);
            buttonAcceptance.setVisibility(View.VISIBLE);
            buttonDeleteOrder.setVisibility(View.GONE);
            buttonEvaluate.setVisibility(View.GONE);
        }else if (orderState == 3){
            buttonCancelOrder.setVisibility(View.GONE);
            buttonPay.setVisibility(View.GONE);
            buttonComplaints.setVisibility(View.GONE);
            buttonAcceptance.setVisibility(View.GONE);
            buttonDeleteOrder.setVisibility(View.VISIBLE);
            buttonEvaluate.setVisibility(View.VISIBLE);
        }else {
            if (orderState == 4
                    || orderState == 5
                    || orderState == 6){
                buttonCancelOrder.setVisibility(View.GONE);
                buttonPay.setVisibility(View.GONE);
                buttonComplaints.setVisibility(View.GONE);
                buttonAcceptance.setVisibility(View.GONE);
                buttonDeleteOrder.setVisibility(View.VISIBLE);
                buttonEvaluate.setVisibility(View.GONE);
            }else{
                buttonCancelOrder.setVisibility(View.VISIBLE);
                buttonPay.setVisibility(View.GONE);
                buttonComplaints.setVisibility(View.GONE);
                buttonAcceptance.setVisibility(View.GONE);
                buttonDeleteOrder.setVisibility(View.GONE);
                buttonEvaluate.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 订单操作请求
     *
     * @param uid      userid
     * @param orderNum 订单号
     * @param url      请求地址
     */
    final void postOrderAction(int uid, String orderNum, String url, final int actionID) {
        // actionID is passed to the response handler so it can tell which operation the reply
        // belongs to; acceptance passes 3.
        RequestParams rp = HttpRequestHelper.getUserParams(this);
        rp.put("mid", "" + uid);
        rp.put("pid", orderNum);
        HttpRequestHelper.postJsonRequestWithParams(this, url, rp, new OrderOperateResponseHandler(this, actionID));
    }

    /**
     * Returns result code 10 with isRefresh set to true, so the caller can reload its list, and
     * then closes.
     */
    final void finishWithRefresh(){
        Intent intent = new Intent();
        intent.putExtra("isRefresh",true);
        setResult(10,intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageButton_titleBarLeft:
                onBackPressed();
                break;
            case R.id.imageView0:
                openPhotoViewer(0);
                break;
            case R.id.imageView1:
                openPhotoViewer(1);
                break;
            case R.id.imageView2:
                openPhotoViewer(2);
                break;
            case R.id.imageViewPhone:
                //联系电话
                String call = orderDetail.getPhone();
                PhoneUtils.showCallConfirmDialog(activity, call);
                break;
            case R.id.buttonComplaints:
                //投诉电话
                String complaintCall = orderDetail.getComplaint_call();
                PhoneUtils.showCallConfirmDialog(activity, complaintCall);
                break;
            case R.id.buttonCancelOrder:
                //取消订单
                if (confirmDialog == null) {
                    // The dialog is created on first use and reused afterwards; its message is
                    // always replaced below, so earlier text never carries over.
                    confirmDialog = new MessageDialog(activity, R.style.CustomDialog);
                }
                String text = "";
                int cStatus = orderDetail.getStatus();
                if (cStatus==2||cStatus==1) {
                    // subscribetime is in seconds and is scaled to milliseconds to compare with
                    // the clock. Example: 1,000,000 s gives 1,000,000,000 ms; with the clock at
                    // 999,000,000 ms the gap is 1,000,000, which is below 7,200,000 (two hours),
                    // so the tip is used. Past appointments give a negative gap and also use the
                    // tip.
                    long spaceTime = orderDetail.getSubscribetime() * 1000L-System.currentTimeMillis();
                    if (7200000 > spaceTime) {
                        String tip = orderDetail.getTip();
                        // The tip must contain a <...> pair and a [...] pair, because both
                        // substrings are cut between those markers without checking for them.
                        String left = tip.substring(tip.indexOf("<")+1, tip.indexOf(">"));
                        String right=tip.substring(tip.lastIndexOf("[")+1,tip.lastIndexOf("]"));
                        left = "<font color='red'>" + left + "</font>";
                        right="<font color='red'>" + right + "</font>";
                        // Each marked part is replaced, markers included, by its red-font version.
                        // For example, "pay <fee> by [noon]" becomes "pay <font
                        // color='red'>fee</font> by <font color='red'>noon</font>", which is then
                        // rendered as HTML.
                        text = tip.replace("<" + tip.substring(tip.indexOf("<")+1, tip.indexOf(">")) + ">", left).
                                replace("["+tip.substring(tip.lastIndexOf("[")+1,tip.lastIndexOf("]"))+"]",right);
                         confirmDialog.setMessage(Html.fromHtml(text));
                    }
                }
                // If no tip applied, the message falls back to asking for confirmation using the
                // tapped button's own label.
                if(CommonUtils.isBlank(text)) {
                    text = "确定要" + ((Button) view).getText() + "吗？";
                    confirmDialog.setMessage(text);
                }
                confirmDialog.setTitle(R.string.title_tip);
                confirmDialog.setButtons("取消", "确定", new CancelOrderClickListener(this));
                confirmDialog.create().show();
                break;
            case R.id.buttonPay:
                //付款订单
                Intent intent = new Intent(this, LifeStewardOrderPay.class);
                intent.putExtra("orderid", orderDetail.getPid());
                // payprice is parsed as a double before it is sent to the payment screen.
                intent.putExtra("pay_price", Double.parseDouble(orderDetail.getPayprice()));
                intent.putExtra("stime", orderDetail.getLefttime());
                startActivity(intent);
                // The flag must be set before onBackPressed so that the refresh branch runs and
                // this screen finishes behind the payment screen.
                refreshOnBack=true;
                onBackPressed();
                break;
            case R.id.buttonAcceptance:
                //验收订单
                String id = orderDetail.getPid();
                // Acceptance posts directly, with no confirmation dialog.
                postOrderAction(userInfo.getMemberId(), id, UrlData.URL_CHECK_ORDER, 3);
                break;
            case R.id.buttonDeleteOrder:
                //删除订单
                if (confirmDialog == null) {
                    confirmDialog = new MessageDialog(this, R.style.CustomDialog);
                }
                confirmDialog.setTitle("确定删除订单？");
                confirmDialog.setMessage("删除后将无法恢复");
                confirmDialog.setButtons("取消", "确定", new DeleteOrderClickListener(this));
                confirmDialog.create().show();
                break;
            case R.id.buttonEvaluate:
                //评价
                openEvaluate();
                break;
        }
    }

    /**
     * Passes every order image, not just the three thumbnails, with position as the index to open
     * first; deleting is turned off in the viewer.
     */
    private void openPhotoViewer(int position) {
        ArrayList<String> photoUrls = new ArrayList<>();
        for (String serviceImgUrl : orderDetail.getImg()) {
            photoUrls.add(UrlData.SERVER_IMAGE_URL + serviceImgUrl);
        }
        Intent intent = new Intent(this, PhotoViewActivity.class);
        intent.putExtra("image_urls", photoUrls);
        intent.putExtra("image_index", position);
        intent.putExtra("is_show_delect", false);
        startActivity(intent);
    }

    /**
     * After payment, this returns result 0 with isRefresh set; otherwise it falls back to the
     * normal back behaviour.
     */
    @Override
    public void onBackPressed() {
        if (refreshOnBack){
            Intent intent = new Intent();
            intent.putExtra("isRefresh",refreshOnBack);
            setResult(0,intent);
            finish();
        }else {
            super.onBackPressed();
        }
    }

    /**
     * 打开评价页面
     */
    final void openEvaluate() {
        // 评价
        UmengStatistics.recordEventWithLabel(this,
                "V50_WaitOrder_Evaluation", "0");
        // Started for a result with evaluateRequestCode, so onActivityResult can pass an is_finish
        // reply back; the analytics event is recorded before the screen opens.
        Intent i = new Intent(this, AcceptanceServiceEvaluationActivity.class); // 打开评价界面
        i.putExtra("pid", orderDetail.getPid());
        startActivityForResult(i, evaluateRequestCode);
    }
}
