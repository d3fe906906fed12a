/*
 * Shows one nearby shop's details. onCreate binds the views, reads the merchant id from the
 * intent, wires the click handlers and posts the detail request. The response goes to a
 * ShopDetailResponseHandler built with this activity. bindShopDetail fills the screen from a
 * ShopDetailEntity and keeps it in shopDetail. The barcode, phone, credentials and complaint
 * actions do nothing until that field is set. The barcode dialog is built on the first tap and
 * reused afterwards.
 */
package com.dratavex.app.store;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.app.PhotoViewActivity;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.store.entity.NearStoreStoresDetailPagerInfoEntity;
import com.dratavex.app.store.entity.ShopDetailEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.NumberUtils;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.PhoneUtils;
import com.dratavex.utils.ToastUtil;
import com.dratavex.widget.AlwaysMarqueeTextView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近超市详情
 */
public class NearStoreShopsDetailsActivity extends BaseActivity {
    /**
     * Set to this activity in onCreate; used as the context for views, dialogs, toasts and
     * intents.
     */
    Activity hostActivity;
    /**
     * Null until bindShopDetail runs; the click handlers test it to ignore taps made before the
     * data arrives.
     */
    private ShopDetailEntity shopDetail;

    @Bind(R.id.iv_shops_logo)
    ImageView ivShopsLogo;//商家logo
    @Bind(R.id.tv_shops_name)
    TextView tvShopsName;// 商家name
    @Bind(R.id.tv_servicing_time)
    TextView tvServicingTime;//营业时间
    @Bind(R.id.tv_rest)
    TextView tvRest;//暂时休息
    @Bind(R.id.tv_postage)
    TextView tvPostage;//满多少包邮
    @Bind(R.id.ib_phone)
    ImageButton ibPhone;// 电话号码
    @Bind(R.id.ll_favorable_parent)
    LinearLayout llFavorableParent;//超市特色、
    @Bind(R.id.rl_barcode)
    RelativeLayout rlBarcode;//二维码
    @Bind(R.id.rl_credentials)
    RelativeLayout rlCredentials;//商家证照
    @Bind(R.id.rl_complaint)
    RelativeLayout rlComplaint;//投诉建议
    @Bind(R.id.tv_shop_address)
    TextView tvShopAddress;//商家地址
    /**
     * 超市id
     */
    private String merchantId;
    /**
     * 二维码的dialog
     */
    private Dialog barcodeDialog;
    /**
     * Created together with the barcode dialog, and loaded with the merchant code image only that
     * once.
     */
    private ImageView barcodeImage;

    @Bind(R.id.tv_reload)
    TextView tvReload;// 重新加载
    @Bind(R.id.ll_net_work_parent)
    LinearLayout llNetWorkParent;//网络连接不可用的界面
    @Bind(R.id.ll_loading)
    LinearLayout llLoading;//网络加载

