/*
 * Shows the property-fee bill for one month inside a pull-to-refresh scroll view and lets the user
 * pick another year and month. onCreateView reads the optional billRoom argument and sets year and
 * month to the current date. It then sets up the views and posts two bill-list requests for the
 * current month: loadBills(0, true) goes to PropertyPayCostQueryResponseHandler and refreshBills
 * goes to PropertyPayCostHttpHandler. Both requests carry eid, taken from the room or else the
 * stored estate; the room's balcony and address when a room is given; the user id; and billdate as
 * the year followed by a two-digit month. The shared year and month fields are set by
 * updateCurrentDate and readDateFromViews and read to build billdate.
 */
package com.dratavex.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.BillRoomListEntity;
import com.dratavex.entity.SearchBillEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dateview.YearMonthDialog;
import com.dratavex.widget.dialog.LoadingDialog;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.RequestParams;

import java.util.Calendar;

public class PropertyPayCostFragment extends Fragment {
	public static final int DEFAULT_TYPE = 1;

	PullToRefreshScrollView refreshScrollView;

	TextView yearText;
	TextView monthText;
	Activity activity;

	TextView totalMoneyText;
	Button paymentOkButton;
	Button paymentButton;
	TextView billTitleText;
	private RelativeLayout yearLayout;
	private RelativeLayout monthLayout;
	/**
	 * month runs from 1 to 12, not from Calendar's zero-based value.
	 */
	int year;
	int month;
	View loadingView;
	private LinearLayout billLayout;
	private Button searchButton;
	SearchBillEntity currentBill = null;
	SearchBillEntity lastBill = null;
	private BillRoomListEntity billRoom;
	LoadingDialog progressDialog;
	private UserPreferences userInfo;

	public PropertyPayCostFragment() {
	}

