/*
 * Shows one repair entry handed over in the Intent extras. The "address" extra fills the name
 * field, "tel" fills the phone field, and "id" is kept alongside the phone number for the click
 * listeners. onCreate must bind the views before initData and initListeners use them. When the
 * caller adds a "wuyecomplainactivity" extra, the view-detail link is hidden.
 */
package com.dratavex.app.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.widget.dialog.MessageDialog;

/**
 * 描述：物业报修详情页面
 *
 */
public class WuyeRepairDetialActivity extends Activity {

    // 姓名
    private TextView nameView;
    // 电话号码
    private TextView phoneView;
    // 拨打电话
    private TextView callPhoneView;
    // 查看详情
    private TextView lookDetailView;
    // 电话号码
    String tel;
    /**
     * Filled from the "id" extra in initData, so it is null when the caller leaves that extra out.
     */
    String repairId;
    // 消息提示框
    MessageDialog dialog = null;
    // 标题
    private TextView titleView;
    // 回退按钮
    private ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unrepairs_detial);
        initViews();
        initData();
        initListeners();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        nameView = (TextView) findViewById(R.id.repair_detail_name);
        phoneView = (TextView) findViewById(R.id.repair_detail_phone);
        callPhoneView = (TextView) findViewById(R.id.repair_detail_call_phone);
        lookDetailView = (TextView) findViewById(R.id.repair_look_detial);
        titleView = (TextView) findViewById(R.id.textView_titleBarTitle);
        backButton = (ImageView) findViewById(R.id.imageButton_titleBarLeft);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        // The "address" extra is what the name field shows.
        String name = intent.getStringExtra("address");
        tel = intent.getStringExtra("tel");
        repairId = intent.getStringExtra("id");
        nameView.setText(name);
        phoneView.setText(tel);
        titleView.setText("物业报修");
        // Only the presence of this extra counts; its value is never read.
        if (getIntent().hasExtra("wuyecomplainactivity")) {
            lookDetailView.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化监听器
     */
    private void initListeners() {
        callPhoneView.setOnClickListener(new CallRepairClickListener(this));
        lookDetailView.setOnClickListener(new ViewRecordClickListener(this));
        backButton.setOnClickListener(new RepairBackClickListener(this));
    }

}
