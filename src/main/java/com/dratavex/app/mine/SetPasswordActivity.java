/*
 * Changes the user's password. The hidden "done" text and the finish button both run
 * checkPasswordAndSubmit, which checks the old and new passwords locally in order, then the
 * network, and then posts the change with a SetPasswordHandler that is given the new digest. The
 * "change by code" link opens Reg2Activity for a result, and onActivityResult closes this screen
 * whenever any result comes back.
 */
package com.dratavex.app.mine;

import android.content.Intent;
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
import com.dratavex.app.Reg2Activity;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CryptoUtils;
import com.dratavex.utils.FieldValidator;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtil;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.RequestParams;

/**
 * 密码修改
 */
public class SetPasswordActivity extends BaseActivity implements View.OnClickListener {

	private Animation shakeAnimation;
	private CheckBox visibleCheckBox;//密码可见checkBox
	EditText newPasswordEdit;//新密码输入框
	UserPreferences userPrefs;
	LoadingDialog loadingDialog;
	private EditText oldPasswordEdit;//原密码输入框
	private FieldValidator passwordChecker;//	密码检验方法
	
	private final static int REQUEST_CODE = 819;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_password);
		// initViews uses none of the fields created after it, and clicks cannot reach
		// checkPasswordAndSubmit before onCreate has assigned them.
		initViews();
		
		loadingDialog = new LoadingDialog(this);
		userPrefs = UserPreferences.getInstance(this);
		//密码验证
		passwordChecker = new FieldValidator();
		shakeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
	}

	/**
	 * Casts to whatever type the caller assigns the result to. A mismatched type throws
	 * ClassCastException at the caller, not here.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <V extends View> V findView(int id) {
		return (V)findViewById(id);
	}
	
	/**
	 * 初始化title
	 */
	private void initViews() {
		
		TextView textView_titleBarTitle = (TextView) findView(R.id.textView_titleBarTitle);
		textView_titleBarTitle.setText(R.string.set_password);
		
		ImageButton imageButton_titleBarLeft = (ImageButton) findView(R.id.imageButton_titleBarLeft);
		imageButton_titleBarLeft.setOnClickListener(this);
		
		TextView textView_titleBarRight = (TextView) findView(R.id.textView_titleBarRight);
		textView_titleBarRight.setText(R.string.done);		
		// The button is hidden, but its listener stays attached to the submit path.
		textView_titleBarRight.setVisibility(View.GONE);//隐藏完成按钮
		textView_titleBarRight.setOnClickListener(this);
		newPasswordEdit = (EditText) findView(R.id.editText_newPassword);
		oldPasswordEdit = (EditText) findView(R.id.editText_oldPassword);
		findView(R.id.button_finish_modify).setOnClickListener(this);
		visibleCheckBox = (CheckBox) findView(R.id.checkBox_visible);
		visibleCheckBox.setOnClickListener(this);
		
		findView(R.id.textView_change_password_by_code).setOnClickListener(this);
		
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.imageButton_titleBarLeft:
				finish();
				break;
			case R.id.textView_titleBarRight:
			case R.id.button_finish_modify:
				checkPasswordAndSubmit();
				break;
			case R.id.textView_change_password_by_code: // 忘记密码
				// The "setPwd" flag is passed to Reg2Activity with request code 0, and any result
				// then closes this screen in onActivityResult.
				Intent intent = new Intent(this, Reg2Activity.class);
				intent.putExtra("flag", "setPwd");
				startActivityForResult(intent, 0);
				break;
			case R.id.checkBox_visible: // 切换新密码的显示方式
				if (visibleCheckBox.isChecked()) {
					newPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
				} else {
					newPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}
				break;
		}
	}
	
	private void checkPasswordAndSubmit() {
		/*
		 *	原密码是否符合规则
		 */
		String oldPassword = oldPasswordEdit.getText().toString().trim();//原密码在输入框中
		// The checks stop at the first failure: the invalid field is cleared and shaken, so the
		// new password is only checked once the old one passes.
		if (!passwordChecker.isValidAccount(oldPassword)) {
			ToastUtil.showToast(this, R.string.input_pw_old_warn);
			oldPasswordEdit.setText("");
			oldPasswordEdit.startAnimation(shakeAnimation);//震动动画
			return;
		}
		
		/*
		 * 新密码是否符合规则
		 */
		String newPassword = newPasswordEdit.getText().toString().trim();
		if (!passwordChecker.isValidAccount(newPassword)) {
			ToastUtil.showToast(this, R.string.input_pw_new_warn);
			newPasswordEdit.setText("");
			newPasswordEdit.startAnimation(shakeAnimation);
			return;
		}
		
		/*
		 *	原密码是否正确
		 */
		//输入的原密码加密后，不等于之前保存的密码
		if(!CryptoUtils.encrypt(oldPassword).equals(userPrefs.getPassword())) {
			// This is also reached when no password is stored, because equals(null) returns false.
			ToastUtil.showToast(this, R.string.input_pw_old_error);
			return;
		}
		
		// The network is checked only after the local checks, so validation messages still appear
		// while offline.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtil.showToast(this, R.string.network_is_disabled);
			return;
		}
		/*
		 * 设置参数-网络请求
		 * userid 
		 * password	原有密码
		 * newpassword
		 */
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("userid", userPrefs.getUserId());
		// The stored password is sent unchanged, while the new one is sent as its digest
		// (CryptoUtils.encrypt), which the handler stores on success.
		params.put("password", userPrefs.getPassword());
		// The digest is computed once, and the same string is sent to the server and handed to
		// SetPasswordHandler, so the value the handler stores matches the one that was sent.
		String newDigest = CryptoUtils.encrypt(newPassword);
		params.put("newpassword", newDigest);
		HttpRequestHelper.postRequestWithParams(this, UrlData.UPDATE_PASSWORD_URL,
				params, new SetPasswordHandler(this, newDigest));
	}
	
    /**
     * Only Reg2Activity is started for a result here.
     */
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode and resultCode are ignored, so a cancelled return also closes this screen.
		finish(); // 当用户从忘记密码处返回,退出此界面
	}

}
