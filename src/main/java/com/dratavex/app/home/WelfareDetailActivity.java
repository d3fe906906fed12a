/*
 * Shows one welfare item and runs a shake-to-win draw for it. onCreate checks login, prepares the
 * accelerometer, sounds and vibrator, binds the views, and posts a detail request whose response
 * goes to WelfareDetailHandler, which is given this activity. refreshShakeUi draws the screen from
 * shakeState, remindState and the per-level shake counts. When shakeState is 1 and shakeEnabled is
 * "1", onResume registers the accelerometer, and a strong enough reading plays a sound, vibrates
 * and posts a shake request. The sensor is unregistered for that request and registered again
 * through onResume once the result dialog is dismissed. While the screen is resumed,
 * SmartDoorManager is set inactive and the Bluetooth door scanner is registered; onDestroy
 * reverses both.
 */
package com.dratavex.app.home;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratavex.R;
import com.dratavex.app.EstateApplication;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.home.entity.WelfaresDetailEntity;
import com.dratavex.device.door.BluetoothChatFragment;
import com.dratavex.device.door.manager.SmartDoorManager;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.DateUtils2;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.LoginUtil;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ShareImageTask;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.widget.OwlImageView;
import com.dratavex.widget.TimeTextView2;
import com.loopj.android.http.RequestParams;
import com.mato.sdk.proxy.Proxy;

import java.util.HashMap;

/**
 * The activity is its own accelerometer listener and the click listener for every clickable view
 * wired in initViews, so both paths share the shake fields below.
 */
