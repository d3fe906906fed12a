/*
 * Registration screen that collects a nickname, greeting, password with confirmation and an
 * optional referrer phone. When the owner section is switched on, it also collects phone,
 * building, room and real name, then posts everything to the one-key registration endpoint. On
 * creation it requests the estate's building list and a suggested nickname. The building list
 * fills balconyNames and floorRoomList, which SelectDialog shows and which onOptionSelected maps
 * back by index into roomNames and the two text views. Each request goes through HttpRequestHelper
 * with a handler built on this activity.
 */
package com.dratavex.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.RegFloorRoomEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.AppPreferences;
import com.dratavex.utils.CryptoUtils;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.LoggerFactory;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.RegexValidator;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.ActionSheetDialog;
import com.dratavex.widget.dialog.ConfirmDialog;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.widget.dialog.MessageDialog;
import com.dratavex.widget.dialog.SelectDialog;
import com.dratavex.widget.dialog.SelectDialog.OnOptionSelectedListener;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Receives its own view clicks and SelectDialog choices; the choices come back to onOptionSelected
 * with the type that was passed to showSelectDialog.
 */
public class Reg3Activity extends Activity implements OnClickListener, OnOptionSelectedListener {
	EditText passwordEdit;
	EditText nameEdit;
	private EditText recommendPhoneEdit;
	private EditText phoneEdit;
	private EditText realNameEdit;
	private EditText rePasswordEdit;
	private Button nextButton;
	private ImageButton backButton;
	private ImageView greetImage;
	private ImageView floorImage;
	private ImageView roomImage;
	private ImageView authImage;
	private TextView changeNameText;
	private TextView titleText;
	TextView sexText;
	private TextView floorText;
	private TextView roomText;
	private LinearLayout authLayout;
	private LinearLayout authHideLayout;
	private PopupWindow popupWindow;
	/**
	 * Greeting label sent as the "sex" parameter by both registration requests; starts as 先生, the
	 * first option of the greeting sheet.
	 */
	protected String greeting = "先生";
	UserPreferences userSession;
	private String regEid;
	private String osVersion;
	/**
	 * Numeric code sent as "sex" with each nickname request; starts at 0.
	 */
	int sex = 0;
	AppPreferences appHelper;
	ProgressDialog progressDialog;
	Logger2 logger = LoggerFactory.getDefaultLogger();
	private RegexValidator inputValidator;
	/**
	 * Building entries from the server, index-aligned with balconyNames; in this class it is
	 * assigned only by fillBalconies, so it stays null if that is never called.
	 */
	List<RegFloorRoomEntity> floorRoomList;
	public static final int TYPE_FLOOR = 1;
	public static final int TYPE_ROOM = 2;
	/**
	 * True while the owner section is open; decides whether onClick also demands phone, building,
	 * room and real name.
	 */
	boolean isOwner = false;
	boolean isDirty = false;
	String phone;// 注册用户手机号码
	/**
	 * Building names shown in the picker; every path that fills it ends the list with the "other"
	 * entry, which onOptionSelected treats as manual input.
	 */
	List<String> balconyNames = new ArrayList<String>();
	/**
	 * Rooms of the chosen building plus a trailing "other" entry, rebuilt by onOptionSelected on
	 * each building choice.
	 */
	private List<String> roomNames = new ArrayList<String>();
	LoadingDialog loadingDialog;// 加载过渡
	private ConfirmDialog confirmDialog;
	private ActionSheetDialog greetDialog;

