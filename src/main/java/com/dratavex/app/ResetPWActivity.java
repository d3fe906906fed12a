/*
 * Resets an account password with a code sent by SMS. sendAuthCode checks the network, a running
 * countdown and an empty phone, then requestAuthCode posts an encrypted request, and
 * CountdownHandler counts down from 100 once a second; no new code can be requested until it
 * reaches zero. resetPassword reads the phone, code and new password from their fields, checks
 * them in that order, then sends them through RequestManager; the reply arrives in mHandler, built
 * on ResetPWHandlerCallback, while a spinner dialog is shown. The phone, authCode and newPassword
 * fields are overwritten from the edit boxes on every click.
 */
package com.dratavex.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.dratavex.R;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CryptoUtils;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.LoggerFactory;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.RegexValidator;
import com.dratavex.utils.RequestManager;
import com.dratavex.utils.RsaUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.utils.UserPreferences;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

public class ResetPWActivity extends Activity implements View.OnClickListener, ViewSwitcher.ViewFactory {
	Logger2 logger = LoggerFactory.getDefaultLogger();
	Handler mHandler;
	// 手机号码
	private EditText phoneEdit;
	// 验证码
	private String authCode;
	// 验证码
	private EditText authCodeEdit;
	// 时间提示文本框
	private TextSwitcher timeSwitcher;
	private TextView timeView;
	// 重新发送验证码
	Button getAuthButton;
	boolean isVisible = true;
	private CountdownHandler countdownHandler;

	// 手机
	String phone;
	// 新密码
	private EditText newPasswordEdit;
	// 新密码
	String newPassword;

	UserPreferences userInfo;

