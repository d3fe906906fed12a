/*
 * Property bill payment screen. On creation it computes the current year and month, starts a
 * background fee query thread and a getFee POST, then binds the views and wires the clicks. Both
 * the bill row and the search button open ZhangDanJiaoHuiInfoActivity with a "zhangdan" extra made
 * of a year and a two-digit month joined by a dash. The search only allows months that are not
 * after the current one. A JIAO_FEI_ACTION broadcast repeats the getFee request.
 */
package com.dratavex.app.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.HttpUtils;
import com.dratavex.entity.QianFeiEntity;
import com.dratavex.utils.UMengHelper;
import com.dratavex.app.home.entity.UserGetFeeEntity;
import com.dratavex.utils.AppPreferences;
import com.dratavex.utils.NetworkUtils2;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dateview.YearMonthDialog2;
import com.loopj.android.http.RequestParams;

import java.util.Calendar;
import java.util.List;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonUtils;

/***
 * 物业缴费
 * 
 */
public class ZhangDanJiaoHuiActivity extends Activity implements
		OnClickListener {

	TextView totalMoneyText = null;
	private TextView titleText;

	private TextView zhangdanText;
	private LinearLayout zhangdanLayout = null;
	private Button searchButton = null;

	/***
	 * 返回按钮
	 */
	private ImageButton backButton;

	ProgressBar progressBar;
	/**
	 * Search year and month; while null, the search falls back to yearString and monthString.
	 */
	String searchYear, searchMonth;
	/**
	 * Taken once in onCreate. currentMonth is 1-based because Calendar.MONTH starts at 0, so March
	 * is 3.
	 */
	int currentYear, currentMonth;
	/**
	 * Two-digit form of currentMonth, e.g. 3 becomes "03" and 11 stays "11".
	 */
	public String paddedMonth;
	private String yearMonthLabel = "";
	TextView yearMonthText;
	/**
	 * Shown in the year-month label. The picker starts from these values, and the search builds
	 * its extra from monthString.
	 */
	public String yearString, monthString;
	Button jiaoButton, payButton;

	UserPreferences configManager;
	AppPreferences userManager;

	List<UserGetFeeEntity> feeList;
	TextView qianFeiText;
	String emptyValue1 = "";
	String emptyValue2 = "";
	String emptyValue3 = "";
	/**
	 * Registered in onCreate and unregistered in onDestroy, so each JIAO_FEI_ACTION broadcast in
	 * between reloads the fee data.
	 */
	private ReloadReceiver receiver;
	private String userId;
	public YearMonthDialog2.OnDatePickedListener datePickedListener;
	/**
	 * Assigned at the end of onCreate with PaymentStatusCallback, after the background fee thread
	 * has already started.
	 */
	Handler handler;
	QianFeiEntity qianFeiEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhangdanjiaohui_activity);
		configManager = UserPreferences.getInstance(this);
		userManager = AppPreferences.getInstance(this);
		initReceiver();
		Calendar calendar = Calendar.getInstance();

		currentMonth = calendar.get(Calendar.MONTH) + 1;
		currentYear = calendar.get(Calendar.YEAR);
		paddedMonth = currentMonth + "";
		if (paddedMonth.length() < 2) {
			paddedMonth = "0" + paddedMonth;
		}
		yearString = currentYear + "";
		monthString = currentMonth + "";
		if (monthString.length() < 2) {
			monthString = "0" + monthString;
		}
		// Both loads start here, before bindViews and setupViews run and before handler is
		// assigned.
		loadDataInBackground();
		loadFeeData();

		bindViews();
		if ((currentMonth + "").length() < 2) {
			zhangdanText.setText(currentYear + "年" + "0" + currentMonth + "月份账单");
		} else {
			zhangdanText.setText(currentYear + "年" + currentMonth + "月份账单");
		}
		setupViews();
		handler = new Handler(new PaymentStatusCallback(this));
	}

	/**
	 * Pairs with the unregisterReceiver call in onDestroy, so it must run once per creation.
	 */
	private void initReceiver() {
		receiver = new ReloadReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(JIAO_FEI_ACTION);
		CommonUtils.registerPrivateReceiver(this, receiver, intentFilter);

	}

	class ReloadReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			loadFeeData();
		}

	}

	/**
	 * Posts uid and eid to getFee, with PaymentQueryHandler handling the reply. It is called from
	 * onCreate and from ReloadReceiver.
	 */
	private void loadFeeData() {
		RequestParams params = HttpUtils.getParams();
		// A null or empty uid falls back to the provinces number from configManager.
		if (userManager.getUid() == null || userManager.getUid().equals("")) {
			userId = configManager.getProvincesNo();
		} else {
			userId = userManager.getUid();
		}

		String eid = configManager.getOrgId();
		params.put("uid", userId);
		params.put("eid", String.valueOf(eid));
		HttpUtils.post(this, UrlData.SERVER_URL + "index.php/Alifuwu/getFee", params,
				new PaymentQueryHandler(this));
	}

	private void loadDataInBackground() {
		Thread thread = new Thread(new FeeQueryRunnable(this));
		thread.start();
	}

	private static final String NAMESPACE = "http://tempuri.org/";
	static String SERVICE_URL = UrlData.SERVER_URL + "NetApp/CstService.asmx";

	public static final String JIAO_FEI_ACTION = "com.jzywy.ui.jiaofei";

	private void bindViews() {
		qianFeiText = (TextView) this.findViewById(R.id.tv_qianfei);
		jiaoButton = (Button) this.findViewById(R.id.btn_jiao);

		zhangdanText = (TextView) findViewById(R.id.tv_zhangdan);
		zhangdanLayout = (LinearLayout) findViewById(R.id.ll_zhangdan);
		titleText = (TextView) findViewById(R.id.public_top_bar_title);
		backButton = (ImageButton) findViewById(R.id.public_top_bar_left_btn);

		searchButton = (Button) findViewById(R.id.btn_serch);
		progressBar = (ProgressBar) findViewById(R.id.public_top_load_pb);
		yearMonthText = (TextView) findViewById(R.id.tv_year_month);
		yearMonthText.setText(yearMonthLabel);

		totalMoneyText = (TextView) findViewById(R.id.tv_totalmoney_zd);
		payButton = (Button) findViewById(R.id.btn_jiaofei);

	}

	/**
	 * Must run after bindViews, since every view it touches comes from there. All clicks go to
	 * this activity's onClick.
	 */
	private void setupViews() {
		OnClickListener onClickListener = this;
		zhangdanLayout.setOnClickListener(onClickListener);
		titleText.setText("账单缴费");
		backButton.setOnClickListener(onClickListener);
		findViewById(R.id.time_selector).setOnClickListener(onClickListener);

		// 设置界面年月显示
		yearMonthText.setText(yearString + "年" + monthString + "月");
		zhangdanText.setText(yearString + "年" + monthString + "月份账单");

		searchButton.setOnClickListener(onClickListener);

		// 有网络时，开启等待指示器
		if (NetworkUtils2.isNetworkAvailable(ZhangDanJiaoHuiActivity.this)) {
			// Shown only when a network is available; this class never hides it.
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.public_top_bar_left_btn:
			finish();
			break;
		case R.id.ll_zhangdan:
			// Opens the detail for the current month, e.g. currentMonth 7 gives the extra
			// "<year>-07".
			Intent intent = new Intent(ZhangDanJiaoHuiActivity.this,
					ZhangDanJiaoHuiInfoActivity.class);
			String cMonth;
			if ((currentMonth + "").equals("12")) {
				cMonth = 12 + "";
			} else {
				cMonth = currentMonth + "";
			}
			if (cMonth.length() < 2) {
				cMonth = "0" + cMonth;
			}
			intent.putExtra("zhangdan", currentYear + "-" + cMonth);
			startActivity(intent);
			break;

			case R.id.time_selector:
			// Opens YearMonthDialog2 at the bottom of the screen, sized from the display metrics
			// and preset to the shown year and month. DatePickedListener2 receives the pick.
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int screenWidth = dm.widthPixels;
			int screenHeight = dm.heightPixels;
			// substring(0, length) is the whole string, so this only parses it, e.g. "03" becomes
			// 3.
			int currntYear = Integer.parseInt(yearString
					.substring(0, yearString.length()));
			int currntMonth = Integer.parseInt(monthString.substring(0,
					monthString.length()));
			YearMonthDialog2 datePicker = new YearMonthDialog2(ZhangDanJiaoHuiActivity.this,
					new DatePickedListener2(this), screenWidth, screenHeight,
					currntYear, currntMonth);
			Window window = datePicker.getWindow();
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.dialogstyle);
			datePicker.setCancelable(true);
			datePicker.show();
			break;

		case R.id.btn_serch:
			// Defaults the search year to the shown year and pads a one-digit month. The extra is
			// built from searchYear and monthString.
			Intent intent1 = new Intent(this, ZhangDanJiaoHuiInfoActivity.class);
			if (searchYear == null) {
				searchYear = yearString;
			}
			if (searchMonth == null) {
				if (monthString.length() < 2) {
					monthString = "0" + monthString;
					searchMonth = monthString;
				} else {
					searchMonth = monthString;
				}
			} else {
				if (searchMonth.length() < 2) {
					searchMonth = "0" + monthString;
				}

			}
			// 账单如果选的年月份没有超出当前日期则跳转至详情页面
			if (Integer.parseInt(searchYear) < currentYear) {
				intent1.putExtra("zhangdan", searchYear + "-" + monthString);
				startActivity(intent1);
			} else if (Integer.parseInt(searchYear) == currentYear) {
				// The limit comes from a fresh Calendar rather than currentMonth, so it follows
				// the clock at click time. For example, with current month 5, "05" opens the
				// detail and "06" shows a toast.
				if (Integer.parseInt(monthString) <= Calendar.getInstance().get(
						Calendar.MONTH) + 1) {
					intent1.putExtra("zhangdan", searchYear + "-" + monthString);
					startActivity(intent1);
				} else {
					ToastUtils.showToast(this, "年月选择错误！");
				}
			} else {
				ToastUtils.showToast(this, "年月选择错误！");
			}
			break;

		
		}
	}

	/**
	 * Passes whatever qianFeiEntity holds, null included, as the "entity" extra; this class never
	 * assigns it.
	 */
	final void openPayPage() {
		Intent i2 = new Intent(this, JiaoFeiWebviewActivity.class);
		i2.putExtra("entity", qianFeiEntity);
		startActivity(i2);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		UMengHelper.onPause(this);
		UMengHelper.onPageEnd("ZhangDanJiaoHuiActivity");
	}

	@Override
	public void onResume() {
		super.onResume();
		UMengHelper.onResume(this);
		UMengHelper.onPageStart("ZhangDanJiaoHuiActivity");
	}

}