public class WelfareDetailActivity extends BaseActivity implements
		SensorEventListener, View.OnClickListener {

	private static final String TAG = "WelfareDetailActivity";

	private long startMillis = System.currentTimeMillis();

	String shakeResultTip;// 摇奖结果提示
	/**
	 * Counts shakes left. It starts at -1; requestShakeResult adds usescore for -1, 0 and 1, and
	 * onShakeDialogDismissed lowers it by one unless it is 0.
	 */
	int shakeTimesCount = -1;// 摇奖次数

	long countdownMillis = 0;
	private String welfareId;// 福利Id

	/**
	 * Tracks whether the rule detail rows are shown; onClick flips it together with the check-all
	 * label and arrow.
	 */
	private boolean ruleExpanded = false;

	// header
	TextView titleBarText;
	ImageView pictureImage;
	TextView goodsTitleText;
	TextView priceText;
	TextView canXText;

	String prizeUrl;// 福利图片的链接

	String prizePrice = "";
	String prizeIntro = "";

	private RelativeLayout supplierDetailLayout;
	ImageView providerLogo;
	TextView providerCompanyText;
	TextView providerDescText;

	String supplierName = "";
	String supplierLogoUrl = "";
	String supplierDesc = "";
	String supplierId = "";
	String welfareName = "";
	String winnersWelfare = "";// 摇奖福利

	TextView startTimeText;
	TextView endTimeText;
	WebView ruleWebView;
	private RelativeLayout ruleDetailLayout;
	private RelativeLayout ruleDetailLineLayout;

	TextView prizeDetailText;
	private TextView checkAllText;
	private ImageView checkAllArrow;
	private RelativeLayout prizeDetailLayout;
	TextView getWayDetailText;
	TextView getWayDescText;
	private TextView winnersText;
	private RelativeLayout winnersListLayout;

	// bottom
	TextView timeDicText;
	TimeTextView2 tipsTimer;
	Button getWelfareButton;

	private ImageView shakeLogoOne;
	private ImageView shakeLogoTwo;

	private OwlImageView shakePromptImage;

	private TextView shakeTitleText;
	TextView shakeMsgText;
	TextView remindSettingText;

	/**
	 * refreshShakeUi reads 1 as shaking open, 2 as not yet started (reminder offered), 3 as sold
	 * out after a time shown in shakeMsgText, and 4 as over; any other value leaves the views
	 * unchanged.
	 */
	int shakeState;
	/**
	 * 0 means no reminder set and 1 means a reminder is set; this picks both the remind button
	 * style and which request a click sends.
	 */
	int remindState;

	// 福利实体
	WelfaresDetailEntity welfareEntity;

	private Vibrator vibrator; // 震动
	SoundPool soundPool;

	SensorManager sensorManager;

	private TextView reserveTextView;

	String defaultMessage;
	String welfareTitle;

	private com.dratavex.widget.dialog.MessageDialog messageDialog;

	String prizeTitle;
	String prizeDesc;
	String prizeImageUrl;

	private com.dratavex.widget.dialog.MessageDialog tipDialog;// 视图内的dialog
	String prizeCount;
	/**
	 * Values 1 to 6 pick learnerTimes through superTimes in refreshShakeUi; any other value falls
	 * back to learnerTimes.
	 */
	int memberLevel;
	int leftTimes;
	int remainingSeconds;
	String goldTimes;
	String diamondTimes;
	String superTimes;

	String learnerTimes;
	String blueTimes;
	String whiteTimes;

	String shakeTimes = "";
	/**
	 * Only "1" lets a shake post a request or lets onResume register the sensor, while "" and "0"
	 * make the UI hide the shake prompt and unregister.
	 */
	String shakeEnabled;

	/**
	 * Key 1 holds the SoundPool id of the shake sound and key 2 the id of the win sound, both from
	 * initSensorAndSound.
	 */
	HashMap<Integer, Integer> soundIds = new HashMap<Integer, Integer>();

	String welfareRule = "";

	/**
	 * Acceleration limit in m/s² for any single axis. At rest, gravity gives about 9.8 on one
	 * axis, so a resting phone stays below 18.
	 */
	private int shakeThreshold = 18;

	/**
	 * Taken from the application at construction, before onCreate runs.
	 */
	Resources resources = EstateApplication.getInstance().getResources();

	com.dratavex.widget.dialog.LoadingDialog progressDialog;

	/**
	 * Set to false in onPause.
	 */
	public boolean active = true;
	/**
	 * Two drawable frames; shakeDrawableIndex selects the current one and handler posts to the
	 * main thread.
	 */
	public int[] shakeDrawables = { R.drawable.shake_yuan, R.drawable.shake_yuan1 };
	public int shakeDrawableIndex = 0;
	public Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welfare_detail);
		
		//摇福利友盟统计事件
		UmengStatistics.recordEventWithLabel(this,
				"V50_Singel_Welfare", "0");
		
		// A true result ends the screen at once; all setup below runs only when it returns false.
		if (LoginUtil.ensureLoggedIn(this)) {
			finish();
		} else {

			progressDialog = new com.dratavex.widget.dialog.LoadingDialog(this);
			welfareId = getIntent().getStringExtra("id");
			LogUtils.debug("--onCreate--", "--onCreate--");

			// Sensor and sound come before the views, and the detail request only when the network
			// is up. Offline, only a toast appears, no request is posted, and shakeState keeps its
			// default 0, so onResume registers no sensor.
			initSensorAndSound();
			initViews();
			if (!NetworkUtils.isNetworkAvailable(this)) {
				ToastUtils.showToast(this, R.string.network_is_disabled);

			} else {

				this.loadDetail();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on each resume and is also called directly by onShakeDialogDismissed to register
		// the sensor again after a result. The message is reset from shakeResultTip even when
		// shaking is disabled.
		if (shakeState == 1) {
			if ("1".equals(shakeEnabled)) {
				LogUtils.debug("--onResume--", "--onResume--");
				sensorManager.registerListener(this, sensorManager
						.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
						SensorManager.SENSOR_DELAY_NORMAL);
			}

			shakeMsgText.setText(shakeResultTip);
		}
		// Door handling is turned over to this screen while it is resumed; onDestroy sets
		// SmartDoorManager active again and unregisters the scanner.
		SmartDoorManager.getInstance(this).setActive(false);
		toggleBluetoothDoorListener(true);

	}

	@Override
	protected void onStop() {
		// 解除注册
		sensorManager.unregisterListener(this);
		super.onStop();
	}

	/** @see Activity#onPause() */
	@Override
	protected void onPause() {
		sensorManager.unregisterListener(this);
		active = false;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This undoes the door changes made in onResume, once, however many times onResume ran.
		SmartDoorManager.getInstance(this).setActive(true);

		toggleBluetoothDoorListener(false);
	}

	private void initSensorAndSound() {
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		// Up to 10 streams at once on the system audio stream. SoundPool.load works
		// asynchronously, so a shake right after start may play nothing until loading ends.
		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		// 滚动声
		soundIds.put(1, soundPool.load(this, R.raw.shake, 1));
		// 中奖声
		soundIds.put(2, soundPool.load(this, R.raw.shake_win, 1));
	}

	/**
	 * Results from the launched screens are ignored; the shake screen is also started just before
	 * this activity finishes.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

	}

	/**
	 * Looks up every view and registers this activity for the back, share, supplier, check-all
	 * text and arrow, winners and remind-setting clicks. Proxy.supportWebview is called right
	 * after the rule WebView is found.
	 */
	private void initViews() {
		titleBarText = (TextView) findView(R.id.textView_titleBarTitle);
		titleBarText.setText(R.string.title_welfare_list);
		View imageButtonTitleBarLeft = findView(R.id.imageButton_titleBarLeft);
		imageButtonTitleBarLeft.setOnClickListener(this);

		TextView rightText = (TextView) findView(R.id.textView_titleBarRight);
		rightText.setText(R.string.share);
		rightText.setTextColor(getResources().getColor(R.color.common_red));
		rightText.setVisibility(View.VISIBLE);
		rightText.setOnClickListener(this);

		pictureImage = (ImageView) findViewById(R.id.imageView_picture);
		goodsTitleText = (TextView) findViewById(R.id.textView_goods_title);
		priceText = (TextView) findViewById(R.id.textView_price);
		canXText = (TextView) findViewById(R.id.textView_can_x);

		// 福利提供方信息
		supplierDetailLayout = (RelativeLayout) findViewById(R.id.relativeLayout_supplier_detail);
		supplierDetailLayout.setOnClickListener(this);
		providerLogo = (ImageView) findViewById(R.id.imageView_provider_logo);
		providerCompanyText = (TextView) findViewById(R.id.textView_provider_company);
		providerDescText = (TextView) findViewById(R.id.textView_provider_company_desc);

		// 福利规则
		startTimeText = (TextView) findViewById(R.id.textView_start_time);
		endTimeText = (TextView) findViewById(R.id.textView_end_time);
		ruleWebView = (WebView) findViewById(R.id.textView_rule_content);
		Proxy.supportWebview(this);
		ruleDetailLayout = (RelativeLayout) findViewById(R.id.relativeLayout_rule_detail);

		ruleDetailLineLayout = (RelativeLayout) findViewById(R.id.relativeLayout_rule_detail_line);

		checkAllText = (TextView) findViewById(R.id.textView_check_all);
		checkAllText.setOnClickListener(this);
		checkAllArrow = (ImageView) findViewById(R.id.imageView_check_all_arrow);
		checkAllArrow.setOnClickListener(this);
		prizeDetailLayout = (RelativeLayout) findViewById(R.id.relativeLayout_prize_detail);

		// 福利介绍
		prizeDetailText = (TextView) findViewById(R.id.textView_prize_detail);
		getWayDetailText = (TextView) findViewById(R.id.textView_get_way_detail);

		// 领取方式

		getWayDescText = (TextView) findViewById(R.id.textView_get_way_desc);

		winnersText = (TextView) findViewById(R.id.textView_winners);
		winnersListLayout = (RelativeLayout) findViewById(R.id.relativeLayout_winners_list);
		winnersListLayout.setOnClickListener(this);

		timeDicText = (TextView) findViewById(R.id.textView_time_dic);
		tipsTimer = (TimeTextView2) findViewById(R.id.textView_tips);
		getWelfareButton = (Button) findViewById(R.id.button_get_welfare);
		shakeLogoOne = (ImageView) findViewById(R.id.imageView_shake_logo_one);
		shakeLogoTwo = (ImageView) findViewById(R.id.imageView_shake_logo_two);
		shakePromptImage = (OwlImageView) findViewById(R.id.imageView_shake_prompt);
		shakeTitleText = (TextView) findViewById(R.id.textView_title_shake);
		shakeMsgText = (TextView) findViewById(R.id.textView_shake_msg);
		remindSettingText = (TextView) findViewById(R.id.textView_remind_setting);
		remindSettingText.setOnClickListener(this);
	}

	/**
	 * The countdown is in seconds. Days stay 0, so hours may exceed 24: 90061 gives 25 h, 1501 −
	 * 1500 = 1 min and 90061 − 90000 − 60 = 1 s, sent as {0, 25, 1, 1}. Padding and reparsing
	 * gives the same number back.
	 */
	void updateCountdown(long countdown, TimeTextView2 textView) {
		if (countdown > 0L) {
			long dayl = 0L;
			long hourl = ((countdown / 3600) - (24 * dayl));
			long minutel = ((countdown / 60) - (24 * dayl * 60) - (60 * hourl));
			long secondl = (countdown - (24 * dayl * 60 * 60)
					- (60 * hourl * 60) - (60 * minutel));
			int[] times = new int[] { 0,
					Integer.parseInt(DateUtils2.padLeadingZero((hourl + ""))),
					Integer.parseInt(DateUtils2.padLeadingZero((minutel + ""))),
					Integer.parseInt(DateUtils2.padLeadingZero((secondl + ""))) };
			textView.setTimes(times);
			if (!textView.isRunning()) {
				textView.run();
			}
		} else if (countdown == 0L) {
			textView.setTimes(new int[] { -1, -1, -1, -1 });
			if (!textView.isRunning()) {
				textView.run();
			}
		} else if (countdown == -1L) {
			textView.setTimes(new int[] { -2, -2, -2, -2 });
			if (!textView.isRunning()) {
				textView.run();
			}

		}

	}

	/**
	 * welfareId and the member id are sent as strings; a null welfareId becomes the text "null"
	 * through string concatenation.
	 */
	private void loadDetail() {
		RequestParams params = HttpRequestHelper.getUserParams(WelfareDetailActivity.this);
		params.put("id", "" + welfareId);
		params.put("mid", "" + userInfo.getMemberId());
		HttpRequestHelper.postRequestWithParams(this,UrlData.URL_WELFARE_DETAIL, params,
				new WelfareDetailHandler(this));
	}

	/**
	 * 刷新Ui.
	 */
	final void refreshShakeUi() {

		// With shaking allowed, the message shows the level's full allowance while shakeTimesCount
		// still equals it, otherwise the last result. For example, memberLevel 2, blueTimes "3"
		// and shakeTimesCount 3 shows the blue-level text with 3. The count strings must parse as
		// integers, or parseInt throws.
		if (shakeState == 1) {// 正在摇奖
			shakeTitleText.setVisibility(View.VISIBLE);
			shakeMsgText.setVisibility(View.VISIBLE);
			timeDicText.setVisibility(View.VISIBLE);

			tipsTimer.setVisibility(View.VISIBLE);

			if (!"".equals(shakeEnabled) && !"0".equals(shakeEnabled)) {
				int i ;
				if (memberLevel == 1) {
					i = Integer.parseInt(learnerTimes);
					if (shakeTimesCount == i) {
						shakeMsgText.setText("见习管家能摇" + learnerTimes + "次");
					} else {
						shakeMsgText.setText(shakeResultTip);
					}
				} else if (memberLevel == 2) {
					 i = Integer.parseInt(blueTimes);
					if (shakeTimesCount == i) {
						shakeMsgText.setText("蓝领管家能摇" + blueTimes + "次");
					} else {
						shakeMsgText.setText(shakeResultTip);
					}
				} else if (memberLevel == 3) {
					 i = Integer.parseInt(whiteTimes);
					if (shakeTimesCount == i) {
						shakeMsgText.setText("白领管家能摇" + i + "次");
					} else {
						shakeMsgText.setText(shakeResultTip);
					}
				} else if (memberLevel == 4) {
					 i = Integer.parseInt(goldTimes);
					if (shakeTimesCount == i) {
						shakeMsgText.setText("金领管家能摇" + i + "次");
					} else {
						shakeMsgText.setText(shakeResultTip);
					}
				} else if (memberLevel == 5) {
					i = Integer.parseInt(diamondTimes);
					if (shakeTimesCount == i) {
						shakeMsgText.setText("钻石管家能摇" + i + "次");
					} else {
						shakeMsgText.setText(shakeResultTip);
					}
				} else if (memberLevel == 6) {
					i = Integer.parseInt(superTimes);
					if (shakeTimesCount == i) {
						shakeMsgText.setText("至尊管家能摇" + i + "次");
					} else {
						shakeMsgText.setText(shakeResultTip);
					}
				} else {
					i= Integer.parseInt(learnerTimes);
					if (shakeTimesCount == i) {
						shakeMsgText.setText("见习管家能摇" + learnerTimes + "次");
					} else {
						shakeMsgText.setText(shakeResultTip);
					}
				}

			} else {
				shakeMsgText.setText(shakeResultTip);
				shakePromptImage.setVisibility(View.GONE);
				sensorManager.unregisterListener(this);
			}

		} else if (shakeState == 2) {// 准备中,显示提醒启动

			// The remind button shows the set state for remindState 1 and the offer for 0; other
			// values keep the text it had.
			shakeLogoOne.setBackgroundResource(R.drawable.bg_shake_prompt_1);

			shakePromptImage.setVisibility(View.GONE);
			remindSettingText.setVisibility(View.VISIBLE);
			if (remindState == 1) {
				remindSettingText
						.setBackgroundResource(R.drawable.selector_common_transparent2);
				remindSettingText.setText("已设置活动提醒");
			} else if (remindState == 0) {
				remindSettingText
						.setBackgroundResource(R.drawable.selector_common_yellow2);
				remindSettingText.setText("开始时  提醒我");
			}

		} else if (shakeState == 3) {
			shakeLogoOne.setBackgroundResource(R.drawable.bg_shake_prompt_2);
			shakePromptImage.setVisibility(View.GONE);
			// remainingSeconds is split like updateCountdown: 4000 gives 1 h, 66 − 60 = 6 min,
			// 4000 − 3600 − 360 = 40 s, followed by prizeCount.
			long timeTemp0 = remainingSeconds;// 秒

			long dayl = 0;
			long hourl = ((timeTemp0 / 3600) - (24 * dayl));
			long minutel = ((timeTemp0 / 60) - (24 * dayl * 60) - (60 * hourl));
			long secondl = (timeTemp0 - (24 * dayl * 60 * 60)
					- (60 * hourl * 60) - (60 * minutel));
			shakeMsgText.setVisibility(View.VISIBLE);
			shakeMsgText.setText((hourl + "小时" + minutel + "分钟" + secondl + "秒 抢光"
					+ prizeCount + "件"));
			timeDicText.setVisibility(View.GONE);
			tipsTimer.setVisibility(View.GONE);

		} else if (shakeState == 4) {
			// The welfare has ended: title, prompt and timer are hidden and a fixed message is
			// shown.
			shakeLogoOne.setBackgroundResource(R.drawable.bg_shake_prompt_3);
			shakeTitleText.setVisibility(View.GONE);
			shakePromptImage.setVisibility(View.GONE);
			shakeMsgText.setVisibility(View.VISIBLE);
			shakeMsgText.setText("来晚了，看看其它福利吧！");
			timeDicText.setVisibility(View.GONE);
			tipsTimer.setVisibility(View.GONE);
		}
	}

	/**
	 * The dialog is made once and reused. No request is sent here; it shows a confirmation and
	 * hands its button to WelfareDetailRefreshClickListener.
	 */
	public void showRemindDialog() {
		if (tipDialog == null)
			tipDialog = new com.dratavex.widget.dialog.MessageDialog(this);
		tipDialog.setTitle(R.string.title_tip);
		tipDialog.setMessage("设置成功！我们将会在开始3分钟前通过推送通知提醒您。");
		tipDialog.setCancelable(false);
		tipDialog.setPositiveButton(R.string.sure, new WelfareDetailRefreshClickListener(this));
		tipDialog.create().show();
	}

	/**
	 * 设置提醒
	 */
	protected void requestSetRemind() {
		// Sends the welfare id under "wid", where loadDetail uses "id";
		// WelfareRemindSetResponseHandler gets the reply.
		RequestParams params = HttpRequestHelper.getUserParams(WelfareDetailActivity.this);
		params.put("wid", welfareId);
		params.put("mid", "" + userInfo.getMemberId());
		HttpRequestHelper.postRequestWithParams(this, UrlData.URL_WELFARE_REMIND, params,
				new WelfareRemindSetResponseHandler(this));

	}

	/**
	 * 取消提醒
	 */
	protected void requestCancelRemind() {
		// Same parameters as requestSetRemind, posted to the cancel-notice URL and answered by
		// WelfareRemindCancelResponseHandler.
		RequestParams params = HttpRequestHelper.getUserParams(WelfareDetailActivity.this);
		params.put("wid", welfareId);
		params.put("mid", "" + userInfo.getMemberId());

		HttpRequestHelper.postRequestWithParams(this,UrlData.URL_WELFARE_CANCEL_NOTICE, params,
				new WelfareRemindCancelResponseHandler(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton_titleBarLeft:
			finish();
			break;
		case R.id.textView_check_all:
		case R.id.imageView_check_all_arrow:
			if (!ruleExpanded) { // 展开
				ruleDetailLayout.setVisibility(View.VISIBLE);
				ruleDetailLineLayout.setVisibility(View.VISIBLE);
				checkAllText.setText("收起");
				checkAllArrow.setBackgroundResource(R.drawable.blackup);
				ruleExpanded = true;
			} else { // 收起
				ruleDetailLayout.setVisibility(View.GONE);
				ruleDetailLineLayout.setVisibility(View.GONE);
				checkAllText.setText("查看全部");
				checkAllArrow.setBackgroundResource(R.drawable.blackdown);
				ruleExpanded = false;
			}
			break;

		case R.id.textView_titleBarRight:

			// Sharing needs the detail response first; before that, only an error toast is shown.
			if (welfareEntity == null) {
				ToastUtils.showToast(this, R.string.error_share);
				return;
			}

			// 分享数据
			String ui = UrlData.URL_WELFARE_SHARE + "mid=" + userInfo.getMemberId() + "&id="
					+ welfareId + "&isShare=1";
			// 分享标题
			String city = welfareEntity.getCity();
			SpannableString span = new SpannableString(city);
			span.setSpan(new TextAppearanceSpan(this, R.style.textStyle1), 0,
					city.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置字体样式

			// The share link carries the member id, welfare id and isShare=1; the image URL is the
			// server image base plus the entity's picture path.
			ShareImageTask shareImageTask = new ShareImageTask(
					this, "免费摇福利【"+span+"】", welfareEntity.getTitle(), ui,
					UrlData.SERVER_IMAGE_URL+welfareEntity.getPicture());
			shareImageTask.execute();

			break;
		case R.id.button_get_welfare:
			// Stops only when neither check reports a connection.
			if (!NetworkUtils.isNetworkAvailable(this)
					&& !NetworkUtils.isWifiConnected(this)) {
				ToastUtils.showToast(this, R.string.network_is_disabled,
						Toast.LENGTH_LONG);
				return;
			}
			// 如果正在摇奖,到摇奖界面
			if (shakeState == 1) {
				Intent intent = new Intent(this, ShakeWelfareActivity.class);
				intent.putExtra("id", welfareId);
				intent.putExtra("mid", userInfo.getMemberId() + "");
				intent.putExtra("shaketimes", shakeTimesCount + "");
				intent.putExtra("prince", prizePrice + "");
				intent.putExtra("prize_intro", prizeIntro + "");
				intent.putExtra("supplier", supplierName + "");
				intent.putExtra("maglevel", memberLevel);
				intent.putExtra("lefttimes", leftTimes);
				intent.putExtra("welfare", welfareName);
				
				intent.putExtra("prizeUrl", prizeUrl);
				intent.putExtra("learner_times", learnerTimes);
				intent.putExtra("blue_times", blueTimes);
				intent.putExtra("white_times", whiteTimes);
				intent.putExtra("gold_times", goldTimes);

				intent.putExtra("diamond_times", diamondTimes);
				intent.putExtra("super_times", superTimes);

				startActivityForResult(intent, 0);

				finish();

				return;
			} else if (shakeState == 2) {// 如果准备中

				if (remindState == 0) {
					showRemindDialog(); // 去提醒设置
				} else if (remindState == 1) {
					requestCancelRemind();
				}
			}

			break;
		case R.id.textView_remind_setting:
			if (remindState == 0) {
				showRemindDialog(); // 去提醒设置
			} else if (remindState == 1) {
				requestCancelRemind();
			}
			break;
		case R.id.relativeLayout_supplier_detail:
			// 跳入到提供方详情
			Intent intent = new Intent(this, SupplierDetailActivity.class);
			intent.putExtra("supid", supplierId);// 提供方id

			intent.putExtra("supplier", supplierName);
			intent.putExtra("supplierLogo", supplierLogoUrl);
			intent.putExtra("supplierDesc", supplierDesc);
			intent.putExtra("welfare", welfareName);
			intent.putExtra("prizeUrl", prizeUrl);
			intent.putExtra("prince", prizePrice + "");

			startActivityForResult(intent, 0);

			break;
		case R.id.relativeLayout_winners_list:
			// 跳入到该福利的中奖名单
			intent = new Intent(this, WelfareWinnersListActivity.class);

			intent.putExtra("id", welfareId);

			intent.putExtra("supplier", supplierName);
			intent.putExtra("welfare", winnersWelfare);
			startActivityForResult(intent, 0);
			break;
		default:
			break;
		}
	}

	/**
	 * 自定义 dialog 提示.
	 */

	final void showWinDialog(String title, String message, String say_message,
			String hotline) {
		// Full-screen translucent dialog. The image comes from the prizeUrl field, not from a
		// parameter, and hotline and say_message are only passed to the claim button's listener.
		// It cannot be cancelled, so only its buttons close it.
		final Dialog dialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.success_dialogview2);

		ImageView prizeUrlview = (ImageView) dialog
				.findViewById(R.id.imageView_prizeUrl);
		String ImageUrl = UrlData.SERVER_IMAGE_URL + prizeUrl;
		com.dratavex.utils.ImageLoader2.getInstance().displayImage(prizeUrlview, ImageUrl);
		TextView dialog_title = (TextView) dialog
				.findViewById(R.id.dialog_title);
		dialog_title.setText(title);
		TextView dialog_message = (TextView) dialog
				.findViewById(R.id.dialog_message);
		dialog_message.setText(message);
		TextView dialog_provider_company = (TextView) dialog
				.findViewById(R.id.dialog_provider_company);
		String pre_tip = "福利提供方：";
		dialog_provider_company.setText(pre_tip + supplierName);
		Button ok = (Button) dialog.findViewById(R.id.ok);
		ok.setText("领取福利");

		ok.setOnClickListener(new WelfareDetailResultClickListener(this, dialog, hotline, say_message));
		
		ImageView close = (ImageView) dialog.findViewById(R.id.imageView_close);
		close.setOnClickListener(new WelfareDetailDialogCloseClickListener(this, dialog));
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * 错误 dialog 提示.
	 */

	final void showFailDialog() {
		// Shows shakeResultTip with retry, close and finish buttons, each given the dialog. Any
		// exception while building it means no dialog appears and nothing is reported.
		try {
			Dialog dialog = new Dialog(this,
					android.R.style.Theme_Translucent_NoTitleBar);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.fail_dialogview2);
			TextView prizeDescText = (TextView) dialog
					.findViewById(R.id.textView_prize_desc);
			prizeDescText.setText(shakeResultTip);
			Button recancel = (Button) dialog.findViewById(R.id.cancel);
			recancel.setOnClickListener(new WelfareDetailDialogRetryClickListener(this, dialog));
			ImageView close = (ImageView) dialog.findViewById(R.id.imageView_close);
			close.setOnClickListener(new WelfareDetailDialogHideClickListener(this, dialog));
			Button ok_dialog = (Button) dialog.findViewById(R.id.ok);
			ok_dialog.setOnClickListener(new WelfareDetailFinishClickListener(this, dialog));
			dialog.setCancelable(false);
			dialog.show();
		} catch (Exception e) {
		}
	}

	/**
	 * Runs when a shake result dialog closes. If shaking is off, it only unregisters and
	 * dismisses. Otherwise it uses up one shake (a count of 0 stays 0), shows the result, and for
	 * "1" calls onResume, which also repeats the door and scanner steps there.
	 */
	void onShakeDialogDismissed(Dialog dialog) {
		if ("".equals(shakeEnabled) || "0".equals(shakeEnabled)) {
			sensorManager.unregisterListener(this);
			dialog.dismiss();
			return;
		}
		if (shakeTimesCount != 0) {
			--shakeTimesCount;// 摇奖次数-1
		}
		shakeMsgText.setText(shakeResultTip);
		if ("".equals(shakeEnabled) || "0".equals(shakeEnabled)) {
			sensorManager.unregisterListener(this);
			shakePromptImage.setVisibility(View.GONE);
			shakeMsgText.setText(shakeResultTip);
		}
		if ("1".equals(shakeEnabled)) {
			onResume();
		}
		dialog.dismiss();
	}

	/**
	 * 上次 dialog 提示.
	 */
	final void showFailLastChangeDialog() {
		// The cancel button is relabelled to browse other welfare items, and the ok view becomes a
		// level-up hint that opens WelfareDetailPointRaidersClickListener. Failures are dropped as
		// in showFailDialog.
		try {
			final Dialog dialog = new Dialog(this,
					android.R.style.Theme_Translucent_NoTitleBar);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.fail_last_change_dialogview2);
			Button ok_dialog = (Button) dialog.findViewById(R.id.cancel);
			ok_dialog.setText("查看其他福利");
			TextView uplevel = (TextView) dialog.findViewById(R.id.ok);
			
			uplevel.setText("提升等级可增加摇奖次数哦");
			uplevel.setTextColor(getResources().getColor(R.color.common_text_gray_dark));
			TextView prizeDescText = (TextView) dialog
					.findViewById(R.id.textView_prize_desc);
			
			prizeDescText.setText(shakeResultTip);
			ok_dialog.setOnClickListener(new WelfareDismissClickListener(this, dialog));
			ImageView close = (ImageView) dialog
					.findViewById(R.id.imageView_close);
			close.setOnClickListener(new WelfareDetailDialogOkClickListener(this, dialog));
			uplevel.setOnClickListener(new WelfareDetailPointRaidersClickListener(this));
			dialog.setCancelable(false);
			dialog.show();
		} catch (Exception e) {
		}
	}

	/**
	 * 摇奖.
	 */
	private void requestShakeResult() {

		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("id", welfareId + "");

		params.put("mid", userInfo.getMemberId() + "");
		params.put("isShare", "1");

		// usescore is added for the last shake (1), for none left (0) and for the initial -1
		// count.
		if (shakeTimesCount == 1 || shakeTimesCount == 0
				|| shakeTimesCount == -1) {
			params.put("usescore", "1");
			LogUtils.debug("-是否使用积分抵扣摇福利-", "1");
		}
		// Unregistering before posting keeps further shakes from sending more requests while this
		// one runs.
		sensorManager.unregisterListener(this);
		HttpRequestHelper.postRequestWithParams(this,UrlData.URL_SHAKE_WELFARE_RESULT, params,
				new WelfareShakeResponseHandler(this));

	}

	/**
	 * Reused, title-less and centred; its only button goes to WelfareDetailResumeClickListener.
	 */
	public void showShakeMessageDialog(String msg) {
		if (messageDialog == null)
			messageDialog = new com.dratavex.widget.dialog.MessageDialog(this);
		messageDialog.setTitleVisible(false);
		messageDialog.setMessageGravity(Gravity.CENTER);
		messageDialog.setMessage(msg);
		messageDialog.setCancelable(false);
		messageDialog.setPositiveButton("我知道了",
				new WelfareDetailResumeClickListener(this));
		messageDialog.create().show();
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Recorded on every sensor callback, not only on shakes that pass the threshold.
		UmengStatistics.recordEventWithLabel(this,
				"V50_Free_Shark_Welfare", "0");
		
		int sensorType = event.sensor.getType();
		float[] values = event.values;
		if (sensorType == Sensor.TYPE_ACCELEROMETER) {
			// For this model the limit drops to 14 and stays there for the life of the activity.
			if (Build.MODEL.equals("M045")) {
				shakeThreshold = 14;
			}
			// A single axis above the limit is enough: readings of (3, 19.5, 2) with the limit 18
			// count as a shake.
			if ((Math.abs(values[0]) > shakeThreshold
					|| Math.abs(values[1]) > shakeThreshold || Math
					.abs(values[2]) > shakeThreshold)) {

				// The same login check as onCreate; a true result ignores the shake with no sound
				// or vibration.
				if (LoginUtil.ensureLoggedIn(this))
					return;
				// 播放声音
				soundPool.play(soundIds.get(1), 1.0f, 1.0f, 0, 0, 1.0f);

				// 播放震动
				vibrator.vibrate(500);
				// Only "1" posts a request. Any other value stops the sensor, hides the prompt and
				// tells the user the chances are used up.
				if ("1".equals(shakeEnabled)) {
					requestShakeResult();
				} else {
					sensorManager.unregisterListener(this);
					shakePromptImage.setVisibility(View.GONE);
					Toast toast = Toast.makeText(WelfareDetailActivity.this,
							"您的机会已用完", Toast.LENGTH_LONG);
					toast.show();
				}
			}
		}

	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	/**
	 * Reads the Bluetooth fragment kept on the application; when the fragment or its scanner is
	 * null, it does nothing in either direction.
	 */
	private void toggleBluetoothDoorListener(boolean enable) {
		if (enable) {
			BluetoothChatFragment fragment = ((EstateApplication) getApplication()).bluetoothFragment;
			if (fragment != null && fragment.bleScanner != null) {
				fragment.bleScanner.register();
			}
		} else {
			BluetoothChatFragment fragment = ((EstateApplication) getApplication()).bluetoothFragment;
			if (fragment != null && fragment.bleScanner != null) {
				fragment.bleScanner.unregister();
			}
		}
	}
}
