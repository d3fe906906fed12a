/*
 * Verifies a phone number after a third-party sign-in and submits it, with a one-time code and
 * cached profile data, to bind the account and log in. onCreate binds the views, reads intent
 * extras and wires clicks and text watchers. onClick sends work to the SMS-code, voice-code or
 * login methods, and all of them go through sendRequest with a request code. RequestManager then
 * calls onRequestSucceeded or onRequestFailed, which branch on that code. isCountingDown is shared
 * by the code requests, ResendTimer and the text watcher, and controls the get-code button. A
 * successful login writes the response into userInfo and session, then opens FrameActivity.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.http.HttpRequest;
import com.dratavex.http.RequestCallback;
import com.dratavex.http.RequestManager;
import com.dratavex.entity.LogAreaEntity;
import com.dratavex.entity.LogEstateEntity;
import com.dratavex.entity.LogMemberEntity;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.entity.MsgEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.AppPreferences;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.CryptoUtils;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.PushTagManager;
import com.dratavex.utils.RegexValidator;
import com.dratavex.utils.RsaUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.MessageDialog;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ThirdPartyLoginCheckNewActivity extends BaseActivity implements
		TextWatcher, RequestCallback {
	@Bind(R.id.editText_phone)
	EditText editTextPhone;
	@Bind(R.id.editText_authcode)
	EditText editTextAuthcode;
	@Bind(R.id.textView_voice_code)
	TextView textViewVoiceCode;
	@Bind(R.id.button_login)
	Button buttonLogin;
	@Bind(R.id.textView_desc)
	TextView textViewDesc;
	@Bind(R.id.button_get_authcode)
	Button buttonGetAuthcode;

	private Activity activity;
	private AppPreferences session;
	private HttpRequest request;
	private RequestManager requestExecutor;
	/**
	 * Request codes stored on the shared HttpRequest so the callbacks can tell which response has
	 * arrived.
	 */
	private static final int REQUEST_LOGIN = 0x124;
	private static final int REQUEST_SMS_CODE = 0x125;
	private static final int REQUEST_VOICE_CODE = 0x126;
	private RegexValidator phoneValidator;
	/**
	 * True only when the "flag" extra equals "mine", ignoring case; otherwise it stays false.
	 */
	private boolean isMine;
	/**
	 * Set by startCountdown and cleared only in ResendTimer.onFinish. While it is true, both code
	 * requests do nothing and the text watcher leaves the get-code button alone.
	 */
	private boolean isCountingDown;
	/**
	 * Built on the first showMessageDialog call and reused on every later call.
	 */
	MessageDialog dialog;
	/**
	 * Replaced in initData by the "weiid" extra, which can be null; submitLogin sends "" in that
	 * case.
	 */
	private String weiId="";

	/**
	 * 微信第三方登录检测手机号码页面
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before ButterKnife.bind, because the binder looks up views in it.
		// initData runs before initViews.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_third_party_login_check);
		ButterKnife.bind(this);
		initData();
		initViews();
	}

	/**
	 * Back键推出
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back clears the cached identity fields before closing, the same as the title-bar left
		// button in onClick.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			clearLoginData();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The executor is created lazily, so it exists only if a request was sent.
		if (requestExecutor != null) {
			requestExecutor.cancel();
		}
	}

	private void initData() {
		activity = this;
		session = AppPreferences.getInstance(activity);
		userInfo.setFirstOpen(1);
		userInfo.setLastVersionFirstOpen(1);
		// A missing extra gives null, which the null check turns into isMine staying false.
		String mine = this.getIntent().getStringExtra("flag");
		if (mine != null && mine.equalsIgnoreCase("mine")) {
			isMine = true;
		}
		weiId=getIntent().getStringExtra("weiid");
	}

	private void initViews() {
		this.initLeftButton();
		this.showTitleRes(R.string.verify_the_moblie_phone_number);

		String prompt = this.getString(R.string.fast_fast_login_warm_prompt);
		String estateServiceClause = getString(R.string.estate_service_clause);
		// Wraps the clause in a font tag so Html.fromHtml colours just that part. Tapping the
		// whole description opens DealActivity.
		estateServiceClause = "<font color='#ff5a5f'>" + estateServiceClause
				+ "</font>";
		String desc = prompt + estateServiceClause;
		textViewDesc.setText(Html.fromHtml(desc));
		buttonGetAuthcode.setText(R.string.huoqu);
		// This activity is the click listener for all four views and the text watcher for both
		// inputs, so onClick and onTextChanged receive all of their events.
		buttonGetAuthcode.setOnClickListener(this);
		textViewVoiceCode.setOnClickListener(this);
		buttonLogin.setOnClickListener(this);
		textViewDesc.setOnClickListener(this);
		editTextPhone.addTextChangedListener(this);
		editTextAuthcode.addTextChangedListener(this);
	}

	/**
	 * 发送短信验证码
	 */
	public void requestSmsCode() {
		// Taps during a countdown are ignored without any message.
		if (!isCountingDown) {
			String phone = editTextPhone.getText().toString().trim();
			// The trimmed number must be exactly 11 characters before the regex check runs, so
			// each failure shows its own toast.
			if (phone.length() != 11) {
				ToastUtils.showToast(activity, R.string.hint_input_phone);
			}else if (!isValidPhone(phone)) {
				ToastUtils.showToast(this, R.string.phone_input_tip2);
			}else {
				RequestParams params = HttpRequestHelper.getUserParams(this);
				// The JSON is built by concatenation, with mid as an empty string and the phone
				// added without quotes; for an 11-digit phone P it reads {"mid":"","phone":P}.
				String dataString = "{\"mid\":" + "\"\"" + ",\"phone\":"
						+ editTextPhone.getText().toString().trim() + "}";
				// The payload goes through CryptoUtils.encrypt, then is encrypted with the RSA
				// public key string resource, then URI-encoded. The plain JSON is sent as "data"
				// and the result as "token".
				String encodeAes = CryptoUtils.encrypt(dataString);
				String token = RsaUtils.encryptWithPublicKey(
						getString(R.string.rsa_public_key), encodeAes);
				token = Uri.encode(token);
				params.put("data", dataString);
				params.put("token", token);
				LogUtils.debug("data", dataString);
				LogUtils.debug("token", token);

				sendRequest(UrlData.REG_GET_CODE_V5, params, REQUEST_SMS_CODE, true);
			}
		}
	}

	/**
	 * 语音验证码
	 */
	public void requestVoiceCode() {
		if (!isCountingDown) {
			String phone = editTextPhone.getText().toString().trim();
			if (phone.length() != 11) {
				ToastUtils.showToast(activity, R.string.hint_input_phone);
			} else if (!isValidPhone(phone)) {
				ToastUtils.showToast(this, R.string.phone_input_tip2);
			} else {
				RequestParams params = HttpRequestHelper.getUserParams(this);
				// Unlike the SMS path, the voice request sends mid and phone as plain parameters,
				// with no token.
				params.put("mid", userInfo.getMid2() + "");
				params.put("phone", phone);
				Logger2.debugLog(params.toString());
				sendRequest(UrlData.REG_GET_VOICE_CODE, params, REQUEST_VOICE_CODE, true);
			}
		}
	}

	/**
	 * 清除登录后的用户缓存信息
	 */
	private void clearLoginData() {
		// Resets the identity fields cached in userInfo, marks the estate as a partner estate
		// again and sets the login type back to WET_CHAT.
		userInfo.setSnsId("");
		userInfo.setWeiId("");
		userInfo.setMid(0);
		userInfo.setNickNameValue("");
		userInfo.setMComFaceValue("");
		userInfo.setSComFace("");
		userInfo.setSex("");
		userInfo.setDeviceId("");
		userInfo.setPhoneType("");
		userInfo.setVersion("");
		userInfo.setUserId("");
		userInfo.setEstateTel("");
		userInfo.setPassword("");
		userInfo.setIsShield("");
		userInfo.setTeamEstate(true);
		userInfo.setLoginType(UserPreferences.LoginType.WET_CHAT);
	}

	/**
	 * 启动定时器
	 * 
	 * @param time
	 */
	public void startCountdown(long time) {
		// The guard stops a second timer from starting. The button stays disabled until
		// ResendTimer.onFinish enables it again.
		if (!isCountingDown) {
			isCountingDown = true;
			new ResendTimer(time, 1000).start();
			buttonGetAuthcode.setEnabled(false);
		}
	}

	/**
	 * 请求方法
	 */
	public void sendRequest(String url, RequestParams params, int requestCode, boolean showProgress) {
		// A single HttpRequest is reused. Each call overwrites its URL, params, progress flag and
		// request code, so the callbacks read the code of the latest send.
		if (request == null) {
			request = new HttpRequest(url, params, showProgress);
		} else {
			request.setParams(params);
			request.setUrl(url);
			request.setShowProgress(showProgress);
		}
		request.setRequestCode(requestCode);
		if (requestExecutor == null) {
			requestExecutor = new RequestManager(activity, this);
		}
		requestExecutor.execute(request);
	}

	@Override
	public void onRequestFailed(HttpRequest request, String failMessage) {
		// A failed login request has no case here, so no message is shown for it.
		switch (request.getRequestCode()) {
		case REQUEST_SMS_CODE:
			ToastUtils.showToast(activity, R.string.note_send_error);
			break;
		case REQUEST_VOICE_CODE:
			ToastUtils.showToast(activity,
					R.string.hint_for_failue_please_try_again);
			break;
		}
	}

	@Override
	public void onRequestSucceeded(HttpRequest request, String responseString) {
		switch (request.getRequestCode()) {
		case REQUEST_LOGIN:
			handleLoginResponse(responseString);
			break;
		case REQUEST_SMS_CODE:
			handleGetCodeResponse(responseString);
			break;
		case REQUEST_VOICE_CODE:
			handleVoiceCodeResponse(responseString);
			break;
		}
	}

	private void handleGetCodeResponse(String responseString) {
		// A blank response is ignored with no feedback.
		if (!CommonUtils.isBlank(responseString)) {
			MessageResponseEntity response = MessageResponseEntity
					.getInstance(responseString);
			if (response == null) {
				ToastUtils.showToast(activity, R.string.note_send_error);
			} else {
				// Status "0" starts a 2 * 60000 = 120000 ms countdown, about 120 one-second ticks.
				// The server message is shown whatever the status is.
				if (response.getStatus().equals("0")) {// 短信发送成功
					startCountdown(2 * 60000);
				}
				ToastUtils.showToast(activity, response.getMsg());
			}
		}
	}

	private void handleVoiceCodeResponse(String responseString) {
		MessageResponseEntity response = MessageResponseEntity
				.getInstance(responseString);
		// Comparing from the literal side means a null status counts as failure instead of
		// throwing.
		if (response != null && "0".equals(response.getStatus())) {
			startCountdown(2 * 60000);
			ToastUtils.showToast(activity, response.getMsg(),
					Toast.LENGTH_LONG);
		} else {
			ToastUtils.showToast(activity,
					R.string.hint_for_failue_please_try_again);
		}
	}

	private void handleLoginResponse(String responseString) {
		// A blank body does nothing. An unparseable one shows a login-failed toast. Otherwise the
		// analytics event is recorded before the body is parsed again with Gson.
		if (!CommonUtils.isBlank(responseString)) {
			MessageResponseEntity response = MessageResponseEntity
					.getInstance(responseString);
			if (response == null) {
				ToastUtils.showToast(activity, "登录失败");
			} else {
				UmengStatistics.recordEventWithLabel(this, "V45_login_btn", "0");
				try {
					Gson gson = new Gson();
					JsonParser parser = new JsonParser();
					// The cast needs the body to be a JSON object at the top level.
					JsonObject object = (JsonObject) parser
							.parse(responseString);
					MsgEntity infoDatas = gson.fromJson(object,
							MsgEntity.class);
					// "0" and "201" both save the login data. "0" then goes to the home tab, and
					// "201" shows the exit dialog (action 0). "405" saves nothing and shows the
					// reset dialog (action 1). Any other status just shows the server message.
					if (infoDatas.getStatus().equals("0")
							|| infoDatas.getStatus().equals("201")) {
						saveLoginInfo(responseString, gson, object);
						if (infoDatas.getStatus().equals("0")) {
							// 首页
							navigateToHome();
							finish();
						} else if (infoDatas.getStatus().equals("201")) {
							showMessageDialog(0, infoDatas.getMsg());
						}
					} else if (infoDatas.getStatus().equals("405")) {
						showMessageDialog(1, infoDatas.getMsg());
					} else {
						Toast.makeText(activity, infoDatas.getMsg(),
								Toast.LENGTH_SHORT).show();
					}
					// Runs after every branch, including the ones that did not save data.
					PushTagManager.getInstance(activity)
							.updateUserAliasAndTags();
				} catch (JSONException e) {

				}
			}
		}
	}

	/**
	 * 登录成功后保存信息
	 */
	private void saveLoginInfo(String responseString, Gson gson,
			JsonObject object) throws JSONException {
		// The response is parsed a second time with org.json only for isNull checks, which are
		// true for a missing key or a JSON null. The mapping to entities uses the Gson tree that
		// was passed in.
		JSONObject datas = (JSONObject) new JSONTokener(responseString)
				.nextValue();
		// estate字段不为空，所在的小区为合作小区
		if (!(datas==null)&&!datas.isNull("estate")) {
			JsonObject estateObject = object.getAsJsonObject("estate");
			LogEstateEntity estate = gson.fromJson(estateObject,
					LogEstateEntity.class);
			Logger2.debugLog(estate.toString());
			
			userInfo.setOnSquare(estate.getOn_square());
			userInfo.setCompany(estate.getCompany());
			
			userInfo.setEstateId(Integer.parseInt(estate.getId()));
			defaultLogger.log("小区id：" + Integer.parseInt(estate.getId()));
			userInfo.setMComFace(estate.getM_comface());
			userInfo.setEsComFace(estate.getS_comface());
			userInfo.setRegCode(estate.getRegcode());

			userInfo.setEstateTel(estate.getTel());
			userInfo.setCity(estate.getCity());
			userInfo.setEstateName(estate.getName());

			userInfo.setEstateLongitude(estate.getLng());
			userInfo.setEstateLatitude(estate.getLat());
			userInfo.setTeamEstate(true);

			userInfo.setIsJzy(estate.getIs_jzy());
			userInfo.setOrgId(estate.getOrgID());

			defaultLogger.log("所在的小区是合作小区");
		}
		// ncestate字段不为空，所在的小区为非合作小区
		if (!datas.isNull("ncestate")) {
			JsonObject ncEstateObject = object.getAsJsonObject("ncestate");
			LogEstateEntity estate = gson.fromJson(ncEstateObject,
					LogEstateEntity.class);
			userInfo.setCity(estate.getCity());
			userInfo.setEstateId(Integer.parseInt(estate.getId()));
			userInfo.setEstateName(estate.getName());
			userInfo.setEstateLongitude(estate.getLng());
			userInfo.setEstateLatitude(estate.getLat());
			userInfo.setTeamEstate(false);

			Logger2.debugLog("所在的小区是非合作小区");
		}
		// Member data fills the user profile in userInfo and the uid, eid and hid in session.
		if (!datas.isNull("member")) {
			JsonObject memberJson = object.getAsJsonObject("member");
			LogMemberEntity memberInfo = gson.fromJson(memberJson,
					LogMemberEntity.class);
			Logger2.debugLog(memberInfo.toString());
			userInfo.setUserId(memberInfo.getUserid());
			userInfo.setPassword(memberInfo.getPassword());
			userInfo.setSnsId(memberInfo.getSnsid());
			Logger2.debugLog("邻里号：" + memberInfo.getSnsid());
			userInfo.setMid(Integer.parseInt(memberInfo.getId()));
			Logger2.debugLog("用户id：" + Integer.parseInt(memberInfo.getId()));
			userInfo.setNickNameValue(memberInfo.getNickname());
			userInfo.setSurName(memberInfo.getName());// 真实姓名
			userInfo.setMComFaceValue(memberInfo.getM_comface());
			userInfo.setSComFace(memberInfo.getS_comface());
			userInfo.setHomeAddress(memberInfo.getAddress());
			userInfo.setBalcony(memberInfo.getBalcony());
			userInfo.setCureId(memberInfo.getCureid());
			userInfo.setSex(memberInfo.getSex());

			userInfo.setIsShield(memberInfo.getIsshield());

			session.setUid(memberInfo.getUid());
			session.setEid(memberInfo.getEid());
			LogUtils.debug("-loging_eid-", memberInfo.getEid());
			session.setHid(memberInfo.getHid());
		}
		// getAsJsonArray gives null when "qu" is absent, so the loop is skipped. Names are joined
		// with a trailing comma, for example A and B give "A,B,".
		JsonArray area = object.getAsJsonArray("qu");
		StringBuilder sb = new StringBuilder();
		if (area != null && area.size() != 0) {
			for (int i = 0; i < area.size(); i++) {
				LogAreaEntity categoryEntity = gson.fromJson(area.get(i),
						LogAreaEntity.class);
				sb.append(categoryEntity.getName() + ",");
			}
		}
		Logger2.debugLog(sb.toString());
		// An empty builder stores "", the same value as when no areas are present.
		if (sb.toString() != null && !sb.toString().equals("")) {
			userInfo.setXiaoqu(sb.toString());
		} else {
			userInfo.setXiaoqu("");
		}
		// After a save the login type becomes LOCAL, replacing the WET_CHAT value that
		// clearLoginData sets.
		userInfo.setLoginType(UserPreferences.LoginType.LOCAL);
	}

	private void showMessageDialog(int action, String msg) {
		// Title, message and button are set only when the dialog is first built; later calls only
		// show it.
		if (dialog == null) {
			dialog = new MessageDialog(this);
			dialog.setTitle(R.string.title_tip);
			dialog.setMessage(msg);
			switch (action) {
			// Both actions make the dialog non-cancelable, so it closes only through its confirm
			// button. Action 0 uses the exit listener and action 1 the reset listener.
			case 0:
				dialog.setCancelable(false);
				dialog.setPositiveButton(R.string.sure, new ThirdPartyLoginCheckNewExitListener(this));
				break;
			case 1:
				dialog.setCancelable(false);
				dialog.setPositiveButton(R.string.sure, new ThirdPartyLoginCheckNewResetListener(this));
				break;
			default:
				break;
			}
		}
		dialog.create().show();
	}

	/**
	 * 跳转到首页
	 */
	public void navigateToHome() {
		// Flags the estate to refresh and opens FrameActivity on its home tab. CLEAR_TOP clears
		// activities above an existing FrameActivity instance.
		userInfo.setRefreshEstateAdd(true);
		Intent intent = new Intent(activity, FrameActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("tag", "tab_home");
		startActivity(intent);
		finish();
	}

	/**
	 * 微信登录提交
	 */
	private void submitLogin() {
		// Checks run in order: phone length, phone format, then a non-empty code. Any non-empty
		// code passes here, but the login button only enables for four characters.
		String phone = editTextPhone.getText().toString().trim();
		if (phone.length() != 11) {
			ToastUtils.showToast(activity, R.string.hint_input_phone);
		} else if (!isValidPhone(phone)) {
			ToastUtils.showToast(this, R.string.phone_input_tip2);
		} else {
			String code = editTextAuthcode.getText().toString().trim();
			if (code.equals("") || code.length() == 0) {
				ToastUtils.showToast(activity, R.string.hint_input_code);
			} else {
				RequestParams params = HttpRequestHelper
						.getBaseParams(ThirdPartyLoginCheckNewActivity.this);
				params.put("userid", editTextPhone.getText().toString().trim());
				params.put("phonecode",
						editTextAuthcode.getText().toString().trim());
				// The profile values come from userInfo, cached earlier in the sign-in flow. A
				// null nickname is sent as "", and an empty sex defaults to "男".
				params.put("weitype", userInfo.getWeiType());
				params.put("eid", userInfo.getEstateId() + "");

				params.put("nickname", userInfo.getNickName() == null ? ""
						: userInfo.getNickName());
				params.put("comface", userInfo.getComFace());
				params.put("m_comface", userInfo.getNmComFace());
				params.put("s_comface", userInfo.getNsComFace());
				params.put("sex",
						userInfo.getSex().equals("") ? "男" : userInfo.getSex());
				params.put("weiid", weiId == null ? "" : weiId);
				LogUtils.debug("QQ第三方登录绑定上传参数", params.toString());
				sendRequest(UrlData.URL_LOGIN_CHECK_USERID, params, REQUEST_LOGIN, true);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The title-bar left button clears the cached identity and closes, the same as the back
		// key.
		switch (v.getId()) {
		case R.id.imageButton_titleBarLeft:
			clearLoginData();
			finish();
			break;
		case R.id.button_get_authcode:
			requestSmsCode();
			break;
		case R.id.textView_desc:
			startActivity(new Intent(this, DealActivity.class));
			break;
		case R.id.textView_voice_code:
			requestVoiceCode();
			break;
		case R.id.button_login:
			submitLogin();
			break;
		default:
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Both fields are read again on every change, whichever one triggered it. For example, an
		// 11-character phone and a 4-character code enable login, and a 3-character code disables
		// it.
		String phone = editTextPhone.getText().toString().trim();
		String authCode = editTextAuthcode.getText().toString().trim();
		if (phone.length() == 11) {
			if (authCode.length() == 4) {
				buttonLogin.setEnabled(true);
			} else {
				buttonLogin.setEnabled(false);
			}
			// The get-code button is changed only when no countdown is running, so typing cannot
			// re-enable it in the middle of a countdown.
			if (!isCountingDown) {
				buttonGetAuthcode.setEnabled(true);
			}

		} else {
			if (!isCountingDown) {
				buttonGetAuthcode.setEnabled(false);
			}
			buttonLogin.setEnabled(false);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	/**
	 * 验证手机格式
	 */
	public boolean isValidPhone(String phoneNumber) {
		// The validator is created on first use and reused after that.
		if (phoneValidator == null) {
			phoneValidator = new RegexValidator();
		}
		boolean isValid = phoneValidator.isPhoneNumber(phoneNumber);
		return isValid;
	}

	/**
	 * 发送短信验证码后计时器
	 */
	class ResendTimer extends CountDownTimer {
		/**
		 * Takes the total time and the tick interval in milliseconds. startCountdown passes 120000
		 * and 1000.
		 */
		public ResendTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * 间隔回调
		 */
		@Override
		public void onTick(long millisUntilFinished) {
			// Whole seconds left, rounded down. Values up to 9 are zero-padded, for example 5400
			// ms gives 5 and the button shows "05".
			long time = millisUntilFinished / 1000;
			String resend = "";
			if (time <= 9) {
				resend = getString(R.string.resend, "0" + time);
			} else {
				resend = getString(R.string.resend, "" + time);
			}
			buttonGetAuthcode.setText(resend);
		}

		/**
		 * 计时完成后回调
		 */
		@Override
		public void onFinish() {
			// The only place the countdown flag is cleared. The button gets its retry label and is
			// enabled again, whatever the phone field currently holds.
			isCountingDown = false;
			buttonGetAuthcode.setText(R.string.anew_gain);
			buttonGetAuthcode.setEnabled(true);
		}
	}
}
