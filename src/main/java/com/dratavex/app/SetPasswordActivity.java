/*
 * Lets the user set a login password after registration, or during set, change or recovery flows.
 * onCreate reads the user id, the current password and a flow flag from the intent, and initViews
 * shapes the title bar from that flag. Tapping finish checks the length of the new password and
 * posts it encrypted to the set-password endpoint, with SetPasswordHandler handling the reply. In
 * the registration flow a skip action instead logs in with the intent's password through
 * PasswordLoginHandler. goToHome opens the main frame on its home tab and closes this screen.
 */
package com.dratavex.app;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.AppPreferences;
import com.dratavex.utils.CryptoUtils;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.RequestParams;

/**
 * 设置密码
 */
public class SetPasswordActivity extends BaseActivity {

	LoadingDialog loadingDialog;
	
    private TextView titleText;
	private TextView rightText;
	private TextView descText;
	EditText passwordEdit;
	private CheckBox visibleCheckBox;
	private Button finishButton;
	
	/** 存储用户ID */
	String userId = "";
	/** 存储密码 */
	private String password="";
	/** 存储标记 */
	private String flag ="";
	
	UserPreferences userHelper;
	AppPreferences passwordHelper;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_login_password);
		loadingDialog = new LoadingDialog(this);
		// Each extra keeps its empty-string default when its key is absent.
		if(getIntent().hasExtra("userid")){
			userId = getIntent().getStringExtra("userid");
		}
		if(getIntent().hasExtra("password")){
			password = getIntent().getStringExtra("password");
		}
		if(getIntent().hasExtra("flag")){
			flag  = getIntent().getStringExtra("flag");
		}
		
		initViews();
	}
	
	public void initViews(){
		passwordHelper = AppPreferences.getInstance(this);
		userHelper = UserPreferences.getInstance(this);
		
		titleText = ((TextView) findView(R.id.textView_titleBarTitle));
		findView(R.id.imageButton_titleBarLeft).setOnClickListener(this);
		rightText = (TextView) findView(R.id.textView_titleBarRight);
		rightText.setText("跳过");
		rightText.setVisibility(View.VISIBLE);
		rightText.setOnClickListener(this);
		descText = (TextView)findView(R.id.textView_desc);
		// Only the "reg" flow keeps the skip action and description visible. "setPwd" and "modify"
		// hide them under their own titles, and any other flag, including the empty default, is
		// treated as password recovery.
		if(flag != null && flag.equals("reg")){
			titleText.setText("注册");
		}else if(flag != null && flag.equals("setPwd")){
			titleText.setText("设置密码");
			rightText.setVisibility(View.GONE);
			descText.setVisibility(View.GONE);
		}else if(flag != null && flag.equals("modify")){
			titleText.setText("修改密码");
			rightText.setVisibility(View.GONE);
			descText.setVisibility(View.GONE);
		}else{
			rightText.setVisibility(View.GONE);
			descText.setVisibility(View.GONE);
			titleText.setText("找回密码");
		}
		
		passwordEdit = (EditText)findView(R.id.editText_password);
		visibleCheckBox =(CheckBox)findView(R.id.checkBox_visible);
		visibleCheckBox.setOnClickListener(this);
		
		finishButton = (Button)findView(R.id.button_finish_register);
		finishButton.setOnClickListener(this);
	}
	
	private void validateAndSubmit(){
		// The trimmed length must be 6 to 20 inclusive; e.g. "  abc12 " trims to 5 characters and
		// only shows the toast.
		if(passwordEdit.getText().toString().trim().length()<6 ||
				passwordEdit.getText().toString().trim().length()>20){
			ToastUtils.showToast(this, "请输入6~20位密码");
		}else{
			submitNewPassword();
		}
	}
	protected void submitNewPassword() {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		// The intent's password is sent as it is; only the new password, taken from the trimmed
		// field text, is encrypted with CryptoUtils.
		params.put("userid", userId);
		params.put("password", password);
		params.put("newpassword", CryptoUtils.encrypt(passwordEdit.getText().toString().trim()));
		HttpRequestHelper.postJsonRequestWithParams(this, UrlData.URL_LOGIN_SET_PASSWORD, params,
				new SetPasswordHandler(this));
		}
	public void goToHome(){
		Intent intent = new Intent(this,FrameActivity.class);
		// CLEAR_TOP removes activities above an existing FrameActivity in the task, and the
		// "tab_home" extra selects the tab to show; finish then closes this screen as well.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("tag", "tab_home");
		startActivity(intent);
		finish();
	}
		
	/**
	 * 发送登录请求
	 */
	public void login(String phoneNumber,String password){
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("userid", phoneNumber);
		params.put("password", password);
		// The device is identified by its ANDROID_ID and the Android release string;
		// PasswordLoginHandler also receives the password directly.
		params.put("pid", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
		params.put("phonetype", "android");
		params.put("version", Build.VERSION.RELEASE);
		params.put("isRevBKPush", "1");
		HttpRequestHelper.postJsonRequestWithParams(this, UrlData.DO_LOG, params, new PasswordLoginHandler(this, password));
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton_titleBarLeft:
			finish();
			break;
		case R.id.button_finish_register:
			// The event is recorded before validation, so it is logged even when the length check
			// fails.
			UmengStatistics.recordEventWithLabel(this, "V50_Registered_OK", "0");
			validateAndSubmit();
			break;
		case R.id.checkBox_visible:
			/** 是否显示密码 */
			if (visibleCheckBox.isChecked()) {
				passwordEdit
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
			} else {
				passwordEdit
						.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
			}
			break;
		case R.id.textView_titleBarRight:
			/** 跳过 */
			UmengStatistics.recordEventWithLabel(this, "V50_Registered_OK", "0");
			// The stored password is cleared only after login has built its params, so the request
			// and PasswordLoginHandler already hold their own reference to the string.
			login(userId, password);
			userHelper.setPassword("");
			break;
		default:
			break;
		}
	}
}
