/*
 * Binds a new phone number to the account. The user enters a phone number, asks for an SMS or
 * voice code, then submits the code. Each of the three requests first runs checkPhone, which shows
 * a toast and returns false on an empty or invalid number. Each then posts the common user
 * parameters plus mid and the trimmed phone, and a submit also sends the code. An SMS request also
 * starts a 90-second CodeCountDownTimer, which makes the countdown link unclickable until it
 * finishes.
 */
package com.dratavex.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.FieldValidator;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.RequestParams;

public class BuildingPhoneActivity extends Activity implements View.OnClickListener {
	private TextView titleView;
	private ImageButton backButton;
	EditText phoneEdit;
	private EditText codeEdit;
	private Button nextButton;
	private TextView voiceCodeView; // 语音验证码
	private TextView countdownView; // 短信
	boolean pending = false;
	/**
	 * Only one timer is kept; startCountDown cancels any running one before replacing it.
	 */
	private CodeCountDownTimer countDownTimer; // 验证码倒时计时器
	LoadingDialog loadingDialog;
	UserPreferences userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_binding_phone);
		initViews();
		// setDefaultText and initListeners both rely on views that initViews has already found.
		setDefaultText();
		initListeners();
	}

	public void initViews() {
		userInfo = UserPreferences.getInstance(this);
		loadingDialog = new LoadingDialog(this);
		countdownView = (TextView) findViewById(R.id.tv_building_daojishi);
		phoneEdit = (EditText) findViewById(R.id.ed_building_phone);
		codeEdit = (EditText) findViewById(R.id.ed_building_code);
		voiceCodeView = (TextView) findViewById(R.id.tv_building_voice_code);
		titleView = (TextView) findViewById(R.id.textView_titleBarTitle);
		backButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
		nextButton = (Button) findViewById(R.id.btn_building_next);
	}

	public void setDefaultText() {
		countdownView.setText("点击获取");
		titleView.setText("绑定新号码");
	}

	public void initListeners() {
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		countdownView.setOnClickListener(this);
		voiceCodeView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton_titleBarLeft:
			finish();
			break;
		case R.id.tv_building_daojishi:
			requestCode();
			break;
		case R.id.tv_building_voice_code:
			requestVoiceCode();
			break;
		case R.id.btn_building_next:
			submitCode();
			break;
		default:
			break;
		}
	}

	public void submitCode() {
		// An empty code is rejected before the phone is checked. The code is sent untrimmed, while
		// the phone is trimmed.
		if (codeEdit.getText().toString().equals("") || codeEdit.getText().toString().length() == 0) {
			ToastUtils.showToast(BuildingPhoneActivity.this, "请输入验证码");
		} else {
			if (!checkPhone()) {
				return;
			}
			RequestParams params = HttpRequestHelper.getUserParams(BuildingPhoneActivity.this);
			params.put("mid", "" + userInfo.getMid2());
			params.put("phone", phoneEdit.getText().toString().trim());
			params.put("code", codeEdit.getText().toString());

			Logger2.debugLog(params.toString());

			HttpRequestHelper.postRequestWithParams(BuildingPhoneActivity.this, UrlData.BUILDING_CHECK_PHONE, params,
					new BuildingPhoneSubmitResponseHandler(this));
		}
	}

	/**
	 * 获取验证码
	 */
	public void requestCode() {
		if (checkPhone()) {
			// The countdown starts before the request is sent, so the link stays disabled for
			// 90000 ms whatever the server answers.
			startCountDown(90 * 1000);
			RequestParams params = HttpRequestHelper.getUserParams(BuildingPhoneActivity.this);
			params.put("mid", "" + userInfo.getMid2());
			params.put("phone", phoneEdit.getText().toString().trim());
			Logger2.debugLog(params.toString());

			HttpRequestHelper.postRequestWithParams(BuildingPhoneActivity.this, UrlData.REG_GET_CODE, params,
					new BuildingPhoneRequestHandler(this));
		}
	}

	private boolean checkPhone() {
		// 检查手机号
		boolean isOk = false;
		FieldValidator fieldValidator = new FieldValidator();
		if (phoneEdit.getText().toString().trim().trim().equals("")) {
			ToastUtils.showToast(this, "请输入手机号");
		} else if (!fieldValidator.isMobileNumber(phoneEdit.getText().toString().trim())) {
			ToastUtils.showToast(this, "手机号输入错误");
		} else {
			isOk = true;
		}
		return isOk;
	}

	/**
	 * 获取语音验证码
	 */
	public void requestVoiceCode() {
		if (checkPhone()) {
			// initViews already creates the dialog, so this only creates one if the field has been
			// cleared.
			if (loadingDialog == null) {
				loadingDialog = new LoadingDialog(this);
			}
			ToastUtils.showToast(this, "正在获取语音");
			checkPhone();
			RequestParams params = HttpRequestHelper.getUserParams(BuildingPhoneActivity.this);
			params.put("mid", "" + userInfo.getMid2());
			params.put("phone", phoneEdit.getText().toString().trim());

			Logger2.debugLog(params.toString());
			HttpRequestHelper.postRequestWithParams(BuildingPhoneActivity.this, UrlData.REG_GET_VOICE_CODE, params,
					new BuildingPhoneVoiceRequestHandler(this));
		}
	}

	/**
	 * 开始计时短信发送按钮不可用
	 */
	public void startCountDown(long time) {
		// Each call cancels the stored timer and replaces it with a new one.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		// Clicks on the countdown text are blocked until onFinish runs, which stops repeat SMS
		// requests while a code is pending.
		countdownView.setClickable(false);
		// Ticks every 1000 ms for the given duration.
		countDownTimer = new CodeCountDownTimer(time, 1000);
		countDownTimer.start();
	}

	/**
	 * 验证码倒计时
	 */
	class CodeCountDownTimer extends CountDownTimer {
		public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Makes the link clickable again and changes its text so the user can request another
			// code.
			countdownView.setClickable(true);
			countdownView.setText("重新获取");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			long time = millisUntilFinished / 1000;
			// Whole seconds from 0 to 9 get a leading zero: 8500 ms becomes 8 and shows "08", and
			// 45000 ms shows "45".
			if (time == 0 || time == 1 || time == 2 || time == 3 || time == 4 || time == 5 || time == 6 || time == 7
					|| time == 8 || time == 9) {
				countdownView.setText("0" + millisUntilFinished / 1000);
			} else {
				countdownView.setText("" + millisUntilFinished / 1000);
			}

		}
	}

}