	// 重置密码
	private Button resetButton;
	ProgressDialog progressDialog;
	boolean isLoading = false;
	private ImageButton backButton;
	private TextView titleView;
	private String intentPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.reset_pw);
		initViews();
		initData();
	}

	/**
	 * Set true when a code request goes out and set back to false by CountdownHandler once seconds
	 * reaches zero; while true, sendAuthCode refuses with a toast.
	 */
	public boolean authCodeSending;

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
		getAuthButton = (Button) findViewById(R.id.get_auth_btn);
		resetButton = (Button) findViewById(R.id.btn_reset_pw);
		phoneEdit = (EditText) findViewById(R.id.et_reset_pw_phone);
		authCodeEdit = (EditText) findViewById(R.id.et_reset_pw_auth);
		newPasswordEdit = (EditText) findViewById(R.id.et_reset_pw_newpw);
		timeSwitcher = (TextSwitcher) findViewById(R.id.time_ts);
		timeView = (TextView) findViewById(R.id.time_tv);
		titleView = (TextView) findViewById(R.id.textView_titleBarTitle);
		titleView.setText("重置密码");
		backButton.setOnClickListener(this);
		// The back button goes to the activity's own onClick; the get-code and reset buttons each
		// get their own ButtonClickListener, which holds no state.
		getAuthButton.setOnClickListener(new ButtonClickListener());
		resetButton.setOnClickListener(new ButtonClickListener());
	}

	private void initData() {
		userInfo = UserPreferences.getInstance(this);
		intentPhone = getIntent().getStringExtra("phone");
		phoneEdit.setText(intentPhone);
		Animation inAnimUp = AnimationUtils.loadAnimation(this,
				R.anim.push_up_in);
		Animation outAnimUp = AnimationUtils.loadAnimation(this,
				R.anim.push_up_out);

		// The factory must be in place before any setText, because TextSwitcher builds its two
		// child TextViews through makeView.
		timeSwitcher.setFactory(this);
		timeSwitcher.setInAnimation(inAnimUp);
		timeSwitcher.setOutAnimation(outAnimUp);
		countdownHandler = new CountdownHandler();
		// mHandler is created here, after initViews, and resetPassword hands it to RequestManager,
		// so a reset cannot be sent before onCreate has finished.
		mHandler = new Handler(new ResetPWHandlerCallback(this));

	}

	class ButtonClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.imageButton_titleBarLeft:
				finish();
				break;
			case R.id.get_auth_btn:
				sendAuthCode();
				break;
			case R.id.btn_reset_pw:
				resetPassword();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton_titleBarLeft:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取短信验证码
	 */
	public void sendAuthCode() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtils.showToast(this,"网络连接异常!", Toast.LENGTH_SHORT);
			return;
		}
		if (authCodeSending == true) {
			ToastUtils.showToast(this,"请在时间到了，再点击获取", Toast.LENGTH_SHORT);
			return;
		}
		phone = phoneEdit.getText().toString().trim();
		if (phone.equalsIgnoreCase("")) {
			ToastUtils.showToast(this,"手机号码不能为空", Toast.LENGTH_SHORT);
			return;

		}

		HttpRequestHelper.getLoginParams(userInfo);
		phone = phoneEdit.getText().toString().trim();
		requestAuthCode(phone);

		getAuthButton.setText("正在获取");
		timeView.setVisibility(View.VISIBLE);

		authCodeSending = true;
		// 开始倒计时
		countdownHandler.start(100);

	}

	private void requestAuthCode(String mobile) {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		// The JSON is built by string concatenation with the phone left unquoted. It is sent both
		// as plain "data" and, after CryptoUtils encryption, RSA encryption with the key from
		// resources and URI encoding, as "token".
		String data = "{\"mid\":" + userInfo.getMid2() + ",\"phone\":" + mobile + "}";
		String crypt = CryptoUtils.encrypt(data);
		String token = Uri.encode(RsaUtils.encryptWithPublicKey(getString(R.string.rsa_public_key), crypt));
		params.put("data", data);
		params.put("token", token);
		LogUtils.log("密码重置data", data);
		HttpRequestHelper.postRequestWithParams(this, UrlData.REG_GET_CODE_V5, params,
				new AuthCodeResponseHandler(this));
	}

	public void resetPassword() {
		RegexValidator regexValidator = new RegexValidator();
		Animation shakeAnim = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.shake);
		// The login parameter map is then extended with userid, phonecode and password before it
		// is sent.
		Map<String, String> params = HttpRequestHelper
				.getLoginParams(userInfo);

		phone = phoneEdit.getText().toString().trim();
		newPassword = newPasswordEdit.getText().toString().trim();
		authCode = authCodeEdit.getText().toString().trim();
		// Checks run in order: empty phone, phone format (shake and clear), empty code, empty
		// password, password format (shake and clear); the first failure shows a toast and stops.
		if ("".equals(phone)) {
			ToastUtils.showToast(this,"请输入手机号码");
			return;
		}
		if (!regexValidator.isPhoneNumber(phone)) {
			ToastUtils.showToast(this,"手机号码格式错误", Toast.LENGTH_SHORT);
			phoneEdit.startAnimation(shakeAnim);
			phoneEdit.setText("");
			return;
		}
		if (authCode.equalsIgnoreCase("")) {
			ToastUtils.showToast(this,"验证码不能为空", Toast.LENGTH_SHORT);
			return;
		}
		if ("".equals(newPassword)) {
			ToastUtils.showToast(this,"请输入新密码", Toast.LENGTH_SHORT);
			return;
		}
		if (!regexValidator.isValidAccount(newPassword)) {
			ToastUtils.showToast(this,"新密码格式错误", Toast.LENGTH_SHORT);
			newPasswordEdit.setAnimation(shakeAnim);
			newPasswordEdit.setText("");
			return;
		}
		// 网络连接
		params.put("userid", phone);
		params.put("phonecode", authCode);
		params.put("password", CryptoUtils.encrypt(newPassword));
		// The result is posted to mHandler, and so handled by ResetPWHandlerCallback; the dialog
		// is created and shown only after the request has been issued, and each call creates a new
		// dialog.
		RequestManager.getInstance().request(this, UrlData.ResetPassword,params, mHandler, 2, 1);
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("数据载入中，请稍候...");
		progressDialog.show();

	}

	/**
	 * md5加密
	 * 
	 * @param pw
	 *            明文密码
	 * @return 加密后密码
	 */
	private String md5(String pw) {
		// Hashes the UTF-8 bytes of pw and returns 32 uppercase hex characters, two per digest
		// byte. If MD5 is unavailable the process exits.
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("MD5");
			md.reset();
			md.update(pw.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			System.out.println("NoSuchAlgorithmException caught!");
			System.exit(-1);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		byte[] byteArray = md.digest();
		StringBuffer md5StrBuff = new StringBuffer();
		for (int i = 0; i < byteArray.length; i++) {
			// toHexString drops leading zeros, so a byte of 0x0A gives "a"; the check pads it to
			// "0a", which becomes "0A" after toUpperCase, keeping every byte at two characters.
			if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
				md5StrBuff.append("0").append(
						Integer.toHexString(0xFF & byteArray[i]));
			} else {
				md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
			}
		}
		return md5StrBuff.toString().toUpperCase();
	}

	/**
	 * 实现时间数字倒计时的自定义Handler类
	 */
	class CountdownHandler extends Handler {

		/**
		 * Seconds still to show; start sets it, each tick decrements it, and the tick that finds
		 * it at zero ends the countdown.
		 */
		public int seconds = 0;
		/**
		 * stop only clears this flag, so a tick already queued still runs and decrements once but
		 * does not schedule another.
		 */
		private boolean running = true;

		@Override
		public void handleMessage(Message msg) {
			if (seconds == 0) {
				authCodeSending = false;
				ToastUtils.showToast(ResetPWActivity.this,"如果您还没接到验证短信，请重新获取", Toast.LENGTH_LONG);
			} else {
				logger.info("altime=" + seconds);
				seconds--;
				// 设置显示时间
				timeSwitcher.setText(seconds + "");
				// 延迟一秒时间
				if (running) {
					scheduleTick(1000);
				}
			}
		}

		public void start(int seconds) {
			this.running = true;
			this.seconds = seconds;
			this.scheduleTick(1000L);
			timeSwitcher.setText(seconds + "");
		}

		// 停止
		public void stop() {
			this.running = false;
		}

		// 延迟指定时间后发送倒计时消息
		public void scheduleTick(long millis) {
			// Removing any pending what=0 message first keeps at most one tick queued, so calling
			// start during a countdown restarts it instead of running two ticks a second.
			removeMessages(0);
			sendMessageDelayed(obtainMessage(0), millis);
		}
	}

	@Override
	public View makeView() {
		// Called by the TextSwitcher for each of its two child views; both get the same size and
		// colour, so the animated swap looks uniform.
		TextView t = new TextView(this);
		t.setTextSize(13);
		t.setTextColor(Color.BLACK);
		return t;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		UmengStatistics.recordResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		UmengStatistics.recordPause(this);
	}

	@Override
	protected void onStop() {
		isVisible = false;
		super.onStop();
	}
}