	MessageDialog promptDialog;
	private String deviceId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reg3);
		loadingDialog = new LoadingDialog(Reg3Activity.this);
		try {
			regEid = getIntent().getStringExtra("regEid");
			phone = getIntent().getStringExtra("phone");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// userSession must exist before loadFloorRooms runs, because that method reads the estate
		// id from it.
		userSession = UserPreferences.getInstance(this);
		appHelper = AppPreferences.getInstance(this);
		inputValidator = new RegexValidator();
		loadFloorRooms();

		// Views are looked up before setListeners attaches handlers to them, so this order must be
		// kept.
		initViews();
		onInitData();
		requestNickname();
		setListeners();
	}

	/**
	 * Without network it sends nothing and leaves only the "other" entry, so the building picker
	 * offers just manual input. Otherwise it posts the estate id and hands the response to
	 * FloorRoomHandler.
	 */
	private void loadFloorRooms() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtils.showToast(this, R.string.network_is_disabled);
			if (balconyNames == null) {
				balconyNames = new ArrayList<>();
			}
			balconyNames.add(getString(R.string.select_other));

			return;
		}
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("eid", "" + userSession.getEstateId());
		logger.info("Reg3---------params:" + params.toString());
		HttpRequestHelper.postJsonRequestWithParams(this, UrlData.REG_GET_FLOORROOM, params, new FloorRoomHandler(this));

	}

	/**
	 * Replaces both lists together so that index i in balconyNames names floorRoomList entry i,
	 * with one extra "other" entry at the end. Example: entries A and B give [A, B, other], and
	 * picking position 2 opens manual input. A null list leaves both fields unchanged.
	 */
	void fillBalconies(List<RegFloorRoomEntity> roomList) {
		if (roomList != null) {
			ArrayList<String> balconies = new ArrayList<String>();
			for (RegFloorRoomEntity entity : roomList) {
				balconies.add(entity.getBalcony());
			}
			balconies.add(getString(R.string.select_other));
			this.balconyNames = balconies;
			this.floorRoomList = roomList;
		}
	}

	/* 初始化控件 */
	public void initViews() {
		// The OS release and Android ID read here are sent later as version and pid by doRegister
		// and doLogin.
		osVersion = android.os.Build.VERSION.RELEASE;
		deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		sexText = (TextView) findViewById(R.id.tv_reg3_sex);
		greetImage = (ImageView) findViewById(R.id.imageView_select_greet);
		roomImage = (ImageView) findViewById(R.id.imageView_select_room);
		floorImage = (ImageView) findViewById(R.id.imageView_select_floor);
		authImage = (ImageView) findViewById(R.id.imageView_Authentication);

		authLayout = (LinearLayout) findViewById(R.id.ll_Authentication);
		authHideLayout = (LinearLayout) findViewById(R.id.ll_AuthenticationHideShow);
		// Owner fields start hidden; clicks on ll_Authentication toggle them.
		authHideLayout.setVisibility(View.GONE);

		passwordEdit = (EditText) findViewById(R.id.ed_reg3_password);
		rePasswordEdit = (EditText) findViewById(R.id.ed_add_userinfo_repassword);
		nameEdit = (EditText) findViewById(R.id.ed_reg3_name);
		recommendPhoneEdit = (EditText) findViewById(R.id.editText_recommendPhone);
		phoneEdit = (EditText) findViewById(R.id.editTextPhone);
		realNameEdit = (EditText) findViewById(R.id.editTextName);

		backButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
		nextButton = (Button) findViewById(R.id.btn_reg3_next);
		floorText = (TextView) findViewById(R.id.textView_floor);
		roomText = (TextView) findViewById(R.id.textView_room);
		changeNameText = (TextView) findViewById(R.id.tv_reg3_change_name);
		titleText = (TextView) findViewById(R.id.textView_titleBarTitle);
		titleText.setText("升级为正式用户");

	}

	public void onInitData() {
	}

	/* 控件事件 */
	public void setListeners() {
		changeNameText.setOnClickListener(this);
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		greetImage.setOnClickListener(this);
		floorImage.setOnClickListener(this);
		roomImage.setOnClickListener(this);
		authLayout.setOnClickListener(this);
	}

	/* 注册 */
	public void doRegister() {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("userid", phone);
		// The password goes through CryptoUtils.encrypt rather than being sent as typed.
		params.put("password", CryptoUtils.encrypt(passwordEdit.getText().toString()));
		params.put("pid", deviceId);
		params.put("sex", greeting);
		params.put("phonetype", "android");
		params.put("nickname", nameEdit.getText().toString());
		params.put("version", osVersion);
		params.put("recommend", recommendPhoneEdit.getText().toString());

		// Without regEid the estate is described by name, city and coordinates instead of an id.
		// It uses the stored registration estate if its name is non-empty, otherwise the current
		// estate.
		if (regEid != null) {
			params.put("eid", regEid);// 注册用到的小区Id
			params.put("nc_name", "");// 注册用到的中文小区名称
			params.put("nc_city", "");
			params.put("lng", "");// 经度
			params.put("lat", "");// 纬度
		} else {
			params.put("eid", "");// 注册用到的小区Id
			if (userSession.getRegEname() != null && !userSession.getRegEname().equals("")) {
				params.put("nc_name", userSession.getRegEname());// 注册用到的中文小区名称
				params.put("nc_city", userSession.getRegCity());
				params.put("lng", userSession.getRegLng());// 经度
				params.put("lat", userSession.getRegLat());// 纬度
			} else {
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

		HttpRequestHelper.postJsonRequestWithParams(this, UrlData.DO_REG, params, new RegisterStatusHandler(this));

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Toggles owner mode by swapping the icon and showing or hiding the extra fields; on
		// opening it pre-fills the phone passed in the intent.
		case R.id.ll_Authentication:
			if (!isOwner) {
				authImage.setBackgroundResource(R.drawable.reg_btn_yezhu1);
				authHideLayout.setVisibility(View.VISIBLE);
				isOwner = true;
				if (phone != null) {
					phoneEdit.setText(phone);
				}
			} else {
				isOwner = false;
				authImage.setBackgroundResource(R.drawable.reg_btn_yezhu2);
				authHideLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.imageView_select_floor:
			// The casts hold because balconyNames and roomNames are only ever assigned ArrayList
			// instances in this class.
			showSelectDialog((ArrayList<String>) balconyNames, Reg3Activity.TYPE_FLOOR);
			break;
		case R.id.imageView_select_room:
			// Rooms depend on the chosen building, so the room picker stays closed until floorText
			// has text.
			if (floorText.getText().toString().trim().equals("")) {
				ToastUtils.showToast(this, R.string.select_balcony_before);
				break;
			}
			showSelectDialog((ArrayList<String>) roomNames, Reg3Activity.TYPE_ROOM);
			break;
		case R.id.imageButton_titleBarLeft:
			finish();
			break;
		case R.id.tv_reg3_change_name:
			requestNickname();
			break;
		case R.id.imageView_select_greet:
			showGreetDialog();
			break;
		// Checks run in order and stop at the first failure with a toast; the one-key request is
		// sent only when all of them pass.
		case R.id.btn_reg3_next:
			if (nameEdit.getText().toString().equals("")) {
				ToastUtils.showToast(this, "请输入昵称");
				break;
			}

			// Length counts characters, so six Chinese characters pass and seven fail.
			if (nameEdit.getText().length() > 6) { // 昵称长度
				ToastUtils.showToast(this, "您输入的昵称过长");
				break;
			}

			if (passwordEdit.getText().toString().equals("")) {// 请输入密码
				ToastUtils.showToast(this, "请输入密码");
				break;
			}

			// Password must be 6 to 15 characters inclusive; 5 or 16 characters are rejected.
			if (passwordEdit.getText().toString().length() < 6 || passwordEdit.getText().toString().length() > 15) {// 密码不正确
				ToastUtils.showToast(this, "请输入正确格式的密码");
				break;
			}
			Editable edtable = rePasswordEdit.getText();
			if (edtable == null || "".equals(edtable.toString())) {// 请确认密码
				ToastUtils.showToast(this, "请确认密码");
				break;
			}

			if (!passwordEdit.getText().toString().equals(edtable.toString())) {// 两次密码不一致
				ToastUtils.showToast(this, "两次密码输入不一致");
				break;
			}

			// The referrer phone is optional and is validated only when it is non-blank after
			// trimming.
			if (!"".equals(recommendPhoneEdit.getText().toString().trim())) {
				if (!inputValidator.isPhoneNumber(recommendPhoneEdit.getText().toString())) {
					ToastUtils.showToast(this, "您输入的推荐人手机号不正确");
					break;
				}
			}
			// Owner mode adds more checks. The phone here only has to be non-empty and exactly 11
			// characters, with no digit pattern check, and building, room and real name must each
			// be non-blank.
			if (isOwner) {
				String phone = phoneEdit.getText().toString().trim();
				if ("".equals(phone)) {
					ToastUtils.showToast(this, R.string.phone_input_tip);

					break;
				}
				if (phone.length() != 11) {
					ToastUtils.showToast(this, R.string.phone_input_tip2);

					break;
				}

				String buld = floorText.getText().toString().trim();
				if ("".equals(buld)) {
					ToastUtils.showToast(this, R.string.floor_input_tip);

					break;
				}
				String room = roomText.getText().toString().trim();
				if ("".equals(room)) {
					ToastUtils.showToast(this, R.string.room_input_tip);

					break;
				}
				String name = realNameEdit.getText().toString().trim();
				if ("".equals(name)) {
					ToastUtils.showToast(this, R.string.name_input_tip);
					break;
				}
			}

			doOneKeyRegister();
			break;
		default:
			break;
		}
	}

	/**
	 * Opens a bottom-anchored picker sized from the screen metrics. The type given here returns in
	 * onOptionSelected to tell building choices from room choices. A null list is replaced by an
	 * empty one.
	 */
	private void showSelectDialog(ArrayList<String> dataList, int type) {
		if (dataList == null) {
			dataList = new ArrayList<String>();
		}
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		SelectDialog selectDialog = new SelectDialog(this, this, width, height, dataList, type);
		Window window = selectDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);// 底部显示
		window.setWindowAnimations(R.style.dialogstyle); // 设置dialog的进入/退出动画
		selectDialog.setCancelable(true);
		selectDialog.show();
	}

	/**
	 * 验证手机格式
	 */
	public static boolean isValidPhone(String num) {
		// Matches 11-character strings: 13 plus any digit, 15 plus a digit other than 4, or 180
		// and 185 to 189, each followed by eight digits. For example, 15012345678 matches and
		// 15412345678 does not.
		String str = "^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";
		boolean isSuccess = Pattern.compile(str).matcher(num).matches();
		return isSuccess;
	}

	/* 获取昵称 */
	public void requestNickname() {
		// Asks the server for a suggested nickname for the current sex code, with NickNameHandler
		// taking the reply; the change-name link calls this again, so each tap sends a new
		// request.
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("sex", "" + sex);
		Logger2.debugLog(params.toString());
		HttpRequestHelper.postJsonRequestWithParams(this, UrlData.REG_GET_NICKNAME, params, new NickNameHandler(this));
	}

	/* 一键注册 */
	private void doOneKeyRegister() {
		// Sends the account and owner fields in one request. Building and room are read from
		// floorText and roomText, which hold either a picked or a typed value and may be blank
		// when owner mode is off.
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("mid", "" + userSession.getMid2());
		logger.info("onekeylogin-------------uid:" + userSession.getMid2());
		params.put("eid", "" + userSession.getEstateId());
		params.put("userid", phone);
		params.put("nickname", nameEdit.getText().toString());
		params.put("sex", greeting);
		params.put("password", CryptoUtils.encrypt(passwordEdit.getText().toString()));
		params.put("recommend", recommendPhoneEdit.getText().toString());
		params.put("balcony", floorText.getText().toString());
		params.put("address", roomText.getText().toString());
		params.put("name", realNameEdit.getText().toString());
		HttpRequestHelper.postJsonRequestWithParams(this, UrlData.DO_REG_ONE_KEY, params, new RegisterResultHandler(this));
	}

	/* 登录 */
	public void doLogin() {
		// Logs in with the intent phone and the typed password, sending the same device id and OS
		// version as registration, with isRevBKPush set to 1.
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("userid", phone);
		params.put("password", CryptoUtils.encrypt(passwordEdit.getText().toString())); // 需要经过加密
		params.put("pid", deviceId);
		params.put("phonetype", "android");
		params.put("version", osVersion);
		params.put("isRevBKPush", "1");
		HttpRequestHelper.postJsonRequestWithParams(this, UrlData.DO_LOG, params, new RegisterSuccessHandler(this));

	}

	/* 同步推送信息token到服务器 */
	public void syncClientId(String clientId) {
		// Nothing is sent until a nonzero mid is stored in the session.
		if (userSession.getMid2() == 0) {
			return;
		}
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("mid", "" + userSession.getMid2());
		params.put("userid", userSession.getUserId());
		params.put("clientid", clientId);
		HttpRequestHelper.postJsonRequestWithParams(this, UrlData.SYN_CLIENTID, params, new SyncClientIdHandler(this));
	}

	/* 选择称谓 */
	public void showGreetDialog() {
		// The sheet is created once and then reused; GenderDialogListener receives the choice.
		if (greetDialog == null) {
			greetDialog = new ActionSheetDialog(this);
		}
		greetDialog.setTitle("请选择称谓");
		greetDialog.addOptions("先生", "女士", "取消", new GenderDialogListener(this));
		greetDialog.build().show();
	}

	/**
	 * One confirm dialog serves both building and room input; its listener is handed the TextView
	 * that should receive the typed value.
	 */
	private void showInputDialog(String title, final TextView textView) {
		if (confirmDialog == null) {
			confirmDialog = new ConfirmDialog(Reg3Activity.this);
		}
		confirmDialog.setMessage(title);
		confirmDialog.setButtons(R.string.cancel, R.string.sure, new InputDialogListener(this, textView));
		confirmDialog.build().show();
	}

	@Override
	public void onOptionSelected(int position, int type) {
		if (TYPE_FLOOR == type) {
			// Cleared first so rooms of a previously chosen building never carry over.
			roomNames.clear();
			if (position == balconyNames.size() - 1) {
				if (roomNames == null) {
					roomNames = new ArrayList<String>();
				}
				if (!roomNames.contains(getString(R.string.select_other))) {
					roomNames.add(getString(R.string.select_other));
				}
				showInputDialog(getString(R.string.please_input_balcony), floorText);
			} else {
				// Relies on the index alignment set up by fillBalconies; only positions before the
				// trailing "other" entry reach this line.
				List<RegFloorRoomEntity.Reg3Entity> list = floorRoomList.get(position).getAddress();
				for (RegFloorRoomEntity.Reg3Entity reg3Entity : list) {
					if (!reg3Entity.getAddress().toString().trim().equals("")) {
						roomNames.add(reg3Entity.getAddress());
					}
				}
				roomNames.add(getString(R.string.select_other));
				if (position < balconyNames.size()) {
					floorText.setText(balconyNames.get(position));
				}
			}
			// Choosing a new building invalidates any room already chosen.
			roomText.setText("");
		} else {
			// For rooms, the last entry is likewise the manual-input option; any other in-range
			// position copies its name.
			if (position == roomNames.size() - 1) {
				showInputDialog(getString(R.string.please_input_room), roomText);
			} else if (position < roomNames.size()) {
				roomText.setText(roomNames.get(position));

			}
		}

	}
}
