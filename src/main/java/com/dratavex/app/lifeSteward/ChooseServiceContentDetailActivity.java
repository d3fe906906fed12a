/*
 * Detail screen for one service item where the user sets a quantity before booking. The item
 * arrives as the DATA_KEY parcelable extra. Its serve_name is loaded as HTML first, then replaced
 * by the msg of a "200" response from the detail endpoint. Quantity lives in count: zero shows the
 * add icon, while a positive count shows the +/- layout and a total of price * count. Booking
 * passes the item and quantity to the time-and-place screen for a result, and that result updates
 * count. Back returns count as "nums" if anything changed.
 */
package com.dratavex.app.lifeSteward;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.CommonWebViewActivity2;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.lifeSteward.entity.SelectServiceContentEntity;
import com.dratavex.app.lifeSteward.entity.ServiceContentEntity;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.entity.WebIntentEntity;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.widget.dialog.NumberPickerDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 服务内容详情
 */
public class ChooseServiceContentDetailActivity extends BaseActivity {

    private WebView webView;//详情

    private RelativeLayout editLayout;//加减布局
    private String serviceId;//服务商品id
    /**
     * 0 means not selected; every path that sets it to 0 also hides the edit layout and the total.
     */
    private int count;//加入购物车数量
    private TextView countText;
    private TextView totalText;
    private TextView priceText;
    /**
     * Total shown is price * count, e.g. 12.5 * 3 = 37.5, formatted by
     * CommonUtils.getMoneyFormat(true).
     */
    private Double price;//单价
    private String serveName;

