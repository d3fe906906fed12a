/*
 * First registration step: it collects an 11-digit phone number, checks it and passes it to
 * Reg2Activity together with the incoming "flag" extra. onCreate reads the flag, then looks up the
 * views, sets the title and wires listeners before any click can arrive. onClick then routes the
 * back, next and login taps. The phone validator is created on first use and reused after that.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.utils.ActivityStack;
import com.dratavex.utils.RegexValidator;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UserPreferences;

/**
 * 输入手机号码界面
 */
public class Reg1Activity extends Activity implements View.OnClickListener {

    private Button btnNext;
    private ImageButton btnBack;
    private TextView tvTitle;
    private EditText etPhone;

    private TextView tvLogin;

    /**
     * Stays null until the first validatePhone call creates it; later calls reuse the same
     * instance.
     */
    private RegexValidator phoneValidator;

    private UserPreferences userManager;

    // 标记：原样传给 Reg2Activity
    private String flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg1);
        userManager = UserPreferences.getInstance(this);

        try {
            // getStringExtra gives null when the extra is absent, so flag may stay null and is
            // then passed on to Reg2Activity as null.
            flag = getIntent().getStringExtra("flag");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Order matters: bindViews assigns the view fields that initContent and bindClickListeners
        // call methods on, so either of them would hit null fields if it ran first.
        bindViews();
        initContent();
        bindClickListeners();
        // Records an analytics event with label "0" each time this screen is created.
        UmengStatistics.recordEventWithLabel(this, "V45_login_reg", "0");

    }

    /**
     * 获取组件
     */
    public void bindViews() {
        btnNext = (Button) findViewById(R.id.btn_reg1_next);
        etPhone = (EditText) findViewById(R.id.ed_reg1_phone);
        btnBack = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
        tvTitle = (TextView) findViewById(R.id.textView_titleBarTitle);
        tvLogin = (TextView) findViewById(R.id.tv_reg1_log);
    }

    /**
     * 设置显示内容
     */
    public void initContent() {
        tvTitle.setText("注册");
        // The next button's listener is set here and the other two in bindClickListeners; all
        // three taps go to onClick.
        btnNext.setOnClickListener(this);
    }

    /**
     * 设置监听
     */
    public void bindClickListeners() {
        btnBack.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButton_titleBarLeft:
                this.finish();
                break;
            case R.id.btn_reg1_next:
                String phone = etPhone.getText().toString().trim();
                // Length is tested before the pattern. A 10-digit entry gets the generic toast and
                // never reaches validatePhone, while an 11-digit entry the validator rejects gets
                // phone_input_tip2.
                if (phone.length() != 11) {
                    ToastUtils.showToast(this, "请输入正确的手机号码");
                } else if (!validatePhone(phone)) {
                    ToastUtils.showToast(this, R.string.phone_input_tip2);
                } else {
                    Intent registerIntent=new Intent(this, Reg2Activity.class);
                    registerIntent.putExtra("phone", etPhone.getText().toString());
                    registerIntent.putExtra("flag", flag);
                    startActivity(registerIntent);
                    // Runs after the next step is started; this activity is handed to
                    // ActivityStack.removeActivity, and finish() is not called here.
                    ActivityStack.getInstance().removeActivity(this);
                }
                break;
            case R.id.tv_reg1_log:
                Intent loginIntent = new Intent(this, LoginActivity.class);
                startActivity(loginIntent);
                break;
            default:
                break;
        }
    }

    /**
     * When called from onClick, phone has already passed the 11-character length test.
     */
    public boolean validatePhone(String phone) {
        if (phoneValidator == null) {
            phoneValidator = new RegexValidator();
        }
        return phoneValidator.isPhoneNumber(phone);
    }
}
