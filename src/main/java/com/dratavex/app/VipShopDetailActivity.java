/*
 * Shows one shop's details from a MyVipEntity passed as the "data" extra: logo, opening hours,
 * average spending, address, phone, privilege, rating, a recommended or certified mark, and an
 * HTML introduction in a WebView. onCreate copies the entity fields, initViews finds the views and
 * attaches listeners, and bindData then fills them; this order lets bindData turn off clicks on
 * empty phone and privilege rows. The logo loads asynchronously and is shown with rounded corners.
 * Taps on the back button, the phone row, the privilege row and the enlarged card picture all go
 * through DetailClickListener.
 */
package com.dratavex.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratavex.R;
import com.dratavex.entity.MyVipEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.MessageDialog;
import com.mato.sdk.proxy.Proxy;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.HashMap;

/**
 * 商家详情界面
 */
public class VipShopDetailActivity extends Activity {

    ProgressBar loadingBar;
    private ImageView logoView;
    private TextView titleView;
    private TextView hoursView, expenseView, addressView, privilegeView,
            phoneView;
    private LinearLayout layoutPhone, layoutHours, layoutPrivilege;
    private RatingBar ratingBar;
    private WebView introWebView;
    /**
     * Copied from shop in onCreate, and initViews and bindData read these copies, while callPhone
     * reads shop.getPhone() again.
     */
    private String shopHours, avgExpense, address, phone, privilege, grade,
            recommendFlag;
    private MyVipEntity shop;
    private ImageButton backButton;
    private ImageView cardPictureView;//  特权点击显示图片
    /**
     * Shared loader singleton, used here only to load the logo.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    Handler handler;
    private RelativeLayout vipLayout;
    private TextView markText;// 显示推荐和认证
    private ImageView markImage;// 认证或推荐图标
    private UserPreferences session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vip_shop_detail_main);
        session = UserPreferences.getInstance(this);
        // The extra must be present, since every later step reads shop.
        shop = (MyVipEntity) getIntent().getSerializableExtra("data");
        shopHours = shop.getShophours();
        avgExpense = shop.getAvg_expense();
        address = shop.getAddress();
        phone = shop.getPhone();
        privilege = shop.getPrivilege();
        grade = shop.getGrade();
        recommendFlag = shop.getIshezuo();
        initViews();
        bindData();
    }

    private void initViews() {
    	markImage = (ImageView) findViewById(R.id.vip_detail_mark_image);
    	markText = (TextView) findViewById(R.id.vip_detail_mark_text);
        vipLayout = (RelativeLayout) findViewById(R.id.vip_rl);
        loadingBar = (ProgressBar) findViewById(R.id.vsd_load_pb);
        logoView = (ImageView) findViewById(R.id.vip_detail_logo);
        // 大图特权
        cardPictureView = (ImageView) findViewById(R.id.card_pictrue);
        cardPictureView.setOnClickListener(new DetailClickListener());

        hoursView = (TextView) findViewById(R.id.vip_detail_time);
        expenseView = (TextView) findViewById(R.id.vip_detail_consume);
        addressView = (TextView) findViewById(R.id.vip_detail_address);
        phoneView = (TextView) findViewById(R.id.vip_detail_phone);
        privilegeView = (TextView) findViewById(R.id.vip_detail_privilege);

        titleView = (TextView) findViewById(R.id.textView_titleBarTitle);
        layoutHours = (LinearLayout) findViewById(R.id.vip_detail_layout_1);
        layoutPhone = (LinearLayout) findViewById(R.id.vip_detail_layout_2);
        // setOnClickListener makes the row clickable; bindData later clears that for empty values,
        // so it has to run after this call.
        layoutPhone.setOnClickListener(new DetailClickListener());
        layoutPrivilege = (LinearLayout) findViewById(R.id.vip_detail_layout_3);
        layoutPrivilege.setOnClickListener(new DetailClickListener());
        
        //设置 推荐商家 认证商家
        if(recommendFlag.equals("1")){//推荐商家
        	// Only the exact text "1" takes this recommended branch; any other value, including
        	// empty, gives the certified mark.
        	markImage.setBackgroundResource(R.drawable.tuijian_img);
        	markText.setText("推荐商家");
        }else {//认证商家
        	markImage.setBackgroundResource(R.drawable.renzheng_img);
        	markText.setText("认证商家");
        }

        backButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
        backButton.setOnClickListener(new DetailClickListener());
        ratingBar = (RatingBar) findViewById(R.id.vip_detail_rating_bar);

        introWebView = (WebView) findViewById(R.id.vip_detail_webview);
        Proxy.supportWebview(this);
        configureWebView(introWebView);
    }

    @SuppressWarnings("deprecation")
    private void bindData() {
        loadingBar.setVisibility(View.VISIBLE);
        titleView.setText(shop.getName());
        // The logo URL is the image server prefix plus the shop's logo path; the listener puts in
        // either a placeholder or the rounded bitmap.
        imageLoader.loadImage(UrlData.SERVER_IMAGE_URL + shop.getM_logo(),
                new LogoLoadingListener(logoView));
        // Each text field treats null, the literal text "null" and the empty string alike as
        // missing, and shows a placeholder instead.
        if (shopHours == null || shopHours.equals("null")
                || shopHours.equals("")) {
            hoursView.setText("营业时间：暂无");
        } else {
            hoursView.setText("营业时间：" + shopHours);
        }
        if (avgExpense == null || avgExpense.equals("null")
                || avgExpense.equals("")) {
            expenseView.setText("人均消费：暂无");
        } else {
            expenseView.setText("人均消费：" + avgExpense);
        }
        // A missing grade shows 4.0 stars; otherwise the text is parsed as a float, so "3.5" gives
        // three and a half stars.
        if (grade == null || grade.equals("null") || grade.equals("")) {
            ratingBar.setRating(4.0f);
        } else {
            ratingBar.setRating(Float.parseFloat(grade));
        }
        if (address == null || address.equals("null") || address.equals("")) {
            addressView.setText("暂无");
        } else {
            addressView.setText(address);
        }
        if (phone == null || phone.equals("null") || phone.equals("")) {
            phoneView.setText("暂无");
            // Turning off clickability here stops a tap on the phone row from reaching callPhone
            // when there is no number.
            layoutPhone.setClickable(false);
        } else {
            phoneView.setText(phone);
        }
        if (privilege == null || privilege.equals("null")
                || privilege.equals("")) {
            privilegeView.setText("暂无");
            // In the same way, an empty privilege row never opens the card picture.
            layoutPrivilege.setClickable(false);
        } else {
            privilegeView.setText(privilege);
        }
        handler = new VipShopDetailHandler(this);
        // The image server address is the base URL, so relative links and images in the
        // introduction HTML resolve against it.
        introWebView.loadDataWithBaseURL(UrlData.SERVER_IMAGE_URL, shop.getIntroduce(), "text/html","utf-8",null);
        // Records a detail-view statistics event with an empty attribute map.
        UmengStatistics.recordEventWithMap(this, "vip_shop_detail",
                new HashMap<String, String>());
    }

    @SuppressWarnings("deprecation")
	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
    private void configureWebView(WebView webView) {
        // JavaScript and geolocation are turned on, file access is off, and network images are not
        // blocked, so remote pictures in the introduction load.
        WebSettings settings = webView.getSettings();
        // 设置WebView属性，能够执行Javascript脚本
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setBlockNetworkImage(false);
        settings.setGeolocationEnabled(true);
        webView.setHapticFeedbackEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setBackgroundColor(Color.parseColor("#ffeeeeee"));
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // 适配移动端屏幕
        /**
         * 单列显示 NARROW_COLUMNS:可能的话使所有列的宽度不超过屏幕宽度 NORMAL: normal显示不做任何渲染,这是默认值
         * SINGLE_COLUMN: 把所有内容放到WebView组件等宽的一列中
         */
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  
      