    /**
     * Divider made visible together with the offers container, only when showFavorable adds at
     * least one row.
     */
    @Bind(R.id.line)
    View line;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_store_shops_details);
        // Must run after setContentView so the @Bind fields find their views, and before initView,
        // which sets listeners on them.
        ButterKnife.bind(this);
        hostActivity = this;
        // Read before requestShopDetail, which sends this id; without the extra it is null.
        merchantId = getIntent().getStringExtra("merchant_id");
        initView();
        requestShopDetail();
    }

    /**
     * 请求数据
     */
    private void requestShopDetail() {
        //检查网络是否可用
        if (!NetworkUtils.isNetworkAvailable(hostActivity)) {
            // When offline, the network error layout replaces the loader, but the request below is
            // still sent in either case.
            llLoading.setVisibility(View.GONE);
            llNetWorkParent.setVisibility(View.VISIBLE);
        } else {
            llLoading.setVisibility(View.VISIBLE);
            llNetWorkParent.setVisibility(View.GONE);
        }
        // Starts from the shared user parameters, then adds the merchant id and the user id;
        // userInfo comes from the base activity.
        RequestParams requestParams = HttpRequestHelper.getUserParams(this);
        requestParams.put("merchant_id", merchantId);
        // Appending "" turns the id into a String, whatever type it has.
        requestParams.put("mid", userInfo.getUserId() + "");
        HttpRequestHelper.postRequestWithParams(this, UrlData.URL_SHOPS_MERCHANT_DETAIL, requestParams, new ShopDetailResponseHandler(this));
    }

    /**
     * 初始化数据
     */
    void bindShopDetail(ShopDetailEntity shopDetail) {
        // Stored before any view is filled, so the click handlers can use the detail from here on.
        this.shopDetail = shopDetail;
        tvShopsName.setText(shopDetail.getName());
        tvServicingTime.setText(shopDetail.getServer_time());
        //商家营业状态
        switch (shopDetail.getServer_status()) {
            // A status of 0 shows the resting label; any other value hides the label entirely.
            case 0:
                tvRest.setText("休息中");
                break;
            default:
                tvRest.setVisibility(View.GONE);
                break;
        }
        tvPostage.setText(shopDetail.getFreight_sum());
        // The logo path is appended directly to the image server base URL. Credential image paths
        // in onClick get a "/" in between.
        ImageLoader2.getInstance().displayImage(ivShopsLogo, UrlData.SERVER_IMAGE_URL + shopDetail.getLogo());
        tvShopAddress.setText(shopDetail.getAddress());
        //商家特色
        showFavorable(shopDetail);
        //判断有没有证照
        if (shopDetail.getPapers_info() != null && shopDetail.getPapers_info().size() != 0) {
            // With credentials present, the complaint row gets this activity as its listener
            // again; rlCredentials keeps the listener set in initView.
            rlComplaint.setOnClickListener(this);
        } else {
            // Without credentials the row is hidden; onClick still checks the list before opening
            // the viewer.
            rlCredentials.setVisibility(View.GONE);
        }
    }

    private void initView() {
        initLeftButton();
        showTitleRes(R.string.details_shops);
        rlBarcode.setOnClickListener(this);
        rlCredentials.setOnClickListener(this);
        rlComplaint.setOnClickListener(this);
        ibPhone.setOnClickListener(this);
        tvReload.setOnClickListener(this);
    }

    /**
     * 商家特色
     */
    private void showFavorable(ShopDetailEntity shopDetail) {
        // Cleared first, so binding again after a reload does not duplicate rows.
        llFavorableParent.removeAllViews();
        //全额优惠
        if (shopDetail.getFull_prefer() != null && !shopDetail.getFull_prefer().equals("")) {
            // Each non-empty text becomes one marquee row with its own icon. The rows are added in
            // the order full_prefer, frist_prefer, present_prefer, is_goods_code.
            AlwaysMarqueeTextView tv = createFavorableView(R.drawable.near_shops_jian, shopDetail.getFull_prefer());
            llFavorableParent.addView(tv);
        }
        //首单减免
        if (shopDetail.getFrist_prefer() != null && !shopDetail.getFrist_prefer().equals("")) {
            AlwaysMarqueeTextView tv = createFavorableView(R.drawable.near_shop_first, shopDetail.getFrist_prefer());
            llFavorableParent.addView(tv);
        }
        //赠送优惠
        if (shopDetail.getPresent_prefer() != null && !shopDetail.getPresent_prefer().equals("")) {
            AlwaysMarqueeTextView tv = createFavorableView(R.drawable.near_shops_song, shopDetail.getPresent_prefer());
            llFavorableParent.addView(tv);
        }
        //扫码购物
        if (shopDetail.getIs_goods_code() != null && !shopDetail.getIs_goods_code().equals("")) {
            AlwaysMarqueeTextView tv = createFavorableView(R.drawable.near_shops_scan, shopDetail.getIs_goods_code());
            llFavorableParent.addView(tv);
        }
        // Visibility is only switched on here; with no rows, the container and divider keep
        // whatever visibility they already had.
        if (llFavorableParent.getChildCount() > 0) {
            llFavorableParent.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    private AlwaysMarqueeTextView createFavorableView(int drawable, String content) {
        // Built in code for each offer. Single line, MARQUEE ellipsize and a repeat limit of -1,
        // which Android treats as repeating forever, make long text scroll; the focus settings go
        // with that.
        AlwaysMarqueeTextView tv = new AlwaysMarqueeTextView(hostActivity);
        tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tv.setFocusable(true);
        tv.setFocusableInTouchMode(true);
        tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tv.setSingleLine();
        tv.setMarqueeRepeatLimit(-1);
        tv.setText(content);
        tv.setTextSize(14);
        tv.setTextColor(ContextCompat.getColor(hostActivity, R.color.gray_exit));
        Drawable leftDrawable = ContextCompat.getDrawable(hostActivity, drawable);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the icon is given
        // its minimum width and height here.
        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
        tv.setCompoundDrawables(leftDrawable, null, null, null);
        // A 5 dp gap between icon and text and 5 dp of bottom padding separate stacked rows; the
        // values are converted to pixels for the screen density.
        tv.setCompoundDrawablePadding(NumberUtils.dpToPx(hostActivity, 5));
        tv.setPadding(0, 0, 0, NumberUtils.dpToPx(hostActivity, 5));
        return tv;
    }

    @Override
    public void onClick(View v) {
        // Passes the click to the base activity first, then handles this screen's own ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_barcode://商家二维码
                if (shopDetail != null) {
                    // The view is inflated, wired and loaded only once. The close button inside it
                    // is routed back to this onClick and handled in the ib_close case.
                    if (barcodeDialog == null) {
                        barcodeDialog = new Dialog(hostActivity, R.style.CustomDialog);
                        View view = LayoutInflater.from(hostActivity).inflate(R.layout.dialog_shops_barcode, null, false);
                        //找到关闭按钮
                        findViewIn(view, R.id.ib_close).setOnClickListener(this);
                        barcodeImage = (ImageView) findViewIn(view, R.id.iv_barcode);
                        // The merchant code value is used as given, without the image server
                        // prefix that the logo gets.
                        ImageLoader2.getInstance().displayImage(barcodeImage, shopDetail.getMerchant_code());
                        barcodeDialog.setContentView(view);
                    }
                    barcodeDialog.show();
                }
                break;
            case R.id.ib_phone://拨打电话
                if (shopDetail != null) {
                    // A missing or empty phone number shows a toast instead of the call
                    // confirmation dialog.
                    if (shopDetail.getPhone() != null && !shopDetail.getPhone().equals("")) {
                        PhoneUtils.showCallConfirmDialog(hostActivity, shopDetail.getPhone());
                    } else {
                        ToastUtil.showToast(hostActivity, "很抱歉，商家还没有留电话");
                    }
                }
                break;
            case R.id.rl_credentials://商家证照
                if (shopDetail != null) {
                    if (shopDetail.getPapers_info() != null && shopDetail.getPapers_info().size() != 0) {
                        Intent intent = new Intent(hostActivity, PhotoViewActivity.class);
                        ArrayList<String> images = new ArrayList<>();
                        List<NearStoreStoresDetailPagerInfoEntity> papers_info = shopDetail.getPapers_info();
                        // One URL per credential entry: a pic path "a.jpg" becomes the base URL,
                        // then "/", then "a.jpg". The photo viewer opens at index 0.
                        for (int i = 0; i < papers_info.size(); i++) {
                            images.add(UrlData.SERVER_IMAGE_URL + "/" + papers_info.get(i).getS_pic());
                        }
                        intent.putExtra("image_urls", images);
                        intent.putExtra("image_index", 0);
                        startActivity(intent);
                    } else {
                        ToastUtil.showToast(hostActivity, "很抱歉，商家还没有上传证照");
                    }
                }
                break;
            case R.id.rl_complaint://投诉建议
                if (shopDetail != null) {
                    Intent intent = new Intent(hostActivity, NearStoreComplainActivity.class);
                    intent.putExtra("shopName", shopDetail.getName());
                    // Uses the name and merchant id from the loaded detail, not the intent extra.
                    intent.putExtra("merchant_id", shopDetail.getMerchant_id());
                    startActivity(intent);
                }
                break;
            case R.id.ib_close:
                // Guarded, so a close tap while the dialog is not showing does nothing.
                if (barcodeDialog != null && barcodeDialog.isShowing()) {
                    barcodeDialog.dismiss();
                }
                break;
            case R.id.tv_reload://点击重新加载数据
                // Re-runs the same request, which first resets the loader and error layouts.
                requestShopDetail();
                break;
        }
    }
}
