/*
 * Lets a user fill in and submit a micro-shop form. onCreate builds the views, posts a request for
 * the existing shop record to MICRO_SHOP_INFO_URL, and bindShopInfo fills the form from such a
 * record. Sub-screens for map, type, hours, description, owner discount, ID cards and logo are
 * launched with startActivityForResult. Their results come back through onActivityResult into
 * views or shared fields such as introduce, ownerDiscount and the Base64 image strings. Server
 * images go through loadImage to handler as Messages tagged 1 to 4, the numbering recycleBitmap
 * also uses. Commit runs checkInput, and only a fully valid form shows the loading dialog and
 * starts CreateShopThread.
 */
package com.dratavex.app.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.MapActivity;
import com.dratavex.app.MicroShopAdsActivity;
import com.dratavex.app.SearchTypeActivity;
import com.dratavex.app.ShopServiceDescribeActivity;
import com.dratavex.app.ShopServiceTimeActivity;
import com.dratavex.app.UploadIdCardActivity;
import com.dratavex.app.UploadShopLogoActivity;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.entity.MicroShopInfoEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.BitmapUtils;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.FileDownloader;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateShopActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    /**
     * Request codes 0 to 6 are distinct so onActivityResult can tell which screen returned; each
     * one is used by exactly one startActivityForResult call in onClick.
     */
    private static final int REQUEST_ID_CARD = 0;
    private static final int REQUEST_SERVICE_TIME = 1;
    private static final int REQUEST_SERVICE_TYPE = 2;
    private static final int REQUEST_MAP = 3;
    private static final int REQUEST_SERVICE_DESCRIBE = 4;
    private static final int REQUEST_OWNER_DISCOUNT = 5;
    private static final int REQUEST_LOGO = 6;
    private EditText shopNameEdit, contactEdit, addressEdit, cellPhoneEdit, phoneEdit, startPriceEdit;
    private TextView commitView, titleView, serviceTimeView, typeView, titleTipView;
    TextView scopeView;
    private LinearLayout typeLayout, timeLayout, describeLayout, commodityLayout, serviceScopeLayout, licenseLayout, speedLayout,
            startPriceLayout, ownerDiscountLayout, adsLayout, logoLayout;
    private ImageView doorImage, mapImage;
    /**
     * 1 when door service is on, 0 otherwise; set from the fetched issend value and toggled by the
     * door image, and it decides whether submitShop sends scope, start price and times.
     */
    private int isSend;
    /**
     * Passed to the type picker; while it is null, tapping the type row only shows a toast.
     */
    ArrayList<String> serviceTypes;
    EditText timesEdit;
    /**
     * Read only by the ads and commodity rows: those screens open while it is false and show the
     * enter-after-verified toast while it is true.
     */
    boolean isVerified;
    /**
     * Bitmap slots numbered 1 to 4 in loadImage and recycleBitmap: front card, back card, logo,
     * large logo.
     */
    private Bitmap idCardFrontBitmap, idCardBackBitmap, logoBitmap, largeLogoBitmap;
    /**
     * Once onActivityResult converts a chosen file, these hold its Base64 content, not the path;
     * empty means nothing was picked locally, which checkInput, areImagesUploaded and
     * loadCardImages test.
     */
    String idCard1Path = "", idCard2Path = "", logoPath = "", largeLogoPath = "";
    /**
     * Replaced by the fetched record in bindShopInfo; its lat and lng feed submitShop and the
     * location check in checkInput.
     */
    MicroShopInfoEntity shopInfo;
    /**
     * Texts returned by ShopServiceDescribeActivity; sent back to that screen as its starting data
     * and submitted as introduce and yezhuyouhui.
     */
    private String introduce = "", ownerDiscount = "";
    Context context = this;
    boolean isActive = true;// 用来判断当前Activity是否可用
    /**
     * Receives the Messages loadImage posts, with arg1 naming the bitmap slot and obj carrying the
     * bitmap.
     */
    Handler handler = new ShopImageHandler(this);
    LoadingDialog loadingDialog;// 进度条
    private UserPreferences userSession;// 用来获取用户信息数据
    /**
     * While this view is visible the commit text does nothing, which blocks repeated submits.
     */
    View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_shop);
        // initViews must run first: loadShopInfo needs userSession and bindClickListeners needs
        // the views it finds.
        initViews();

        // Starts as an empty entity so bindShopInfo(null) and submitShop have an object to read
        // and write lat and lng before any record arrives.
        shopInfo = new MicroShopInfoEntity();
        loadShopInfo();
        bindClickListeners();
        loadingDialog = new LoadingDialog(this);// 设置进度条

    }

    // 初始化控件
    public void initViews() {
        startPriceEdit = (EditText) findViewById(R.id.create_shop_start_price);
        phoneEdit = (EditText) findViewById(R.id.editText_shopPhone);
        timesEdit = (EditText) findViewById(R.id.create_shop_times);
        timesEdit.addTextChangedListener(new TimesTextWatcher(this));
        userSession = UserPreferences.getInstance(this);
        loadingView = findView(R.id.loadingView_shop);// 获取进度条
        mapImage = (ImageView) findView(R.id.iv_create_shop_map);// 地图
        scopeView = (TextView) findView(R.id.tv_shop_service_fanwei);// 配送范围
        shopNameEdit = (EditText) findView(R.id.ed_shop_name);// 输入店铺名称
        cellPhoneEdit = (EditText) findView(R.id.editText_cellPhone);// 手机号码
        contactEdit = (EditText) findView(R.id.ed_create_shop_lianxiren);// 联系人
        addressEdit = (EditText) findView(R.id.ed_shop_address);// 地址
        typeView = (TextView) findView(R.id.tv_shop_service_type);// 服务类别
        titleTipView = (TextView) findView(R.id.tv_create_shop_title);// 提示
        speedLayout = (LinearLayout) findView(R.id.ll_shop_shangmensudu);// 上门速度
        logoLayout = (LinearLayout) findView(R.id.ll_shop_logo);// logo
        startPriceLayout = (LinearLayout) findView(R.id.ll_shop_qisongjiage);// 起送价
        serviceScopeLayout = (LinearLayout) findView(R.id.ll_shop_service_fanwei);// 服务范围
        commodityLayout = (LinearLayout) findView(R.id.ll_shop_commodity_list);// 商品列表
        adsLayout = (LinearLayout) findView(R.id.ll_shop_guanggao);// 广告
        licenseLayout = (LinearLayout) findView(R.id.ll_create_shop_zhizhao);// 营业执照
        describeLayout = (LinearLayout) findView(R.id.ll_shop_service_describe);// 服务说明
        serviceTimeView = (TextView) findView(R.id.tv_shop_service_time);// 营业时间
        timeLayout = (LinearLayout) findView(R.id.ll_shop_service_time);// 营业时间断
        findView(R.id.imageButton_titleBarLeft).setOnClickListener(this);// 左上角按钮
        doorImage = (ImageView) findView(R.id.imageView_isDoor);// 上门服务图片
        commitView = (TextView) findView(R.id.textView_titleBarRight);// 右上角提交按钮
        typeLayout = (LinearLayout) findView(R.id.ll_create_shop_type);// 点击添加服务类别
        titleView = (TextView) findView(R.id.textView_titleBarTitle);// 标题
        ownerDiscountLayout = (LinearLayout) findView(R.id.ll_shop_yezhu_youhui);// 业主优惠
        // The title bar's right text becomes the commit button; its click goes through checkInput.
        commitView.setVisibility(View.VISIBLE);
        commitView.setText(R.string.commit);
        titleView.setText(R.string.i_create_shop);
        // See onTouch: the address box keeps its own scroll gestures inside the scrolling parent.
        addressEdit.setOnTouchListener(this);// 监听输入地址的触摸事件

    }

    // 连接网络，获取店铺信息
    public void loadShopInfo() {
        // Without a network only a toast shows; no request is made, so the form keeps its blank
        // state.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showToast(context, R.string.network_is_disabled);
        } else {
            RequestParams params = HttpRequestHelper.getUserParams(this);
            params.put("mid", userSession.getMid2() + "");
            HttpRequestHelper
                    .postJsonRequestWithParams(context, UrlData.MICRO_SHOP_INFO_URL, params, new ShopInfoResponseHandler(this));
        }
    }

    // 加载商户信息显示在view上
    public void bindShopInfo(MicroShopInfoEntity shopInfo) {

        // A null record keeps the blank form and only stores the estate lat and lng from
        // preferences; a non-null one also replaces this.shopInfo and fills every field, turning
        // null strings into "".
        if (shopInfo == null) {// 判断是否有实例
            this.shopInfo.setLat(UserPreferences.getInstance(this).getEstateLatitude());// 将地址传给实例
            this.shopInfo.setLng(UserPreferences.getInstance(this).getEstateLongitude());
        } else {
            shopInfo.setLat(UserPreferences.getInstance(this).getEstateLatitude());
            shopInfo.setLng(UserPreferences.getInstance(this).getEstateLongitude());
            this.shopInfo = shopInfo;
            shopNameEdit.setText(shopInfo.getName() == null ? "" : shopInfo.getName());
            contactEdit.setText(shopInfo.getUsername() == null ? "" : shopInfo.getUsername());
            addressEdit.setText(shopInfo.getAddress() == null ? "" : shopInfo.getAddress());
            typeView.setText(shopInfo.getTypename() == null ? "" : shopInfo.getTypename());
            cellPhoneEdit.setText(shopInfo.getMobile() == null ? "" : shopInfo.getMobile());
            phoneEdit.setText(shopInfo.getPhone() == null ? "" : shopInfo.getPhone());
            serviceTimeView.setText(shopInfo.getShophours() == null ? "" : shopInfo.getShophours());
            scopeView.setText(shopInfo.getScope() == null ? "" : shopInfo.getScope());
            startPriceEdit.setText(shopInfo.getStart_price() == null ? "" : shopInfo.getStart_price());
            timesEdit.setText(shopInfo.getTimes() == null ? "" : shopInfo.getTimes());
            introduce = shopInfo.getIntroduce() == null ? "" : shopInfo.getIntroduce();
            ownerDiscount = shopInfo.getYezhuyouhui() == null ? "" : shopInfo.getYezhuyouhui();
            // Only the exact string "1" counts as door service; 0 and 8 are View.VISIBLE and
            // View.GONE, so the scope, speed and start-price rows show only in that case.
            boolean isShop = "1".equals(shopInfo.getIssend());
            doorImage.setSelected(isShop);
            isSend = isShop ? 1 : 0;
            serviceScopeLayout.setVisibility(isShop ? 0 : 8);
            speedLayout.setVisibility(isShop ? 0 : 8);
            startPriceLayout.setVisibility(isShop ? 0 : 8);

            // Any other value leaves the title and tip as initViews set them.
            if ("0".equals(shopInfo.getIs_check())) {// 0审核中 2失败 1成功
                titleTipView.setText(R.string.tip_verify);
                titleView.setText(R.string.my_micro_shop);
            } else if ("2".equals(shopInfo.getIs_check())) {
                titleTipView.setText(R.string.tip_fail_to_verify);
                titleView.setText(R.string.my_micro_shop);
            } else if ("1".equals(shopInfo.getIs_check())) {
                titleTipView.setText(R.string.tip_success_to_verify);
                titleView.setText(R.string.my_micro_shop);
            }

            // A new thread is started on each bind, given this activity and the record just bound.
            new Thread(new ShopImageUploadRunnable(this, shopInfo)).start();
        }
    }

    // 加载所有图片
    private void loadCardImages(MicroShopInfoEntity shopInfo) {
        // A server image is fetched only when the record names one and the user has not picked a
        // local replacement (the matching Base64 field is null or empty); ids 1 to 4 map to card1,
        // card2, logo and l_logo.
        if (shopInfo != null) {
            if (!"".equals(shopInfo.getCard1()) && (idCard1Path == null || "".equals(idCard1Path))) {
                loadImage(1, shopInfo.getCard1());
            }
            if (!"".equals(shopInfo.getCard2()) && (idCard2Path == null || "".equals(idCard2Path))) {
                loadImage(2, shopInfo.getCard2());
            }
            if (!"".equals(shopInfo.getLogo()) && (logoPath == null || "".equals(logoPath))) {
                loadImage(3, shopInfo.getLogo());
            }
            if (!"".equals(shopInfo.getL_logo()) && (largeLogoPath == null || "".equals(largeLogoPath))) {
                loadImage(4, shopInfo.getL_logo());
            }
        }
    }

    // 判断是否上传图片
    final boolean areImagesUploaded() {
        // True only when front card, back card and large logo all hold Base64 text; logoPath is
        // not part of this test.
        return idCard1Path != null && !"".equals(idCard1Path) && idCard2Path != null && !"".equals(idCard2Path) && largeLogoPath != null
                && !"".equals(largeLogoPath);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isActive = false;
    }

    void loadImage(int id, String urlPath) {
        // A new Message is built on each call. Nothing is posted when the loader returns null, but
        // the slot field is still overwritten with that null.
        Message msg = new Message();

        switch (id) {
        case 1:
            // Each case stores the bitmap in its own slot before posting, so recycleBitmap with
            // the same id can free it later.
            idCardFrontBitmap = ImageLoader2.getInstance().loadBitmap(UrlData.SERVER_IMAGE_URL + urlPath);
            if (idCardFrontBitmap != null) {
                msg.arg1 = id;
                msg.obj = idCardFrontBitmap;
                handler.sendMessage(msg);
            }
            break;
        case 2:
            idCardBackBitmap = ImageLoader2.getInstance().loadBitmap(UrlData.SERVER_IMAGE_URL + urlPath);
            if (idCardBackBitmap != null) {
                msg.arg1 = id;
                msg.obj = idCardBackBitmap;
                handler.sendMessage(msg);
            }
            break;
        case 3:
            logoBitmap = ImageLoader2.getInstance().loadBitmap(UrlData.SERVER_IMAGE_URL + urlPath);
            if (logoBitmap != null) {
                msg.arg1 = id;
                msg.obj = logoBitmap;
                handler.sendMessage(msg);
            }
            break;
        case 4:
            largeLogoBitmap = ImageLoader2.getInstance().loadBitmap(UrlData.SERVER_IMAGE_URL + urlPath);
            if (largeLogoBitmap != null) {
                msg.arg1 = id;
                msg.obj = largeLogoBitmap;
                handler.sendMessage(msg);
            }
            break;
        default:
            break;
        }
    }

    // 添加监听
    public void bindClickListeners() {
        // Every row that opens a sub-screen, plus the door toggle, the commit text and the scope
        // text, routes to onClick; the back button was wired in initViews.
        doorImage.setOnClickListener(this);
        mapImage.setOnClickListener(this);
        licenseLayout.setOnClickListener(this);
        adsLayout.setOnClickListener(this);
        logoLayout.setOnClickListener(this);
        commitView.setOnClickListener(this);
        commodityLayout.setOnClickListener(this);
        describeLayout.setOnClickListener(this);
        typeLayout.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        ownerDiscountLayout.setOnClickListener(this);
        scopeView.setOnClickListener(this);// 设置点击事件

    }

    // 提交，连接网络
    public void submitShop() {
        RequestParams params = HttpRequestHelper.getUserParams(this);
        params.put("mid", userSession.getMid2() + "");
        // The estate id goes under eid for team estates and under nceid otherwise, never both.
        params.put(userSession.isTeamEstate() ? "eid" : "nceid", userSession.getEstateId() + "");
        params.put("typename", typeView.getText().toString());
        params.put("name", shopNameEdit.getText().toString());
        params.put("address", addressEdit.getText().toString());
        params.put("username", contactEdit.getText().toString());
        // lng and lat come from shopInfo, not from the views, so they are whatever bindShopInfo
        // last stored.
        params.put("lng", shopInfo.getLng());
        params.put("lat", shopInfo.getLat());
        params.put("phone", phoneEdit.getText().toString());
        params.put("mobile", cellPhoneEdit.getText().toString());
        params.put("shophours", serviceTimeView.getText().toString());
        params.put("issend", isSend + "");
        // Delivery fields are sent only when isSend is 1; with door service off, the request
        // carries no scope, start_price or times keys.
        if (isSend == 1) {
            params.put("scope", scopeView.getText().toString());
            params.put("start_price", startPriceEdit.getText().toString());
            params.put("times", timesEdit.getText().toString());
        }
        // These are the Base64 strings from onActivityResult, or "" when nothing new was picked;
        // a_logo is always sent empty.
        params.put("card1", idCard1Path);
        params.put("card2", idCard2Path);
        params.put("l_logo", largeLogoPath);
        params.put("logo", logoPath);
        params.put("a_logo", "");
        params.put("introduce", introduce);
        params.put("yezhuyouhui", ownerDiscount);
        HttpRequestHelper.postJsonRequestWithParams(context, UrlData.CREATE_SHOP_URL, params, new ShopCommitResponseHandler(this));
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
        case R.id.imageView_isDoor:// 上门服务
            // The door image's selected state drives this branch; isSend and the three delivery
            // rows follow it.
            doorImage.setSelected(!doorImage.isSelected());
            if (doorImage.isSelected()) {
                serviceScopeLayout.setVisibility(View.VISIBLE);
                speedLayout.setVisibility(View.VISIBLE);
                startPriceLayout.setVisibility(View.VISIBLE);
                isSend = 1;
            } else {
                serviceScopeLayout.setVisibility(View.GONE);
                speedLayout.setVisibility(View.GONE);
                startPriceLayout.setVisibility(View.GONE);
                isSend = 0;
            }
            break;
        case R.id.tv_shop_service_fanwei:// 配送范围
            // The popup shows itself from its constructor, so creating it is all that is needed.
            new DistancePopupWindow(this, scopeView);
            break;
        case R.id.ll_shop_guanggao:// 广告
            // The ads screen opens only while isVerified is false.
            if (!isVerified) {
                intent = new Intent(this, MicroShopAdsActivity.class);
                startActivity(intent);
            } else {
                ToastUtils.showToast(this, R.string.enter_after_verified);
            }
            break;
        case R.id.ll_shop_logo:// logo
            intent = new Intent(context, UploadShopLogoActivity.class);
            // Makes sure an entity exists before its large-logo path is passed as "path" ("" when
            // unset).
            if (shopInfo == null)
                shopInfo = new MicroShopInfoEntity();
            intent.putExtra("path", shopInfo.getL_logo() == null ? "" : shopInfo.getL_logo());
            startActivityForResult(intent, REQUEST_LOGO);
            break;
        case R.id.ll_shop_service_describe:// 服务说明
            // Description and owner discount share one editor screen, told apart by the signature
            // extra and by the request code.
            intent = new Intent(this, ShopServiceDescribeActivity.class);
            intent.putExtra("signature", "servicedescribe");
            intent.putExtra("data", introduce);
            startActivityForResult(intent, REQUEST_SERVICE_DESCRIBE);
            break;

        case R.id.ll_shop_commodity_list:// 商品列表
            if (shopInfo == null)
                shopInfo = new MicroShopInfoEntity();
            if (!isVerified) {
                intent = new Intent(context, ShopCommodityListActivity.class);
                intent.putExtra("id", shopInfo.getId());
                startActivity(intent);
            } else {
                ToastUtils.showToast(this, R.string.enter_after_verified);
            }
            break;
        case R.id.ll_create_shop_zhizhao:// 证件
            // A fallback entity spares the null checks below; isCheck defaults to "0" when the
            // record has no status.
            MicroShopInfoEntity shopInfo = this.shopInfo == null ? new MicroShopInfoEntity() : this.shopInfo;
            intent = new Intent(this, UploadIdCardActivity.class);
            intent.putExtra("idCard1", shopInfo.getCard1() == null ? "" : shopInfo.getCard1());
            intent.putExtra("idCard2", shopInfo.getCard2() == null ? "" : shopInfo.getCard2());
            intent.putExtra("idCard3", shopInfo.getLogo() == null ? "" : shopInfo.getLogo());
            intent.putExtra("isCheck", shopInfo.getIs_check() == null ? "0" : shopInfo.getIs_check());
            startActivityForResult(intent, REQUEST_ID_CARD);
            break;
        case R.id.ll_shop_yezhu_youhui:// 业主优惠
            intent = new Intent(this, ShopServiceDescribeActivity.class);
            intent.putExtra("signature", "yezhuyouhui");
            intent.putExtra("data", ownerDiscount);
            startActivityForResult(intent, REQUEST_OWNER_DISCOUNT);
            break;
        case R.id.textView_titleBarRight:// 提交
            // A visible loading view means work is in progress, so the tap is ignored.
            if (loadingView.getVisibility() == View.GONE) {
                checkInput();
            }
            break;
        case R.id.ll_create_shop_type:// 店铺分类
            // return leaves onClick, which here has the same effect as break because nothing
            // follows the switch.
            if (serviceTypes == null) {
                ToastUtils.showToast(this, "暂无服务类别");
                return;
            }
            intent = new Intent(context, SearchTypeActivity.class);
            intent.putExtra("type", "shop");
            intent.putStringArrayListExtra("list", serviceTypes);
            startActivityForResult(intent, REQUEST_SERVICE_TYPE);
            break;
        case R.id.ll_shop_service_time:// 营业时间
            intent = new Intent(context, ShopServiceTimeActivity.class);
            intent.putExtra("serviceTime", serviceTimeView.getText().toString());
            startActivityForResult(intent, REQUEST_SERVICE_TIME);
            break;

        case R.id.iv_create_shop_map:// 地址
            intent = new Intent(this, MapActivity.class);
            intent.putExtra("type", "shop");
            startActivityForResult(intent, REQUEST_MAP);
            break;
        case R.id.imageButton_titleBarLeft:
            finish();
            break;
        default:
            break;
        }
    }

    /**
     * Labels for within 500, 1000, 2000 and 5000 metres plus a cancel entry; indexes 0 to 3 line
     * up with distanceValues, and index 4 (cancel) has no value.
     */
    String[] distanceOptions = new String[] { "500米以内", "1000米以内", "2000米以内", "5000米以内", "取消" };
    String[] distanceValues = new String[] { "500", "1000", "2000", "5000" };

    // 设置弹出框
    public class DistancePopupWindow extends PopupWindow {
        /**
         * Builds and shows itself at once: full-screen size, placed at the bottom of view's
         * window, with list rows built from distanceOptions under the key "type".
         */
        public DistancePopupWindow(Context context, View view) {
            super(view);
            View container = View.inflate(context, R.layout.item_mirco_shop_distance_select, null);
            container.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));
            ListView listView = (ListView) container.findViewById(R.id.popupwindow_listview);
            listView.startAnimation(AnimationUtils.loadAnimation(CreateShopActivity.this, R.anim.push_bottom_in_2));
            setWidth(LayoutParams.MATCH_PARENT);
            setHeight(LayoutParams.MATCH_PARENT);
            // Setting a background drawable together with setOutsideTouchable lets a touch outside
            // the content dismiss the popup; setFocusable lets it take key events such as back.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(container);
            showAtLocation(view, Gravity.BOTTOM, 0, 0);
            update();
            List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
            for (String type : distanceOptions) {
                Map<String, Object> item = new HashMap<String, Object>();
                item.put("type", type);
                data.add(item);
            }
            listView.setAdapter(new SimpleAdapter(CreateShopActivity.this, data, R.layout.main_find_create_shop_select_distance_item,
                    new String[] { "type" }, new int[] { R.id.popupwindow_listview_name }));
            // The item click listener is given both this popup and the activity.
            listView.setOnItemClickListener(new CategoryItemClickListener(this, CreateShopActivity.this));
        }
    }

    private void checkInput() {
        // Checks run in order and stop at the first failure, which only shows a toast. For
        // example, an empty name and an empty address report only the name.
        if (shopNameEdit.getText().toString() == null || shopNameEdit.getText().toString().equals("")) {
            ToastUtils.showToast(context, "请输入店铺名称");
        } else if (addressEdit.getText().toString() == null || addressEdit.getText().toString().equals("")) {
            ToastUtils.showToast(context, "请选择店铺地址");
        } else if (("".equals(idCard2Path) || "".equals(idCard1Path) || "".equals(logoPath))
                && (shopInfo == null || shopInfo.getCard1() == null || "".equals(shopInfo.getCard1()))) {
            // The ID check above fails when any of the three local Base64 strings is empty and the
            // record has no card1; a saved card1 on the record is enough to pass.
            ToastUtils.showToast(context, "请上传身份证");
        } else if (typeView.getText().toString() == null || typeView.getText().toString().equals("")) {
            ToastUtils.showToast(context, "请选择服务类别");
        } else if (contactEdit.getText().toString() == null || contactEdit.getText().toString().equals("")) {
            ToastUtils.showToast(context, "请输入联系人");
        } else if (contactEdit.getText().toString() == null || contactEdit.getText().toString().equals("")) {
            ToastUtils.showToast(context, "请输入联系人");
        } else if (cellPhoneEdit.getText().toString() == null || cellPhoneEdit.getText().toString().equals("")) {
            ToastUtils.showToast(context, "请输入联系电话");
        } else if ("0".equals(shopInfo.getLng()) || "0".equals(shopInfo.getLat())) {
            // Location counts as failed when either coordinate is the string "0".
            ToastUtils.showToast(context, "获取位置信息失败");
        } else {
            loadingDialog.show();
            // Submission continues on CreateShopThread, which is given this activity.
            new CreateShopThread(this).start();
        }
    }

    // 不让父控件拦截地址输入框的触摸事件
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.getParent().requestDisallowInterceptTouchEvent(true);
        // Returning false leaves the event to the EditText, so cursor placement and selection
        // still work.
        return false;
    }

    // 获取传输后结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked: any returned Intent is applied, and a null Intent changes
        // nothing.
        String info = "";
        if (data != null) {
            switch (requestCode) {
            case REQUEST_MAP:// 地址传输
                info = data.getStringExtra("map");
                addressEdit.setText(info == null ? "" : info);
                break;
            case REQUEST_SERVICE_TYPE:// 服务类别
                info = data.getStringExtra("data");
                typeView.setText(info == null ? "" : info);
                break;
            case REQUEST_SERVICE_TIME:// 服务时间传输
                String startTime = data.getStringExtra("startTime");
                String overTime = data.getStringExtra("overTime");
                // Joins the two extras with a dash, e.g. 08:00 and 21:30 give 08:00-21:30; a
                // missing extra shows as the text null.
                serviceTimeView.setText(startTime + "-" + overTime);
                break;
            case REQUEST_SERVICE_DESCRIBE:// 服务说明传输
                info = data.getStringExtra("body");
                introduce = info == null ? "" : info;
                break;
            case REQUEST_OWNER_DISCOUNT:// 业主优惠传输
                info = data.getStringExtra("body");
                ownerDiscount = info == null ? "" : info;
                break;
            case REQUEST_ID_CARD:// 身份证图片传输
                info = data.getStringExtra("idCard1");
                String idCard2 = data.getStringExtra("idCard2");
                String idCard3 = data.getStringExtra("idCard3");
                // Stores the picked file paths on the entity and converts each file to Base64 for
                // submitShop; idCard3 fills the logo field and logoPath.
                MicroShopInfoEntity shopInfo = this.shopInfo == null ? new MicroShopInfoEntity() : this.shopInfo;
                shopInfo.setCard1(info);
                shopInfo.setCard2(idCard2);
                shopInfo.setLogo(idCard3);
                idCard1Path = CommonUtils.fileToBase64(info);// 转变格式
                idCard2Path = CommonUtils.fileToBase64(idCard2);
                logoPath = CommonUtils.fileToBase64(idCard3);
                break;
            case REQUEST_LOGO:// logo
                info = data.getStringExtra("data");
                if (info != null) {
                    if (this.shopInfo == null)
                        this.shopInfo = new MicroShopInfoEntity();
                    this.shopInfo.setL_logo(info);
                    recycleBitmap(1);
                    idCardFrontBitmap = ImageLoader2.getInstance().loadBitmap(ImageDownloader.Scheme.FILE.wrap(info));
                    idCardFrontBitmap = BitmapUtils.compressBitmap(idCardFrontBitmap);
                    // largeLogoPath changes only when saving returned non-null; after a failed
                    // save it keeps its previous value, which may still be empty for checkInput.
                    if (FileDownloader.saveBitmap(idCardFrontBitmap, info) != null) {
                        largeLogoPath = CommonUtils.fileToBase64(info);
                    }
                }
                break;
            default:
                break;
            }
        }
    }

    /**
     * Frees the bitmap in slot 1 to 4 (same numbering as loadImage) and nulls the field so a
     * recycled bitmap is not used again; a null or already recycled bitmap is skipped.
     */
    void recycleBitmap(int id) {
        switch (id) {
        case 1:
            if (idCardFrontBitmap != null && !idCardFrontBitmap.isRecycled()) {
                idCardFrontBitmap.recycle();
                idCardFrontBitmap = null;
            }
            break;
        case 2:
            if (idCardBackBitmap != null && !idCardBackBitmap.isRecycled()) {
                idCardBackBitmap.recycle();
                idCardBackBitmap = null;
            }
            break;
        case 3:
            if (logoBitmap != null && !logoBitmap.isRecycled()) {
                logoBitmap.recycle();
                logoBitmap = null;
            }
            break;
        case 4:
            if (largeLogoBitmap != null && !largeLogoBitmap.isRecycled()) {
                largeLogoBitmap.recycle();
                largeLogoBitmap = null;
            }
            break;
        default:
            break;
        }
    }
}
