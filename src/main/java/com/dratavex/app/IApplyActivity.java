/*
 * Lets the user sign up for the item whose id comes in the "id" extra. The name, phone, head count
 * and remark are checked in order, and the first failing check shows a toast and stops. A request
 * is posted only when the stored member id is non-zero, and ApplySubmitHandler receives the
 * result.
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
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.RegexValidator;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.RequestParams;

public class IApplyActivity extends Activity implements View.OnClickListener {

    LoadingDialog loadingDialog;
    private EditText phoneInput; // 手机输入框
    private EditText contactInput; // 姓名输入框
    private EditText quantityInput; // 报名人数输入框
    private EditText remarkInput; // 备注输入框

    /**
     * Filled from the "id" extra in onCreate and sent as qid.
     */
    private String questionId = "";

    private RegexValidator phoneValidator; // 手机号码验证器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iapply);
        initViews();

        Intent intent = getIntent();
        // Read after initViews; nothing in initViews depends on it.
        questionId = intent.getStringExtra("id");
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findView(int viewId) {
        return (V) findViewById(viewId);
    }

    public void initViews() {
        // 返回按钮
        ImageButton backButton = findView(R.id.imageButton_titleBarLeft);
        // 标题
        TextView titleView = findView(R.id.textView_titleBarTitle);
        titleView.setText(R.string.title_iapply);
        backButton.setOnClickListener(this);

        phoneInput = findView(R.id.editTextPhone);
        contactInput = findView(R.id.editTextContact);
        quantityInput = findView(R.id.editTextApply);
        remarkInput = findView(R.id.editTextRemark);

        // 提交按钮
        Button commitButton = findView(R.id.buttonCommit);
        commitButton.setOnClickListener(this);

        loadingDialog = new LoadingDialog(this);

    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();

        switch (resId) {
            case R.id.imageButton_titleBarLeft:
                finish();
                break;
            case R.id.buttonCommit:
                submitApply();
                break;
        }
    }

    private void submitApply() {
        // Checks run in this order: name, phone present, phone length, phone pattern, then head
        // count. Only the first failure is reported.
        String contact = contactInput.getText().toString().trim();
        if ("".equals(contact)) {
            ToastUtils.showToast(this, R.string.contact_input_tip);
            return;
        }

        String phone = phoneInput.getText().toString().trim();
        if ("".equals(phone)) {
            ToastUtils.showToast(this, R.string.phone_input_tip);
            return;
        }

        // Anything other than 11 characters is rejected before the regex runs, and it gets the
        // same message as a pattern failure.
        if (phone.length() != 11) {
            ToastUtils.showToast(this, R.string.phone_input_tip2);
            return;
        }

        if (!validatePhone(phone)) {
            ToastUtils.showToast(this, R.string.phone_input_tip2);
            return;
        }

        // The head count is only checked for emptiness here and is sent as typed.
        String quantity = quantityInput.getText().toString().trim();
        if ("".equals(quantity)) {
            ToastUtils.showToast(this, R.string.apply_input_tip);
            return;
        }
        // The remark is optional and may be sent empty.
        String remark = remarkInput.getText().toString().trim();

        UserPreferences userHelper = UserPreferences.getInstance(IApplyActivity.this);
        int mid = userHelper.getMid2();
        // A member id of 0 is treated as not logged in, and no request is sent.
        if (mid == 0) {
            ToastUtils.showToast(this, R.string.tip_not_login);
            return;
        }

        // 提交报名

        RequestParams params = HttpRequestHelper.getUserParams(this);
        params.put("mid", mid + "");
        params.put("qid", questionId + "");
        params.put("name", contact);
        params.put("phone", phone);
        params.put("num", quantity);
        params.put("remark", remark);
        HttpRequestHelper.postRequestWithParams(this, UrlData.BAOMING_ACTIVITY, params, new ApplySubmitHandler(this));
    }

    /**
     * 验证手机号码
     */
    public boolean validatePhone(String str) {
        // The validator is created on first use and reused afterwards.
        if (phoneValidator == null) {
            phoneValidator = new RegexValidator();
        }
        return phoneValidator.isPhoneNumber(str);
    }
}
