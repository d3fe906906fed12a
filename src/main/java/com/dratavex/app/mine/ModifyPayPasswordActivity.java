/*
 * Lets the user change the payment password by typing the old and the new one and submitting both.
 * A submit checks that each trimmed entry is exactly six characters, then, if the network is
 * available, posts the passwords as an encrypted JSON payload with an RSA-wrapped token and leaves
 * the response to ModifyPayPasswordHandler. A checkbox switches the new-password field between
 * masked and plain text, and a link opens SetPayPasswordActivity with flag "modifyPayPwd" as
 * another way to change it.
 */
package com.dratavex.app.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CryptoUtils;
import com.dratavex.utils.FieldValidator;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.RsaUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.RequestParams;

public class ModifyPayPasswordActivity extends BaseActivity {
	
	private EditText oldPasswordEdit;
	private EditText newPasswordEdit;
	private FieldValidator passwordChecker;
	private Animation shakeAnimation;
	private CheckBox visibleCheckBox;
	/**
	 * Separate preferences instance, read here only for the mid that goes into the JSON payload.
	 */
	private UserPreferences userInfo6;
	LoadingDialog loadingDialog;
	
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_modify_pay_password);
		initViews();
		loadingDialog = new LoadingDialog(this);
		userInfo6 = UserPreferences.getInstance(this);
		passwordChecker = new FieldValidator();
		shakeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public <V extends View> V findView(int id) {
		return (V)findViewById(id);
	}
	
	private void initViews() {
		TextView titleView = findView(R.id.textView_titleBarTitle);
		titleView.setText("修改支付密码");
		
		ImageButton leftButton = findView(R.id.imageButton_titleBarLeft);
		leftButton.setOnClickListener(this);
		
		TextView rightButton = findView(R.id.textView_titleBarRight);
		rightButton.setText(R.string.done);
		rightButton.setVisibility(View.GONE);
		rightButton.setOnClickListener(this);
		
		newPasswordEdit = findView(R.id.editText_newPassword);
		// The new password starts masked; the old-password field gets no transformation here.
		newPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		oldPasswordEdit = findView(R.id.editText_oldPassword);
		findView(R.id.button_finish_modify).setOnClickListener(this);
		
		visibleCheckBox = findView(R.id.checkBox_visible);
		visibleCheckBox.setOnClickListener(this);
		
		findView(R.id.textView_change_password_by_code).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_finish_modify:
		// The hidden title-bar action shares the submit path with the finish button.
		case R.id.textView_titleBarRight:
			String oldPassword = oldPasswordEdit.getText().toString().trim();
			String newPassword = newPasswordEdit.getText().toString().trim();
			// Only the trimmed lengths are checked, the old password first, so a short old
			// password is reported even when the new one is also wrong; for example "123456" and
			// "654321" pass on to submitModify.
			if (oldPassword.length() == 6) {
				if (newPassword.length() == 6) {
					submitModify();
				} else {
					ToastUtils.showToast(this,"请输入一个6位数字");
				}
			} else {
				ToastUtils.showToast(this,"请输入一个6位原支付密码");
			}
			break;
			
		case R.id.textView_change_password_by_code:
			Intent intent = new Intent(ModifyPayPasswordActivity.this, SetPayPasswordActivity.class);
			intent.putExtra("flag", "modifyPayPwd");
			startActivity(intent);
			break;
		case R.id.imageButton_titleBarLeft:
			finish();
			break;
		case R.id.checkBox_visible:
			// Checked means masked and unchecked shows the characters, since
			// HideReturnsTransformationMethod only hides carriage returns.
			if (visibleCheckBox.isChecked()) {
				newPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
			} else {
				newPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			}
			break;
		default:
			break;
		}
	}
	
	private String buildPayPasswordJson() {
		// Builds {"id":<mid>,"old_paypwd":"<cipher>","paypwd":"<cipher>"} by concatenation; each
		// password is trimmed and run through CryptoUtils.encrypt, and id is written unquoted.
		return "{\"id\":" + userInfo6.getMid2() + ",\"old_paypwd\":\"" + CryptoUtils.encrypt(oldPasswordEdit.getText().toString().trim())
				+ "\",\"paypwd\":\"" + CryptoUtils.encrypt(newPasswordEdit.getText().toString().trim()) + "\"}";
	}

	/**
	 * 提交支付密码修改
	 */
	private void submitModify() {
		// With no network only a toast is shown and nothing is sent.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtils.showToast(this, R.string.network_is_disabled);
		} else {
			RequestParams params = HttpRequestHelper.getUserParams(this);
			// The token is the whole JSON, encrypted, then encrypted with the RSA public key from
			// resources, then URI-encoded. The "data" parameter gets a fresh buildPayPasswordJson result
			// instead.
			String data = CryptoUtils.encrypt(buildPayPasswordJson());
			String rsaEncrypt = RsaUtils.encryptWithPublicKey(getString(R.string.rsa_public_key), data);
			String token = Uri.encode(rsaEncrypt);
			params.put("data", buildPayPasswordJson());
			params.put("token", token);
			HttpRequestHelper.postRequestWithParams(this, UrlData.URL_MODIFY_PAY_PWD, params, new ModifyPayPasswordHandler(this));
		}
	}
}