    private ImageButton backButton;
    private LoadingDialog loadingDialog;
    private ServiceContentEntity serviceContent;
    private ValueCallback<Uri> fileCallback;
    /**
     * Set by every quantity change; onBackPressed attaches a result intent only when it is true.
     */
    private boolean changed;
    /**
     * onActivityResult compares against the literal 1, not this field, so the two must stay equal.
     */
    private final int requestCode = 1;//订单
    private ImageView addIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_life_service_detail);
        // If reading the extras throws, the fields keep their defaults (serviceId null, count 0).
        // initViews then takes the count-zero branch, and showDetailHtml loads nothing.
        try {
            loadIntentData();
        } catch (Exception e) {

        }
        // Views must exist before loadDetail, whose callback writes into webView.
        initViews();
        loadDetail();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (data != null) {
                // Only the first returned entry's num is used. For example, num 3 at price 12.5
                // shows "3" and a total of 37.5, while num 0 switches back to the add icon.
                ArrayList<SelectServiceContentEntity> selectDatas = data.getParcelableArrayListExtra("DATA_KEY");
                if(!selectDatas.isEmpty()) {
                    count = selectDatas.get(0).getNum();
                    serviceContent.setNum(count);
                    if (count == 0) {
                        editLayout.setVisibility(View.GONE);
                        addIcon.setVisibility(View.VISIBLE);
                        totalText.setVisibility(View.GONE);
                    } else {
                        countText.setText(count + "");
                        totalText.setText("￥" + CommonUtils.getMoneyFormat(true).format(price * count));
                        editLayout.setVisibility(View.VISIBLE);
                        addIcon.setVisibility(View.GONE);
                    }
                    // Marks the state changed so that backing out reports the quantity returned
                    // from the booking screen.
                    changed = true;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.imageButton_titleBarLeft://返回按钮
                onBackPressed();
                break;
            case R.id.ib_reduce:
                // Passes the current count; reduceCount decides whether to decrement or reset to
                // 0.
                reduceCount(1, count);
                changed = true;
                break;
            case R.id.ib_add:
                addCount(1, count);
                changed = true;
                break;
            case R.id.tv_count:
                showCountDialog(v);
                break;
            case R.id.bt_about_time:
                // Booking needs at least one unit; a count of 0 only shows a toast.
                if (count <= 0) {
                    ToastUtils.show(this, "请选择服务内容");
                    return;
                }
                intent = new Intent();

                // One-element lists carry the id and quantity, plus the name taken from the
                // launching intent's "name" extra rather than serveName.
                ArrayList<SelectServiceContentEntity> serviceDatas = new ArrayList<>();
                serviceDatas.add(new SelectServiceContentEntity(serviceId, count));

                ArrayList<String> selectDatas = new ArrayList<>();
                selectDatas.add(getIntent().getStringExtra("name"));

                intent.setClass(this, ChooseServiceTimeAndPlaceActivity.class);
                intent.putParcelableArrayListExtra("DATA_KEY", serviceDatas);
                intent.putStringArrayListExtra("data", selectDatas);
                // Sent as a double total, for example 20.0 * 2 = 40.0.
                intent.putExtra("money", price * count);
                intent.putExtra("mod_id", getIntent().getStringExtra("mod_id"));
                intent.putExtra("shop_id", getIntent().getStringExtra("shop_id"));
                intent.putExtra("start_time", getIntent().getStringExtra("start_time"));
                intent.putExtra("end_time", getIntent().getStringExtra("end_time"));
                intent.putExtra("start_time", getIntent().getStringExtra("start_time"));
                intent.putExtra("end_time", getIntent().getStringExtra("end_time"));
                // The entity's num is synced to count before it is copied into the "datas" list,
                // so the next screen sees the current quantity.
                serviceContent.setNum(count);
                ArrayList<ServiceContentEntity> serviceContentDatas = new ArrayList<>();
                serviceContentDatas.add(serviceContent);
                intent.putParcelableArrayListExtra("datas",serviceContentDatas);

                startActivityForResult(intent, requestCode);
                break;

            case R.id.iv_add:
                // First tap on the add icon starts at 1, so the total equals the unit price.
                editLayout.setVisibility(View.VISIBLE);
                totalText.setVisibility(View.VISIBLE);
                addIcon.setVisibility(View.GONE);
                countText.setText("1");
                totalText.setText("￥" + CommonUtils.getMoneyFormat(true).format(price));
                count = 1;
                changed = true;
                break;
        }
    }

    /**
     * 加载数据
     */
    private void loadIntentData() {
        // Without the extra, serviceContent stays null and the other fields keep their defaults.
        if (getIntent().hasExtra("DATA_KEY")) {
            serviceContent = getIntent().getParcelableExtra("DATA_KEY");
            serviceId = serviceContent.getId();
            count = serviceContent.getNum();
            price = serviceContent.getPrice();
            serveName = serviceContent.getServe_name();
        }
    }

    private void initViews() {
        editLayout = (RelativeLayout) findView(R.id.rl_edit_parent);//加减Parent
        findView(R.id.ib_reduce).setOnClickListener(this);//减
        findView(R.id.ib_add).setOnClickListener(this);//加
        countText = (TextView) findView(R.id.tv_count);//数量
        totalText = (TextView) findView(R.id.tv_total_money);//总价
        countText.setOnClickListener(this);
        addIcon = (ImageView) findView(R.id.iv_add);
        findView(R.id.bt_about_time).setOnClickListener(this);//去预约
        addIcon.setOnClickListener(this);
        backButton = (ImageButton) findView(R.id.imageButton_titleBarLeft);
        backButton.setOnClickListener(this);

        // 加载详情
        webView = (WebView) findViewById(R.id.webView_smart_watch);
        setupWebView(webView);
        // Shows serve_name as the initial HTML until the detail request answers; it is skipped
        // while serviceId is null.
        showDetailHtml(serveName);
        // Sets the starting visibility from the quantity passed in, matching the toggles in
        // addCount and reduceCount.
        if (count == 0) {
            editLayout.setVisibility(View.GONE);
            addIcon.setVisibility(View.VISIBLE);
            totalText.setVisibility(View.GONE);
        } else {
            countText.setText(count + "");
            totalText.setText("￥" + CommonUtils.getMoneyFormat(true).format(price * count));
            editLayout.setVisibility(View.VISIBLE);
            addIcon.setVisibility(View.GONE);
        }
    }


    private void setupWebView(WebView webView) {
        WebSettings s = webView.getSettings();
        // setWebViewClient and setWebChromeClient each replace the previous client, so the clients
        // set further down are the ones in effect.
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
        s.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // JavaScript is switched on again at each page start and finish, as well as once
                // before loading.
                view.getSettings().setJavaScriptEnabled(true);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                view.getSettings().setJavaScriptEnabled(true);
                super.onPageStarted(view, url, favicon);
            }

            /*
             * 链接在新的网页界面中打开
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation from the detail HTML opens in CommonWebViewActivity2, wrapped
                // in a WebIntentEntity. Returning true keeps this WebView on the detail page.
                Intent intent = new Intent(ChooseServiceContentDetailActivity.this, CommonWebViewActivity2.class);
                intent.putExtra("webIntentEntity", new WebIntentEntity(url));
                ChooseServiceContentDetailActivity.this.startActivity(intent);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }


            // Each overload only stores the callback it receives in fileCallback.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                fileCallback = uploadMsg;
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                fileCallback = uploadMsg;
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsgs) {
                fileCallback = uploadMsgs;
            }
        });


    }

    /**
     * 加载详情
     */
    private void loadDetail() {
        // Posts the item id. The response's msg is treated as HTML only when the status is "200".
        // Parse errors are swallowed, which leaves the serve_name content in place.
        HttpRequestHelper.postRequestWithParams(this, UrlData.URL_LIFE_GOOD_DETAIL,
                new RequestParams("id", serviceId),
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);

                        try {
                            MessageResponseEntity responseEntity = MessageResponseEntity.getInstance(content);
                            if (responseEntity.getStatus().equals("200")) {
                                showDetailHtml(responseEntity.getMsg());
                            }
                        } catch (Exception e) {

                        }
                    }
                }
        );

    }

    private void showDetailHtml(String detail) {

        // serviceId is null only when the extras did not load. SERVER_IMAGE_URL is the base URL,
        // so relative image paths in the HTML resolve against it.
        if (serviceId != null) {
            webView.loadDataWithBaseURL(UrlData.SERVER_IMAGE_URL, detail,
                    "text/html", "UTF-8", null);
        }
    }

    /**
     * 加
     *
     * @param unit     单位
     * @param curCount 当前数量
     */
    private void addCount(int unit, int curCount) {
        // Always shows the edit layout and total, since adding from 0 must leave the hidden state.
        // For example, 0 + 1 gives "1" and a total equal to the price.
        count = curCount + unit;
        countText.setText(count + "");
        editLayout.setVisibility(View.VISIBLE);
        addIcon.setVisibility(View.GONE);
        totalText.setText("￥" + CommonUtils.getMoneyFormat(true).format(price * count));
        totalText.setVisibility(View.VISIBLE);

    }

    /**
     * 减
     *
     * @param unit     单位
     * @param curCount 当前数量
     */
    private void reduceCount(int unit, int curCount) {
        // Above 1 it subtracts unit (2 becomes 1 and stays visible). At 1 or below, count becomes
        // 0 and the add icon returns, whatever unit is.
        if (curCount > 1) {
            count = curCount - unit;
            countText.setText(count + "");
            totalText.setText("￥" + CommonUtils.getMoneyFormat(true).format(price * count));
        } else {
            count = 0;
            editLayout.setVisibility(View.GONE);
            addIcon.setVisibility(View.VISIBLE);
            totalText.setVisibility(View.GONE);
        }
    }


    /**
     * 显示输入弹框
     */
    private void showCountDialog(View v) {
        NumberPickerDialog numberPickerDialog = new NumberPickerDialog(this);
        numberPickerDialog.setCount(String.valueOf(count));
        // The picked value replaces count directly and updates the total. Unlike addCount and
        // reduceCount, it does not change which layout is visible.
        numberPickerDialog.setOnCountSelectedListener(new NumberPickerDialog.OnCountSelectedListener() {
            @Override
            public void onCountSelected(int val) {
                countText.setText(val + "");
                totalText.setText("￥" + CommonUtils.getMoneyFormat(true).format(price * val));
                count = val;
                changed = true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A changed quantity comes back as "nums" under RESULT_CANCELED; without changes no result
        // intent is set before finishing.
        if (changed) {
            Intent intent = new Intent();
            intent.putExtra("nums", count);
            setResult(RESULT_CANCELED, intent);
        }
        finish();
    }
}
