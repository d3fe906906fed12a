/*
 * Registration screen that takes a password pre-filled from the intent, a nickname, a greeting and
 * an optional referrer phone, and posts them with estate details to the registration endpoint.
 * onCreate reads regEid, password and phone from the intent, looks up the views, fills the
 * password, requests a suggested nickname and then attaches click listeners. The next button
 * validates the fields and calls doRegister, whose reply goes to OldRegisterHandler. doLogin and
 * syncClientId build the login and push-client requests.
 */
package com.dratavex.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.AppPreferences;
import com.dratavex.utils.CryptoUtils;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.LoggerFactory;
import com.dratavex.utils.RegexValidator;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.ActionSheetDialog;
import com.loopj.android.http.RequestParams;

import java.util.regex.Pattern;

public class Reg3OldActivity extends Activity implements OnClickListener
{
	EditText passwordEdit;
	EditText nameEdit;
	private EditText recommendPhoneEdit;// 推荐人手机号码

	private Button nextButton;
	private ImageButton backButton;
	private ImageView greetImage;
	private TextView changeNameText;
	private TextView titleText;
	TextView sexText;
	private PopupWindow popupWindow;
	/**
	 * Greeting label sent as "sex" by doRegister; starts as 先生, the first sheet option.
	 */
	protected String greeting = "先生";
	UserPreferences userSession;
	private String deviceId;
	private String regEid;
	/**
	 * Password from the intent; it is shown in the password field and can be edited before
	 * sending.
	 */
	private String password;
	private String osVersion;// 手机系统版本
	int sex = 0;
	AppPreferences appHelper;
	ProgressDialog progressDialog;
	Logger2 logger = LoggerFactory.getDefaultLogger();
	private RegexValidator inputValidator;
	/**
	 * Phone from the intent, sent as userid by both registration and login.
	 */
	private String phone;// 手机号码
	private ActionSheetDialog greetDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reg3_old);
		appHelper = AppPreferences.getInstance(this);
		try
		{
			regEid = getIntent().getStringExtra("regEid");
			password = getIntent().getStringExtra("password");
			phone = getIntent().getStringExtra("phone");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		inputValidator = new RegexValidator();
		// initViews must run before fillPassword and setListeners, because both use the views it
		// looks up. It also creates userSession, which doRegister and syncClientId read.
		initViews();
		fillPassword();
		requestNickname();
		setListeners();
	}

	/* 初始化控件 */
	public void initViews()
	{
		osVersion = android.os.Build.VERSION.RELEASE;
		deviceId = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);
		userSession = UserPreferences.getInstance(this);

		sexText = (TextView) findViewById(R.id.tv_reg3_sex);
		greetImage = (ImageView) findViewById(R.id.imageView_select_greet);
		passwordEdit = (EditText) findViewById(R.id.ed_reg3_password);
		nameEdit = (EditText) findViewById(R.id.ed_reg3_name);
		recommendPhoneEdit = (EditText) findViewById(R.id.editText_recommendPhone);

		backButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
		nextButton = (Button) findViewById(R.id.btn_reg3_next);
		changeNameText = (TextView) findViewById(R.id.tv_reg3_change_name);
		titleText = (TextView) findViewById(R.id.textView_titleBarTitle);
		titleText.setText("注册");

	}

	public void fillPassword()
	{
		// If the extra is missing, password is null and setText shows an empty field.
		passwordEdit.setText(password);
	}

	/* 控件事件 */
	public void setListeners()
	{
		changeNameText.setOnClickListener(this);
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		greetImage.setOnClickListener(this);
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.imageButton_titleBarLeft:
				finish();
				break;
			case R.id.tv_reg3_change_name:
				requestNickname();
				break;
			case R.id.imageView_select_greet:
				showGreetDialog();
				break;
			// Password is checked before nickname here. Each failed check shows a toast and stops,
			// so doRegister runs only when all checks pass.
			case R.id.btn_reg3_next:
				if (passwordEdit.getText().toString().equals(""))
				{// 请输入密码
					ToastUtils.showToast(this, "请输入密码");
					break;
				}

				// Accepted length is 6 to 15 characters inclusive.
				if (passwordEdit.getText().toString().length() < 6
						|| passwordEdit.getText().toString().length() > 15)
				{// 密码不正确
					ToastUtils.showToast(this, "请输入正确格式的密码");
					break;
				}

				if (nameEdit.getText().toString().equals(""))
				{
					ToastUtils.showToast(this, "请输入昵称");
					break;
				}
				// Length counts characters, so up to six are allowed.
				if (nameEdit.getText().length() > 6)
				{ // 昵称长度
					ToastUtils.showToast(this, "您输入的昵称过长");
					break;
				}
				// The referrer phone is optional and is validated only when it is non-blank after
				// trimming.
				if (!"".equals(recommendPhoneEdit.getText().toString().trim()))
				{
					if (!inputValidator.isPhoneNumber(recommendPhoneEdit
							.getText().toString()))
					{
						ToastUtils.showToast(this, "您输入的推荐人手机号不正确");
						break;
					}
				}
				doRegister();

				break;

			default:
				break;
		}
	}

	/**
	 * 验证手机格式
	 */
	public static boolean isValidPhone(String num)
	{
		// Same 11-character pattern as the other registration screen: 13x, 15x except 154, or 180
		// and 185 to 189, then eight digits.
		String str = "^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";
		boolean isSuccess = Pattern.compile(str).matcher(num).matches();
		return isSuccess;
	}

	/**
	 * 获取昵称
	 */
	public void requestNickname()
	{
		// Requests a suggested nickname for the current sex code; OldNickNameHandler receives it.
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("sex", "" + sex);
		Logger2.debugLog(params.toString());
		HttpRequestHelper.postJsonRequestWithParams(this,
				UrlData.REG_GET_NICKNAME, params, new OldNickNameHandler(this));
	}

	/**
	 * 注册
	 */
	public void doRegister()
	{
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("userid", phone);
		params.put("password",
				CryptoUtils.encrypt(passwordEdit.getText().toString()));
		params.put("pid", deviceId);
		params.put("sex", greeting);
		params.put("phonetype", "android");
		params.put("nickname", nameEdit.getText().toString());
		params.put("version", osVersion);
		params.put("recommend", recommendPhoneEdit.getText().toString());

		// Sends regEid when given; otherwise it describes the estate by name, city and
		// coordinates, preferring the stored registration estate when its name is non-empty.
		if (regEid != null)
		{
			params.put("eid", regEid);// 注册用到的小区Id
			params.put("nc_name", "");// 注册用到的中文小区名称
			params.put("nc_city", "");
			params.put("lng", "");// 经度
			params.put("lat", "");// 纬度
		}
		else
		{
			params.put("eid", "");// 注册用到的小区Id
			if (userSession.getRegEname() != null
					&& !userSession.getRegEname().equals(""))
			{
				params.put("nc_name", userSession.getRegEname());// 注册用到的中文小区名称
				params.put("nc_city", userSession.getRegCity());
				params.put("lng", userSession.getRegLng());// 经度
				params.put("lat", userSession.getRegLat());// 纬度
			}
			else
			{
				params.put("nc_name", userSession.getEstateName());// 注册用到的中文小区名称
				params.put("nc_city", userSession.getCity());
				params.put("lng", userSession.getEstateLongitude());// 经度
				params.put("lat", userSession.getEstateLatitude());// 纬度
			}
		}

		logger.info("regEid:" + regEid);
		logger.info("city:" + userSession.getRegCity());
		logger.info("regEname:" + userSession.getRegEname());
		logger.info("lng:" + userSession.getRegLng());
		logger.info("lat:" + userSession.getRegLat());

		// The registration reply is handled by OldRegisterHandler.
		HttpRequestHelper.postJsonRequestWithParams(this, UrlData.DO_REG,
				params, new OldRegisterHandler(this));

	}

	/**
	 * 登录
	 */
	public void doLogin()
	{
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("userid", phone);
		params.put("password",
				CryptoUtils.encrypt(passwordEdit.getText().toString())); // 需要经过加密
		params.put("pid", deviceId);
		params.put("phonetype", "android");
		params.put("version", osVersion);
		params.put("isRevBKPush", "1");
		HttpRequestHelper.postJsonRequestWithParams(this, UrlData.DO_LOG,
				params, new OldLoginHandler(this));

	}

	/*
	 * 同步推送信息token到服务器
	 */
	public void syncClientId(String clientId)
	{
		// No request is sent while the stored mid is 0.
		if (userSession.getMid2() == 0)
		{
			return;
		}
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("mid", "" + userSession.getMid2());
		params.put("userid", userSession.getUserId());
		params.put("clientid", clientId);
		HttpRequestHelper.postJsonRequestWithParams(this,
				UrlData.SYN_CLIENTID, params, new SyncClientIdHandler(this));
	}

	/**
	 * 选择称谓
	 */
	public void showGreetDialog()
	{
		// Created once and reused; RegGenderClickListener receives the choice.
		if (greetDialog == null)
		{
			greetDialog = new ActionSheetDialog(this);
		}
		greetDialog.setTitle("请选择称谓");
		greetDialog.addOptions("先生", "女士", "取消",
				new RegGenderClickListener(this));
		greetDialog.build().show();
	}

}
