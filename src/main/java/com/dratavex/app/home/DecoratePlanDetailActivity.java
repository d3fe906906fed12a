/*
 * Shows one decoration plan: onCreate reads the "id" extra and an optional "title" extra, builds
 * the views, then posts the plan id to a DecoratePlanHandler. The consult button offers to dial
 * the telephone field, and shows a toast instead while that field is still empty.
 */
package com.dratavex.app.home;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.widget.dialog.MessageDialog;
import com.loopj.android.http.RequestParams;
import com.mato.sdk.proxy.Proxy;

/**
 * 装修方案
 */
public class DecoratePlanDetailActivity extends BaseActivity implements
        View.OnClickListener {

    private MessageDialog callDialog;
    TextView titleView;
    ImageView pictureView;
    WebView contentView;
    LoadingDialog loadingDialog;
    private Button consultButton;
    private String planId;
    /**
     * Stays empty when no "title" extra is passed, which makes the title bar show the generic
     * detail text.
     */
    private String planTitle = "";
    /**
     * Empty until assigned outside this class; the consult button depends on it.
     */
    String telephone = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decorateplandetail);
        loadingDialog = new LoadingDialog(this);
        planId = getIntent().getStringExtra("id");
        if (getIntent().hasExtra("title")) {
            planTitle = getIntent().getStringExtra("title");
        }
        initViews();
        loadPlanDetail();
    }

    private void initViews() {
        TextView topTextView = (TextView) findView(R.id.textView_titleBarTitle);
        if (planTitle.equals("")) {
            topTextView.setText("详情");
        } else {
            topTextView.setText(planTitle);
        }
        findView(R.id.imageButton_titleBarLeft).setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.textView_title);
        pictureView = (ImageView) findViewById(R.id.imageView_picture);
        // The picture view is forced visible regardless of its state in the layout.
        pictureView.setVisibility(View.VISIBLE);
        contentView = (WebView) findViewById(R.id.webView_content);
        Proxy.supportWebview(this);

        consultButton = (Button) findViewById(R.id.button_tel_consult);
        consultButton.setOnClickListener(this);

    }

    private void loadPlanDetail() {
        RequestParams params = HttpRequestHelper.getUserParams(this);
        // The id is concatenated onto "" so it is always sent as a string.
        params.put("id", "" + planId);
        HttpRequestHelper.postRequestWithParams(this,
                UrlData.URL_HOME_DECOLIST_DETAIL, params, new DecoratePlanHandler(this));
    }


    /**
     * The dialog is built once and then reused. Its message and dial listener keep the number from
     * the first call, and later calls only show it again.
     */
    private void showCallDialog(String phone) {
        if (callDialog == null) {
            callDialog = new MessageDialog(this);
            callDialog.setIcon(R.drawable.xiaolian);
            callDialog.setMessage(phone);
            callDialog.setButtons(R.string.cancel, R.string.call_phone,
                    new DialPhoneListener(this, phone));
        }
        callDialog.create().show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_tel_consult:
                // An empty number shows a toast instead of the dial dialog.
                if (!telephone.equals("")) {
                    showCallDialog(telephone);
                } else {
                    ToastUtils.showToast(DecoratePlanDetailActivity.this, "手机号码不存在", 0);
                }
                break;
            case R.id.imageButton_titleBarLeft:
                finish();
                break;
        }

    }
}