	public static PropertyPayCostFragment newInstance(BillRoomListEntity billRoom) {
		PropertyPayCostFragment f = new PropertyPayCostFragment();
		// Kept in the arguments, which onCreateView reads, so a fragment recreated through the
		// empty constructor still queries the chosen room.
		Bundle args = new Bundle();
		args.putSerializable("billRoom", billRoom);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_main_refresh_scrollview, null);
		refreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.pull_refresh_scrollView);
		refreshScrollView.setScrollingWhileRefreshingEnabled(true);
		View scrollContentView = inflater.inflate(R.layout.fragment_property_pay_cost, null);
		refreshScrollView.getRefreshableView().addView(scrollContentView);
		userInfo = UserPreferences.getInstance(activity);
		if (getArguments() != null) {
			// Without the argument billRoom stays null, and requests then send the stored estate
			// id with no balcony or address.
			billRoom = (BillRoomListEntity) getArguments().getSerializable("billRoom");
		}
		// Must run before initViews, which writes year and month into the title and the picker
		// labels.
		updateCurrentDate();

		initViews(view);
		// Two requests with the same parameters, each with its own response handler.
		loadBills(0, true);
		refreshBills();
		return view;
	}

	/**
	 * 获取当前日期的年份和月份（整型）
	 */
	final void updateCurrentDate() {
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so the value 11 becomes month 12.
		month = c.get(Calendar.MONTH) + 1;
	}

	/**
	 * Parses the two labels by dropping their last character, the unit suffix initViews appends:
	 * "12月" becomes 12. A label with nothing before the suffix throws NumberFormatException.
	 */
	final void readDateFromViews() {
		String yearString = yearText.getText().toString().trim();
		String monthString = monthText.getText().toString().trim();

		year = Integer.parseInt(yearString.substring(0, yearString.length() - 1));
		month = Integer.parseInt(monthString.substring(0, monthString.length() - 1));
	}

	/**
	 * 联网了，就要显示loading
	 */
	private void showLoadingIfOnline() {
		if (NetworkUtils.isNetworkAvailable(activity)) {
			loadingView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Codes 0 (Activity.RESULT_CANCELED) and 1 (RESULT_FIRST_USER) both reload the current
		// month with the dialog; any other code does nothing.
		if (resultCode == 0) {
			loadBills(0, true);
		} else if (resultCode == 1) {
			loadBills(0, true);
		}
	};

	private void initViews(View view) {
		loadingView = view.findViewById(R.id.linearLayout_loading);
		billLayout = (LinearLayout) view.findViewById(R.id.linearLayout_bill);
		searchButton = (Button) view.findViewById(R.id.button_serch);
		billTitleText = (TextView) view.findViewById(R.id.tv_zhangdan);
		paymentButton = (Button) view.findViewById(R.id.button_payment);
		paymentOkButton = (Button) view.findViewById(R.id.button_payment_OK);
		// Uses the year and month from updateCurrentDate, which onCreateView calls first.
		billTitleText.setText(year + "年" + month + "月账单");
		yearText = (TextView) view.findViewById(R.id.tv_year);
		monthText = (TextView) view.findViewById(R.id.tv_month);
		totalMoneyText = (TextView) view.findViewById(R.id.textView_totalMoney);
		yearText.setText(year + "年");
		monthText.setText(month + "月");
		yearLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout_year);
		monthLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout_month);
		yearLayout.setOnClickListener(new PropertyPayCostQueryClickListener(this));
		monthLayout.setOnClickListener(new PropertyPayCostQuerySecondClickListener(this));
		searchButton.setOnClickListener(new PropertyPayCostLoadClickListener(this));
		paymentButton.setOnClickListener(new PropertyPayCostPayClickListener(this));
		billLayout.setOnClickListener(new PropertyPayCostResetClickListener(this));
		refreshScrollView.setOnRefreshListener(new PropertyPayCostRefreshListener(this));
	}

	/**
	 * 显示年月设置Dialog
	 */
	public void showDatePicker(int year, int month) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The screen's pixel width and height are passed to YearMonthDialog together with the
		// preset year and month.
		int cWidth = dm.widthPixels;
		int cHeight = dm.heightPixels;
		YearMonthDialog dialog = new YearMonthDialog(activity, new PropertyPayCostDateSetListener(this), cWidth, cHeight, year, month);

		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
		window.setWindowAnimations(R.style.dialogstyle); // 添加动画
		dialog.setCancelable(true);
		dialog.show();
	}

	/**
	 * For type 0 the fields are reset to today before the request, which overwrites any picked
	 * date. Any other type sends year and month as they stand. type and showDialog are passed on
	 * to the handler.
	 */
	void loadBills(int type, boolean showDialog) {

		RequestParams params = HttpRequestHelper.getUserParams(getActivity());
		if (billRoom != null) {
			if (billRoom.getEid() != null) {
				params.put("eid", billRoom.getEid() + "");
			} else {
				params.put("eid", userInfo.getEstateId() + "");
			}
			params.put("balcony", billRoom.getBalcony());
			params.put("address", billRoom.getAddress());
		} else {
			params.put("eid", userInfo.getEstateId() + "");
		}
		params.put("userid", userInfo.getUserId() + "");
		// 类型0查询当前月份的账单，其余按已选的年月查询
		if (type == 0) {
			updateCurrentDate();
			// Pads single-digit months so that billdate is yyyyMM: month 3 yields the year
			// followed by 03, and month 11 the year followed by 11.
			if (this.month < 10) {
				params.put("billdate", this.year + "0" + this.month);
			} else {
				params.put("billdate", this.year + "" + this.month);
			}
		} else {
				// Same padding as above, applied to whatever date the fields already hold.
				if (this.month <10) {
					params.put("billdate", this.year + "0" + this.month);
				} else {
					params.put("billdate", this.year + "" + this.month);
				}
		}
		Logger2.debugLog(params.toString());
		HttpRequestHelper.postRequestWithParams(activity,UrlData.NEW_BILL_LIST,params, new PropertyPayCostQueryResponseHandler(this, showDialog, type));

	}

	/**
	 * 刷新一下当前月份的账单
	 */
	final void refreshBills() {
		// Builds the same parameters as loadBills with type 0, and likewise resets year and month
		// to the current date, but sends the response to PropertyPayCostHttpHandler.
		RequestParams params = HttpRequestHelper.getUserParams(getActivity());
		if (billRoom != null) {
			if (billRoom.getEid() != null) {
				params.put("eid", billRoom.getEid() + "");
			} else {
				params.put("eid", userInfo.getEstateId() + "");
			}
			params.put("balcony", billRoom.getBalcony());
			params.put("address", billRoom.getAddress());
		} else {
			params.put("eid", userInfo.getEstateId() + "");
		}
		params.put("userid", userInfo.getUserId() + "");
		updateCurrentDate();
		if (this.month < 10) {
			params.put("billdate", this.year + "0" + this.month);
		} else {
			params.put("billdate", this.year + "" + this.month);
		}
	
		Logger2.debugLog(params.toString());
		HttpRequestHelper.postRequestWithParams(activity,UrlData.NEW_BILL_LIST,params, new PropertyPayCostHttpHandler(this));
	}
	
}
