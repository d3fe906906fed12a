/*
 * Collects the details needed to complete a user's registration. It loads the estate's floors and
 * rooms from the server, lets the user pick a floor and then a room from bottom-anchored selection
 * dialogs, runs the verification-code countdown and shows or hides an authentication section.
 * onCreate must fetch userManager before loadFloorRooms, which reads the estate ID from it.
 * initViews must run before setTitles and initListeners, because both use the views it looks up.
 * Floor data is stored through applyFloorRooms, and onOptionSelected turns a chosen floor into the
 * room list.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.RegFloorRoomEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.RegexValidator;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.ConfirmDialog;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.widget.dialog.SelectDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/***
 * 注册页面
 */
public class CompleteUserInfoActivity extends Activity implements
		View.OnClickListener, SelectDialog.OnOptionSelectedListener {

	Context context = this;

	EditText nameEdit;
	EditText phoneEdit;
	EditText codeEdit;
	EditText passwordEdit;
	EditText rePasswordEdit;
	EditText recommendPhoneEdit;
	private TextView titleText;
	LoadingDialog loadingDialog;

	/**
	 * authenticationOpen records whether the detail section is showing. authenticationEnabled
	 * gates opening it, so while that flag is false a tap cannot open the section.
	 */
	boolean authenticationOpen = false;
	boolean authenticationEnabled = false;

	RegexValidator validator;
	/**
	 * Built during field initialisation with this activity as its argument, and attached to
	 * passwordEdit in initListeners.
	 */
	TextWatcher passwordWatcher = new MaxLengthTextWatcher(this);
	private CodeCountdownTimer codeTimer;

	TextView floorText;
	/**
	 * applyFloorRooms keeps floorRoomList and floorNames in the same order, so a position picked
	 * from floorNames is used directly as an index into floorRoomList.
	 */
	List<RegFloorRoomEntity> floorRoomList;
	List<String> floorNames = new ArrayList<String>();
	private List<String> roomNames = new ArrayList<String>();

	/**
	 * Passed to SelectDialog as its type and handed back in onOptionSelected, which uses it to
	 * tell a floor pick from a room pick.
	 */
	public static final int SELECT_FLOOR = 1;
	public static final int SELECT_ROOM = 2;

	private ImageView floorSelectImage;
	private ImageView roomSelectImage;
	TextView roomText;
	private ImageView authenticationIcon;
	
	Animation shakeAnimation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complete_user_info);
		userManager = UserPreferences.getInstance(this);

		loadingDialog = new LoadingDialog(this);
		loadFloorRooms();
		initViews();
		setTitles();
		initListeners();
	}

	private void loadFloorRooms() {

		// Without a network the request is skipped and floorNames gets a single select_other
		// entry. Picking it at position 0 equals size - 1 in onOptionSelected, which opens the
		// manual-input dialog.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtils.showToast(this, R.string.network_is_disabled);
			if (floorNames == null)
				floorNames = new ArrayList<String>();
			floorNames.add(getString(R.string.select_other));
			return;
		}
		RequestParams params = HttpRequestHelper.getUserParams(this);
		// The estate ID is sent as a string, added to the common user parameters built by
		// HttpRequestHelper.
		params.put("eid", "" + userManager.getEstateId());
		HttpRequestHelper.postRequestWithParams(this,
				UrlData.REG_GET_FLOORROOM, params,
				new CompleteUserInfoHandler(this));
	}

	// 初始时加载楼栋号和房间号
	void applyFloorRooms(List<RegFloorRoomEntity> data) {
		// A null list leaves both floorNames and floorRoomList untouched. Otherwise floorNames is
		// replaced by a new list of each entry's balcony value, in the same order as data.
		if (null != data) {
			ArrayList<String> names = new ArrayList<String>();
			for (RegFloorRoomEntity regFloorRoomEntity : data) {
				names.add(regFloorRoomEntity.getBalcony());
			}
			floorNames = names;
			floorRoomList = data;
		}
	}

	public void initViews() {
		shakeAnimation = AnimationUtils.loadAnimation(this,
				R.anim.shake);
		validator = new RegexValidator();

		countdownText = (TextView) findViewById(R.id.add_userinfo_daojishi);
		titleText = (TextView) findViewById(R.id.textView_titleBarTitle);
		backButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
		phoneEdit = (EditText) findViewById(R.id.editText_phone);
		codeEdit = (EditText) findViewById(R.id.ed_add_userinfo_code);
		passwordEdit = (EditText) findViewById(R.id.ed_add_userinfo_password);
		rePasswordEdit = (EditText) findViewById(R.id.ed_add_userinfo_repassword);
		recommendPhoneEdit = (EditText) findViewById(R.id.editText_recommendPhone);
		getCodeLayout = (LinearLayout) findViewById(R.id.ll_add_userinfo_getcode);
		voiceCodeText = (TextView) findViewById(R.id.tv_add_userinfo_getvoicecode);
		submitButton = (Button) findViewById(R.id.button_submit);
		nameEdit = (EditText) findViewById(R.id.editTextName);

		roomSelectImage = (ImageView) findViewById(R.id.imageView_select_room);
		floorSelectImage = (ImageView) findViewById(R.id.imageView_select_floor);
		roomSelectImage.setOnClickListener(this);
		floorSelectImage.setOnClickListener(this);
		floorText = (TextView) findViewById(R.id.textView_floor);
		roomText = (TextView) findViewById(R.id.textView_room);

		authenticationIcon = (ImageView) findViewById(R.id.imageView_Authentication);
		authenticationLayout = (LinearLayout) findViewById(R.id.ll_Authentication);
		authenticationLayout.setOnClickListener(this);
		authenticationDetailLayout = (LinearLayout) findViewById(R.id.ll_AuthenticationHideShow);
		authenticationDetailLayout.setVisibility(View.GONE);

	}

	public void setTitles() {
		titleText.setText("补全登录信息");
		countdownText.setText("获取验证码");
	}

	public void initListeners() {
		passwordEdit.addTextChangedListener(passwordWatcher);

		backButton.setOnClickListener(new CompleteUserInfoFinishClickListener(
				this));
		getCodeLayout
				.setOnClickListener(new VerificationCodeClickListener(this));
		voiceCodeText
				.setOnClickListener(new AddUserInfoVoiceCodeClickListener(this));
		submitButton.setOnClickListener(new CompleteInfoClickListener(this));
	}

	/**
	 * 开始倒计时
	 * 
	 * @param millisInFuture
	 *            总时长
	 */
	public void startCountdown(long millisInFuture) {
		// The timer ticks once per second. Each tick rewrites countdownText through onTick, and
		// onFinish sets the retry text.
		codeTimer = new CodeCountdownTimer(millisInFuture, 1000);
		codeTimer.start();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_Authentication:
			// Tapping the header toggles the section. When it is closed it opens only if
			// authenticationEnabled is true, swapping the icon; when it is open it always closes
			// and restores the other icon.
			if (!authenticationOpen) {
				if (authenticationEnabled) {
					authenticationIcon
							.setBackgroundResource(R.drawable.reg_btn_yezhu1);
					authenticationDetailLayout.setVisibility(View.VISIBLE);
					authenticationOpen = true;
				}
			} else {
				authenticationOpen = false;
				authenticationIcon
						.setBackgroundResource(R.drawable.reg_btn_yezhu2);
				authenticationDetailLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.imageView_select_floor:// 弹出对话框选择楼栋号
			showSelectDialog((ArrayList<String>) floorNames, SELECT_FLOOR);
			break;
		case R.id.imageView_select_room:
			// The room list is built from the chosen floor, so a room pick is refused with a toast
			// until floorText holds a floor.
			if (floorText.getText().toString().trim().equals("")) {
				ToastUtils.showToast(CompleteUserInfoActivity.this,
						R.string.select_balcony_before);
			} else {
				showSelectDialog((ArrayList<String>) roomNames, SELECT_ROOM);
			}
			break;
		}
	}

	private void showSelectDialog(ArrayList<String> strings, int type) {
		// A null list is replaced with an empty one so the dialog can still open. The screen size
		// is passed to SelectDialog, and the window is anchored at the bottom with the dialogstyle
		// animation.
		if (null == strings) {
			strings = new ArrayList<String>();
		}
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int mScreenWidth = dm.widthPixels;
		int mScreenHeight = dm.heightPixels;
		SelectDialog selectDialog = new SelectDialog(this, this, mScreenWidth,
				mScreenHeight, strings, type);

		Window window = selectDialog.getWindow();
		// 设置显示动画
		window.setWindowAnimations(R.style.dialogstyle);
		// 设置显示位置
		window.setGravity(Gravity.BOTTOM);
		selectDialog.setCancelable(true);
		selectDialog.show();

	}

	@Override
	public void onOptionSelected(int position, int type) {
		if (SELECT_FLOOR == type) {// 楼栋

			// The room list is rebuilt on every floor pick, so rooms from a previously chosen
			// floor never carry over.
			roomNames.clear();
			// The last position of floorNames is treated as manual entry: a ConfirmDialog opens
			// with floorText as its target, and no room list is built.
			if (position == floorNames.size() - 1) {
				if (null == roomNames) {
					roomNames = new ArrayList<String>();
				}
				showConfirmDialog(getString(R.string.please_input_balcony),
						floorText);
			}

			else {
				// Example: addresses "101", " " and "102" give roomNames of "101", "102" and the
				// select_other text. The blank address is skipped, and the appended entry at
				// position 2 becomes the manual-entry choice.
				for (RegFloorRoomEntity.Reg3Entity floorRoom : floorRoomList.get(position)
						.getAddress()) {
					if (!floorRoom.getAddress().toString().trim().equals("")) {
						roomNames.add(floorRoom.getAddress());
					}
				}
				roomNames.add(getString(R.string.select_other));
				floorText.setText(floorNames.get(position));
			}
			// Any floor pick clears the room, since an earlier room may not belong to the new
			// floor.
			roomText.setText("");

		} else {// 房号
			// This mirrors the floor case: the final room entry, which is the select_other text
			// appended when a listed floor was chosen, opens the input dialog for roomText.
			if (position == roomNames.size() - 1) {
				showConfirmDialog(getString(R.string.please_input_room),
						roomText);
			} else {
				roomText.setText(roomNames.get(position));
			}
		}
	}

	private ConfirmDialog messageDialog;

	/**
	 * One ConfirmDialog is created lazily and then reused. Each call resets its message and
	 * installs a new OptionPickListener bound to the given TextView, so the floor and room prompts
	 * share one dialog.
	 */
	private void showConfirmDialog(String title, TextView textView) {
		if (null == messageDialog) {
			messageDialog = new ConfirmDialog(this);
		}
		messageDialog.setMessage(title);

		OptionPickListener optionPickListener = new OptionPickListener(this,
				textView);
		messageDialog.setButtons(R.string.cancel, R.string.sure, optionPickListener);
		messageDialog.getDialog().show();
	}

	/**
	 * 获取验证码倒计时
	 */
	class CodeCountdownTimer extends CountDownTimer {

		public CodeCountdownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			countdownText.setText("重新获取");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Seconds below ten get a leading zero so the label always shows two digits. For
			// example, 7500 ms gives 7 and shows "07", while 42300 ms shows "42".
			if (millisUntilFinished / 1000 == 0 || millisUntilFinished / 1000 == 1
					|| millisUntilFinished / 1000 == 2
					|| millisUntilFinished / 1000 == 3
					|| millisUntilFinished / 1000 == 4
					|| millisUntilFinished / 1000 == 5
					|| millisUntilFinished / 1000 == 6
					|| millisUntilFinished / 1000 == 7
					|| millisUntilFinished / 1000 == 8
					|| millisUntilFinished / 1000 == 9) {
				countdownText.setText("0" + millisUntilFinished / 1000);
			} else {
				countdownText.setText("" + millisUntilFinished / 1000);
			}

		}
	}

	UserPreferences userManager;

	private android.widget.LinearLayout authenticationLayout;

	private android.widget.LinearLayout authenticationDetailLayout;

	private TextView countdownText;

	private android.widget.LinearLayout getCodeLayout;

	private TextView voiceCodeText;

	private Button submitButton;

	private ImageButton backButton;

}