        // Page loading and browser events go to these two clients; the chrome client is also given
        // this WebView.
        webView.setWebViewClient(new VipShopDetailWebViewClient(this));
        webView.setWebChromeClient(new VipShopDetailChromeClient(this, webView));
    }

    /**
     * Loads the URL into the WebView passed in rather than introWebView, so the caller chooses the
     * target.
     */
    public void openUrl(WebView view, String url) {
        view.loadUrl(url);
    }

    private void callPhone() {
        // A null number shows a toast; otherwise the trimmed text decides between a dialog for a
        // single number and one built for a comma-separated list.
        if (shop.getPhone() == null) {
            Toast.makeText(this, "该商家没有号码", Toast.LENGTH_SHORT).show();
        } else {
            String phones = shop.getPhone().trim();
            //保护机制
            if(phones!=null&&phones.length()!=0){
            // With several numbers, the text is split on commas without trimming, so "111, 222"
            // gives "111" and " 222"; the array goes to the listener and is not set as the dialog
            // message.
            if (!phones.contains(",")) {
                // 只有一个号码
                MessageDialog dialog = new MessageDialog(this);
                dialog.setTitle("拨打电话");
                dialog.setMessage(phones);
                dialog.setButtons("拨打", "取消", new VipShopDetailCallListener(this, phones));
                dialog.create().show();
            } else {
                // 有多个号码，用dialog显示再选
                final String[] phone = phones.split(",");
                MessageDialog dialog = new MessageDialog(this);
                dialog.setTitle("拨打电话");
                dialog.setButtons("拨打", "取消", new VipShopDetailPhoneListener(this, phone));
                dialog.create().show();
            }

            }
            // The call statistic is recorded whenever the phone is not null, even when the trimmed
            // text is empty and no dialog appears.
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("shopname", shop.getName());
            UmengStatistics.recordEventWithMap(this, "vip_shop_detail_call", map);
        }
    }

    /**
     * Keeps only the ASCII digits 0-9 in order, so "(01) 23" becomes "0123".
     */
    protected String extractDigits(String str) {
        char[] ch = str.toCharArray();
        StringBuilder buff = new StringBuilder();
        for (int i = 0; i < ch.length; i++) {
            if ((ch[i] >= '0') && (ch[i] <= '9')) {
                buff.append(ch[i]);
            }
        }
        return buff.toString();
    }

    /**
     * 把图片变成圆角
     *
     * @param bitmap 需要修改的图片
     * @return 圆角图片
     */
    public static Bitmap roundCorners(Bitmap bitmap) {
        // A null bitmap in gives null out, which then goes straight to setImageBitmap.
        if (bitmap == null) {
            return null;
        }
        // The output is a new ARGB_8888 bitmap of the same size, so its corners can hold
        // transparency.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The radius is a tenth of the shorter side, using integer division: 200 by 150 gives 15,
        // and 95 by 200 gives 9.
        final RectF rectF = new RectF(rect);
        // 值越大角度越明显
        float roundPX = bitmap.getWidth() / 10 > bitmap.getHeight() / 10 ? bitmap
                .getHeight() / 10 : bitmap.getWidth() / 10;
        paint.setAntiAlias(true);
        // The canvas is cleared to transparent and an opaque rounded rectangle is drawn; SRC_IN
        // then draws the source only inside that shape, leaving the corners clear, so only the
        // alpha of the paint colour matters.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPX, roundPX, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * Puts default_icon_1 into the ImageView it was built with on start, failure and cancel, and
     * puts the rounded bitmap there on success.
     */
    class LogoLoadingListener extends SimpleImageLoadingListener {
        ImageView imageView;

        public LogoLoadingListener(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            imageView.setImageResource(R.drawable.default_icon_1);
            super.onLoadingStarted(imageUri, view);
        }

        @Override
        public void onLoadingFailed(String imageUri, View view,
                                    FailReason failReason) {
            imageView.setImageResource(R.drawable.default_icon_1);
            super.onLoadingFailed(imageUri, view, failReason);
        }

        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {

            imageView.setImageBitmap(roundCorners(loadedImage));
            super.onLoadingComplete(imageUri, view, loadedImage);
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            imageView.setImageResource(R.drawable.default_icon_1);
            super.onLoadingCancelled(imageUri, view);
        }

    }

    class DetailClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imageButton_titleBarLeft:
                    finish();
                    break;

                case R.id.vip_detail_layout_2:
                    callPhone();
                    break;
                case R.id.vip_detail_layout_3:
                    // The privilege row slides the full card picture in with push_up_in, gives it
                    // focus, and records a statistic tagged with the estate name.
                    Animation anim = AnimationUtils.loadAnimation(
                            VipShopDetailActivity.this, R.anim.push_up_in);
                    cardPictureView.setVisibility(View.VISIBLE);
                    cardPictureView.startAnimation(anim);
                    cardPictureView.requestFocus();
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("estate", session.getEstateName());
                    UmengStatistics.recordEventWithMap(VipShopDetailActivity.this,
                            "vip_shop_detail_privilege", map);
                    break;
                // 此ImageView用来显示大图
                case R.id.card_pictrue:
                    // Tapping the enlarged picture hides it again, with no animation.
                    cardPictureView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

        }
    }

}
