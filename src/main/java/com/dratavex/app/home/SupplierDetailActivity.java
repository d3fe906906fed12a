/*
 * Shows one supplier's details. onCreate takes the supplier id, name, logo, description and prize
 * data from the Intent. initViews finds the views and wires the clicks, then loadSupplierDetail
 * posts supid and the user's mid to the supplier detail URL with SupplierDetailHandler as the
 * callback. dpToPx and setListViewHeight set the welfare list's height from its row count, and
 * showCallDialog offers to dial a number.
 */
package com.dratavex.app.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.home.adapter.AllWelfaresListAdapter;
import com.dratavex.app.home.entity.SupplierDetailEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.widget.dialog.MessageDialog;
import com.loopj.android.http.RequestParams;
import com.mato.sdk.proxy.Proxy;

import java.util.ArrayList;

// 供应商详情
public class SupplierDetailActivity extends BaseActivity implements View.OnClickListener{

    ImageView logoImage;
    TextView supplierNameView;
    TextView supplierIntroView;
    ListView allWelfaresList;

    private RelativeLayout phoneLayout;
    TextView phoneText;
    private RelativeLayout addressLayout;
    TextView addressText;
    TextView businessHoursText;
    WebView introWebView;

    /** 一些数据 */
    private String supplierId = "";

    /**
     * These fields start as "", but getStringExtra returns null for a missing extra, so after
     * onCreate any of them may be null.
     */
    String supplierName = "";

    String logoUrl = "";

    String supplierDesc = "";

    String welfare = "";

    String prizeUrl = "";

    String prince = "";

    /**
     * Starts empty and is not set in onCreate; a click on the phone row passes its current value
     * to showCallDialog.
     */
    String phone = "";

    private MessageDialog callDialog;

    /**
     *所有的福利
     */
    ArrayList<SupplierDetailEntity> welfareList=new ArrayList<SupplierDetailEntity>();

    AllWelfaresListAdapter adapter;

    LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplier_detail);
        loadingDialog = new LoadingDialog(this);
        Intent intent = getIntent();
        supplierId = intent.getStringExtra("supid");
        supplierName = intent.getStringExtra("supplier");
        logoUrl = intent.getStringExtra("supplierLogo");
        supplierDesc = intent.getStringExtra("supplierDesc");
        welfare = intent.getStringExtra("welfare");
        prizeUrl = intent.getStringExtra("prizeUrl");
        prince = intent.getStringExtra("prince");

        // 初始化界面控件
        initViews();
        // 请求供应商详情
        loadSupplierDetail();
    }

    /**
     * 初始化标题栏及界面控件
     */
    private void initViews() {
        TextView textViewLeft = (TextView) findView(R.id.textView_titleBarTitle);
        textViewLeft.setText(R.string.title_welfare_list);
        findView(R.id.imageButton_titleBarLeft).setOnClickListener(this);
        // 右按钮
        TextView textViewRight = (TextView) findView(R.id.textView_titleBarRight);
        textViewRight.setText(R.string.share);
        // The share text is hidden, so its toast in onClick can only appear if the view is made
        // visible.
        textViewRight.setVisibility(View.GONE);
        textViewRight.setOnClickListener(this);

        logoImage=(ImageView) findViewById(R.id.imageView_logo);
        supplierNameView=(TextView)findViewById(R.id.textView_supplier);
        supplierIntroView=(TextView)findViewById(R.id.textView_supplier_intro);
        allWelfaresList=(ListView)findViewById(R.id.listView_all_welfares);

        phoneLayout=(RelativeLayout)findViewById(R.id.relativeLayout_phone);
        phoneLayout.setOnClickListener(this);
        phoneText=(TextView)findViewById(R.id.textView_phone);
        addressLayout=(RelativeLayout)findViewById(R.id.relativeLayout_address);
        addressLayout.setOnClickListener(this);
        addressText=(TextView)findViewById(R.id.textView_address);
        businessHoursText=(TextView)findViewById(R.id.textView_business_hours);
        introWebView=(WebView)findViewById(R.id.textView_introduce);
        // 启用 Proxy 对 WebView 的支持
        Proxy.supportWebview(this);
        // Replaces the list made at field initialization with a new empty one each time initViews
        // runs.
        welfareList=new ArrayList<SupplierDetailEntity>();
    }

    /**
     * 请求供应商详情
     */
    private void loadSupplierDetail() {
        /** 发送请求 加载数据 */
        RequestParams params = HttpRequestHelper.getUserParams(this);
        // The "" concatenation turns a null supplierId into the text "null" instead of throwing.
        params.put("supid",""+supplierId);
        params.put("mid", "" + userInfo.getMid());

        HttpRequestHelper.postRequestWithParams(this, UrlData.URL_SUPPLIER_DETAIL, params, new SupplierDetailHandler(this));
    }

    public int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values. Example:
        // 80 dp at density 2.0 gives 160.5, which becomes 160, and 33 dp at density 1.5 gives 49.5
        // + 0.5, which becomes 50.
        return (int) (dp * scale + 0.5f);
    }

    // 动态设置listView的高度
    public void setListViewHeight(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // With no adapter the height is left unchanged.
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        // Every row counts as 80 dp plus one divider, whatever its content. Example: 3 rows at
        // density 3.0 with 2 px dividers give (240 + 2) × 3 = 726 px.
        for (int i = 0; i < listAdapter.getCount(); i++) {
            totalHeight += (dpToPx(getApplicationContext(), 80) + listView.getDividerHeight());
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        listView.setLayoutParams(params);
    }

    /**
     * 显示拨打电话对话框
     */
    private void showCallDialog(String phone) {
        // The dialog is built on the first call with that call's number and listener; later calls
        // show the same dialog, which keeps the first number.
        if (callDialog==null) {
            callDialog = new MessageDialog(this);
            callDialog.setCancelable(false);
            callDialog.setMessage(phone);
            callDialog.setButtons(R.string.cancel, R.string.call_phone, new DialPhoneClickListener(this,phone));
        }
        callDialog.create().show();
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回按钮
            case R.id.imageButton_titleBarLeft:
                finish();
                break;
            // 分享按钮
            case R.id.textView_titleBarRight:
                ToastUtils.showToast(this,"分享",Toast.LENGTH_LONG);
                break;
            case R.id.relativeLayout_phone:
                showCallDialog(phone);
                break;
        }
    }


}
