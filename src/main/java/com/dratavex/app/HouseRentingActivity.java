/*
 * Shows a paged list of houses for rent or for sale, chosen by comparing the "flag" extra with the
 * rent label. onCreate reads that type, builds the views, requests page 0 and then registers a
 * receiver for filter broadcasts. A request is built in one of two ways. Mode 1 maps the current
 * labels of the area, price and room tabs to server parameters, and mode 2 uses fields that
 * HouseFilterReceiver copies from a broadcast. Page 0 goes to a first-page handler; a later page
 * is requested when the list stops with its last row visible, and goes to a next-page handler.
 * FilterPopupWindow drops a choice list below a tab.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratavex.Manifest;
import com.dratavex.R;
import com.dratavex.adapter.HouseRentingAdapter;
import com.dratavex.entity.HousePublishEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.entity.WebIntentEntity;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.UserPreferences;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 出租出售停留页面
 *
 */
public class HouseRentingActivity extends Activity implements AbsListView.OnScrollListener {

	/**
	 * Read only in onScrollStateChanged, where true stops another next-page request from starting.
	 */
	boolean loading; // loading标识
	private ImageButton leftButton;
	private TextView titleView, rightView;
	private LinearLayout priceLayout, roomLayout;
	LinearLayout areaLayout;
	PullToRefreshListView refreshListView;
	ListView listView;
	View footerView;
	ProgressBar footerProgress;
	/**
	 * Updated by onScroll with the adapter index of the first visible row.
	 */
	int firstVisibleItem;
	/**
	 * Pixel top of the first child view, captured when scrolling comes to rest.
	 */
	int scrollTop; // 滚动顶距
	View loadingView;
	/**
	 * Sent as the page parameter by loadMoreHouses; loadHouses always sends "0" instead.
	 */
	int page; // 页码
	HouseRentingAdapter adapter;
	List<HousePublishEntity> houseList;
	/**
	 * Must not be null, since it is dereferenced in initViews; the rent label selects rent and any
	 * other value selects sale.
	 */
	String houseType;// 房源类型，分出租和出售
	TextView areaText, priceText, roomText;
	private HouseFilterReceiver filterReceiver;

	/**
	 * Written by HouseFilterReceiver and read by buildFilterParams; isNoFilter is stored but not
	 * put into any request here.
	 */
	String areaFilter = "", typesFilter = "", isNoFilter = "", roomFilter = "";// 区域，类型，不限
	/**
	 * Whole-number strings, or empty for no bound. Rent is in yuan; sale is in units of ten
	 * thousand, which buildFilterParams multiplies, so "60" is sent as 600000.
	 */
	String priceMinFilter = "", priceMaxFilter = "";// 价格过滤
	String introFilter = "";

	// 房源列表请求方式，1为普通page=0请求，2为房源过滤请求
	int requestMode = 1; // 默认为1

	/**
	 * Rent gives "1", sale gives "2". It is only sent as housetype in the detail URL, while the
	 * list requests send flag "0" or "1".
	 */
	private String houseTypeCode;

	UserPreferences userHelper = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_renting);

		userHelper = UserPreferences.getInstance(this);
		houseType = getIntent().getStringExtra("flag");
		initViews();
		loadHouses(requestMode);
		bindListeners();

		// 注册过滤事件
		registerFilterReceiver();

	}

	/** 初始化布局元素 */
	private void initViews() {
		loadingView = findViewById(R.id.loadingView_wofabudefangyuan);
		refreshListView = (PullToRefreshListView) findViewById(R.id.pulltorefreshListview_houseRenting);
		// The pull-to-refresh widget shows this view while the list has no rows.
		refreshListView.setEmptyView(findViewById(R.id.sl_bussines_wofabudefangyuan));
		listView = refreshListView.getRefreshableView();
		listView.setOnScrollListener(this);
		// The footer is inflated without a parent and added as a list footer. It therefore counts
		// in getCount, which the bottom check in onScrollStateChanged compares against.
		footerView = LayoutInflater.from(HouseRentingActivity.this).inflate(R.layout.footer_loading_layout, null);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.footer_load_pb);
		listView.addFooterView(footerView);

		// Only created here; registerFilterReceiver registers it later, and onDestroy unregisters
		// it.
		filterReceiver = new HouseFilterReceiver();

		rightView = (TextView) findViewById(R.id.textView_titleBarRight);
		rightView.setVisibility(View.VISIBLE);
		rightView.setText("筛选");

		areaText = (TextView) findViewById(R.id.textView_area);
		priceText = (TextView) findViewById(R.id.textView_price);
		roomText = (TextView) findViewById(R.id.textView_room);

		areaLayout = (LinearLayout) findViewById(R.id.linearLayout_area);
		priceLayout = (LinearLayout) findViewById(R.id.linearLayout_price);
		roomLayout = (LinearLayout) findViewById(R.id.linearLayout_room);

		leftButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
		titleView = (TextView) findViewById(R.id.textView_titleBarTitle);
		// A houseType other than the rent label, including any unexpected value, falls into the
		// sale branch.
		if (houseType.equals("租房")) {
			houseTypeCode = "1";
			titleView.setText("房屋出租");
		} else {
			titleView.setText("房屋出售");
			houseTypeCode = "2";
		}

		// With no network the loading view keeps its layout visibility.
		if (NetworkUtils.isNetworkAvailable(this)) {
			loadingView.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 注册广播， 接收房源过滤信息
	 */
	private void registerFilterReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dratavex.house.filter");
		// From API 33 the receiver is registered as not exported. On older versions only senders
		// holding the app's INTERNAL_BROADCAST permission can reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(filterReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(filterReceiver, filter, Manifest.permission.INTERNAL_BROADCAST, null);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The field is set in initViews, so this guard only matters if onCreate stopped before
		// that point.
		if (filterReceiver != null)
			unregisterReceiver(filterReceiver);
	}

	/** 绑定监听事件 */
	private void bindListeners() {
		// Each listener is handed this activity, so it can call back into methods such as
		// loadHouses and openHouseDetail.
		refreshListView.setOnRefreshListener(new HouseRentingRefreshListener(this));

		leftButton.setOnClickListener(new HouseRentingBackListener(this));

		listView.setOnItemClickListener(new HouseRentingItemClickListener(this));

		areaLayout.setOnClickListener(new HouseRentingAreaClickListener(this));

		priceLayout.setOnClickListener(new HouseRentingPriceClickListener(this));

		roomLayout.setOnClickListener(new HouseRentingRoomClickListener(this));

		rightView.setOnClickListener(new HouseRentingFilterListener(this));
	}

	/** 打开房源详情页面 */
	void openHouseDetail(HousePublishEntity entity) {
		// A null entity is ignored and nothing opens.
		if (entity != null) {
			int mid = userHelper.getMid2();
			int eid = userHelper.getEstateId();
			String etype = userHelper.isTeamEstate() ? "1" : "0";
			String hid = entity.getId();
			// Values are joined into the query string as they are. For example mid 12, eid 3, a
			// team estate, hid "88" and a rent list give
			// "...mid=12&eid=3&etype=1&hid=88&housetype=1".
			String url = UrlData.URL_GUANGJIA_SHE0NGHOU + "mid=" + mid + "&eid=" + eid + "&etype=" + etype + "&hid=" + hid + "&housetype=" + houseTypeCode;
			Intent intent = new Intent(HouseRentingActivity.this, CommonWebViewActivity2.class);
			// The web page is titled with the current title text, either the rent or the sale
			// title.
			intent.putExtra("webIntentEntity", new WebIntentEntity(url, titleView.getText() + ""));
			intent.putExtra("isHidePanel", true);
			startActivity(intent);
		}
	}

	/** 加载房源信息 */
	void loadHouses(int requestMode) {

		RequestParams params = null;

		// Mode 1 uses the tab labels, mode 2 uses the broadcast filter fields, and any other value
		// sends only the user, estate and flag.
		if (requestMode == 1) {
			params = buildRentParams();
		} else if (requestMode == 2) {
			params = buildFilterParams();
		} else {
			params = buildDefaultParams();
		}
		// Whatever the mode, this method always asks for the first page and leaves the page field
		// unchanged.
		params.put("page", "0");

		Logger2.debugLog(params.toString());

		HttpRequestHelper.postRequestWithParams(HouseRentingActivity.this, UrlData.HOUSE_LIST, params, new HouseRentingFirstPageHandler(this));

	}

	/** 加载更多房源信息 */
	private void loadMoreHouses(int requestMode) {
		RequestParams params = null;

		// Unlike loadHouses, every mode other than 1 falls back to the filter parameters here.
		if (requestMode == 1) {
			params = buildRentParams();
		} else {
			params = buildFilterParams();
		}
		params.put("page", "" + page);

		HttpRequestHelper.postRequestWithParams(HouseRentingActivity.this, UrlData.HOUSE_LIST, params, new HouseRentingNextPageHandler(this));
	}

	/**
	 * 未筛选条件的列表请求参数
	 *
	 * @return RequestParams
	 */
	private RequestParams buildDefaultParams() {

		// Carries no price, area, room, type or intro keys. Only the estate id and flag 0 (rent)
		// or 1 (sale) are added to the user parameters.
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("eid", "" + userHelper.getEstateId());

		if (houseType.equals("租房")) {
			params.put("flag", "0");
		} else {
			params.put("flag", "1");
		}

		return params;
	}

	/**
	 * 出租、出售条件的列表请求参数
	 *
	 * @return RequestParams
	 */
	private RequestParams buildRentParams() {
		// Each tab label is turned back into a server value. The placeholder title of a tab and
		// the "all" choice both send an empty value.
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("user_id", "" + userHelper.getMid2());
		params.put("eid", "" + userHelper.getEstateId());

		if (houseType.equals("租房")) {
			params.put("flag", "0");

			if (priceText.getText().toString().trim().equals("价格")) {
				params.put("price_min", "");
				params.put("price_max", "");
			} else {
				if (priceText.getText().toString().equals("全部")) { // 全部
					params.put("price_min", "");
					params.put("price_max", "");
				} else {
					// This is the open-ended rent choice: a minimum of 8000 and no maximum.
					if (priceText.getText().toString().equals("8000以上")) { // 8000以上
						params.put("price_min", "8000");
						params.put("price_max", "");
					} else {
						// Rent labels are "min-max" in yuan, e.g. "1500-2000" gives price_min 1500
						// and price_max 2000; any other label must contain "-" or prices[1] is out of
						// range.
						String[] prices = priceText.getText().toString().split("-");

						params.put("price_min", prices[0] + "");
						params.put("price_max", prices[1] + "");
					}
				}
			}
		} else {
			params.put("flag", "1");

			if (priceText.getText().toString().trim().equals("价格")) {
				params.put("price_min", "");
				params.put("price_max", "");
			} else {
				if (priceText.getText().toString().equals("全部")) {
					params.put("price_min", "");
					params.put("price_max", "");
				} else {
					if (priceText.getText().toString().equals("60万以下")) { // 60万以下
						params.put("price_min", "");
						// "Below 600k" is sent as price_max 60 × 10000 = 600000 with no minimum.
						params.put("price_max", 60 * 10000 + "");
					} else { // 1000万以上
						if (priceText.getText().toString().equals("1000万以上")) {
							params.put("price_min", 1000 * 10000 + "");
							params.put("price_max", "");
						} else { // 价格区间
							String[] prices = priceText.getText().toString().split("-");

							// Sale ranges look like "100-150万". The split gives "100" and "150万",
							// the last character of the second part is dropped, and the two values
							// become 1000000 and 1500000. Non-numeric parts throw
							// NumberFormatException.
							params.put("price_min", Integer.parseInt(prices[0]) * 10000 + "");
							params.put("price_max", Integer.parseInt(prices[1].substring(0, prices[1].length() - 1)) * 10000 + "");
						}
					}

				}
			}
		}
		// Mode 1 always clears types and intro, so a highlight or type chosen through the filter
		// screen is not carried into a tab-based request.
		params.put("types", "");// 恢复住宅类型
		params.put("intro", "");// 恢复房源亮点

		// The tab placeholder and the "no limit" choice both mean no area. Any other label is sent
		// untrimmed as the area name.
		if (areaText.getText().toString().trim().equals("区域")) {
			params.put("quyu", "");
		} else {
			if (areaText.getText().toString().trim().equals("不限")) {
				params.put("quyu", "");
			} else {
				params.put("quyu", areaText.getText().toString());
			}
		}

		// Labels map to room counts one to four, and "more than four" maps to "5". A label
		// matching none of the branches adds no room key at all.
		if (roomText.getText().toString().equals("全部")) { // 全部
			params.put("room", "");
		} else { // 非全部
			if (roomText.getText().toString().equals("厅室")) { // 未选择室
				params.put("room", "");
			} else { // 选择室
				if (roomText.getText().toString().equals("四室以上")) {
					params.put("room", "5");
				} else if (roomText.getText().toString().equals("一室")) {
					params.put("room", "1");
				} else if (roomText.getText().toString().equals("二室")) {
					params.put("room", "2");
				} else if (roomText.getText().toString().equals("三室")) {
					params.put("room", "3");
				} else if (roomText.getText().toString().equals("四室")) {
					params.put("room", "4");
				}
			}
		}
		return params;
	}

	/**
	 * 筛选条件的列表请求参数
	 *
	 * @return RequestParams
	 */
	private RequestParams buildFilterParams() {
		// Unlike buildRentParams, which sends getMid2, this sends getUserId as user_id.
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("user_id", userHelper.getUserId());
		params.put("eid", "" + userHelper.getEstateId());
		if (houseType.equals("租房")) {
			params.put("flag", "0");

			// Parsing checks that a non-empty bound is an integer; "abc" throws
			// NumberFormatException, and empty stays empty.
			if (!priceMinFilter.equals("")) {
				params.put("price_min", Integer.parseInt(priceMinFilter) + "");
			} else {
				params.put("price_min", "");
			}
			if (!priceMaxFilter.equals("")) {
				params.put("price_max", Integer.parseInt(priceMaxFilter) + "");
			} else {
				params.put("price_max", "");
			}
		} else {
			params.put("flag", "1");

			if (!priceMinFilter.equals("")) {
				// Sale bounds arrive in units of ten thousand. For example "80" becomes 800000,
				// the same scale buildRentParams produces from a sale label.
				params.put("price_min", Integer.parseInt(priceMinFilter) * 10000 + "");
			} else {
				params.put("price_min", "");
			}
			if (!priceMaxFilter.equals("")) {
				params.put("price_max", Integer.parseInt(priceMaxFilter) * 10000 + "");
			} else {
				params.put("price_max", "");
			}
		}

		params.put("types", typesFilter);
		params.put("intro", introFilter);
		params.put("room", roomFilter);
		params.put("quyu", areaFilter);

		return params;
	}

	/** 户型数据 */
	private List<String> roomOptions() {
		// The first entry is the "all" label that buildRentParams maps to an empty room, and the
		// others are the room labels it maps to "1" through "5".
		List<String> roomList = new ArrayList<String>();
		roomList.add("全部");
		roomList.add("一室");
		roomList.add("二室");
		roomList.add("三室");
		roomList.add("四室");
		roomList.add("四室以上");

		return roomList;
	}

	/** 区域数据 */
	private List<String> areaOptions() {

		// Returns null when there is no stored area string. FilterPopupWindow then gives the list
		// a null adapter.
		List<String> areaList = null;

		String xiaomoncun = null;
		if (userHelper.getXiaoqu() != null) {
			xiaomoncun = userHelper.getXiaoqu();

			// For example " A, B ," splits into " A", " B", " "; spaces are removed, giving "A",
			// "B" and an empty string. The empty string is still added, because the emptiness
			// check runs before the spaces are removed. "不限" is then placed first.
			String[] areaNames = xiaomoncun.split(",");

			areaList = new ArrayList<String>();

			for (int i = 0; i < areaNames.length; i++) {
				if (!areaNames[i].equals("")) {

					areaNames[i] = areaNames[i].replaceAll(" ", "");

					areaList.add(areaNames[i].trim());
					Logger2.debugLog("小区区域-------------------" + areaNames[i]);
				}
			}

			areaList.add(0, "不限");
		}

		return areaList;
	}

	/**
	 * targetFlag 1 lists areas, 2 lists prices for the current house type, and 3 lists rooms. The
	 * window builds and shows itself inside the constructor.
	 */
	public class FilterPopupWindow extends PopupWindow {
		final HouseRentingActivity owner = HouseRentingActivity.this;

		public FilterPopupWindow(final Context context, View parent, final int targetFlag) {
			// This uses the PopupWindow(View contentView) constructor with the anchor;
			// setContentView below then replaces that content with the inflated layout.
			super(parent);

			View view = LayoutInflater.from(HouseRentingActivity.this).inflate(R.layout.popupwindow_house_publish_list, null);
			Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_ins);

			view.startAnimation(animation);

			LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_lv_pop);
			linearLayout.setGravity(Gravity.TOP);

			ListView listView = (ListView) view.findViewById(R.id.popupwindow_listview);
			Animation popAnimation = AnimationUtils.loadAnimation(context, R.anim.push_top_in);
			listView.startAnimation(popAnimation);
			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

			setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			// A non-null background is what lets a focusable, outside-touchable PopupWindow be
			// dismissed by touching outside it on older platform versions.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);

			setContentView(view);
			// The window is anchored under the tab with a 2-pixel vertical gap. It fills the width
			// and height set above.
			showAsDropDown(parent, 0, 2);
			update();

			linearLayout.setOnClickListener(new HouseRentingPopupDismissListener(this, HouseRentingActivity.this));
			setOnDismissListener(new HouseRentingPopupOnDismissListener(this, HouseRentingActivity.this));

			// All four lists are built on every open and handed to the item listener together with
			// targetFlag, so it can resolve the clicked position against the right list.
			final List<String> areaList = areaOptions();
			final List<String> rentPriceList = rentPriceOptions();
			final List<String> salePriceList = salePriceOptions();
			final List<String> roomList = roomOptions();

			ArrayAdapter adapter = null;
			// A targetFlag other than 1, 2 or 3 also leaves the adapter null.
			if (targetFlag == 1) {
				if (areaList == null) {
					adapter = null;
				} else {
					adapter = new ArrayAdapter<String>(HouseRentingActivity.this, R.layout.popupwindow_item_house_publish_list, R.id.popupwindow_listview_name, areaList);
				}
			} else if (targetFlag == 2) {
				if (houseType.equals("租房")) {
					adapter = new ArrayAdapter<String>(HouseRentingActivity.this, R.layout.popupwindow_item_house_publish_list, R.id.popupwindow_listview_name, rentPriceList);
				} else {
					adapter = new ArrayAdapter<String>(HouseRentingActivity.this, R.layout.popupwindow_item_house_publish_list, R.id.popupwindow_listview_name, salePriceList);
				}
			} else if (targetFlag == 3) {
				adapter = new ArrayAdapter<String>(HouseRentingActivity.this, R.layout.popupwindow_item_house_publish_list, R.id.popupwindow_listview_name, roomList);
			}
			listView.setAdapter(adapter);

			listView.setOnItemClickListener(new HouseRentingPopupItemClickListener(this, HouseRentingActivity.this, targetFlag, areaList, rentPriceList, salePriceList, roomList));
		}
	}

	/** 租房价格 */
	private List<String> rentPriceOptions() {
		// Labels use "min-max" in yuan plus one open-ended "8000以上". buildRentParams and
		// HouseFilterReceiver depend on exactly these formats.
		List<String> rentPriceList = new ArrayList<String>();
		rentPriceList.add("全部");
		rentPriceList.add("0-1000");
		rentPriceList.add("1000-1500");
		rentPriceList.add("1500-2000");
		rentPriceList.add("2000-3000");
		rentPriceList.add("3000-5000");
		rentPriceList.add("5000-8000");
		rentPriceList.add("8000以上");

		return rentPriceList;
	}

	/** 出售价格 */
	private List<String> salePriceOptions() {
		// Labels use "min-max万" in units of ten thousand, plus the two open-ended labels that
		// buildRentParams checks by exact text.
		List<String> salePriceList = new ArrayList<String>();
		salePriceList.add("全部");
		salePriceList.add("60万以下");
		salePriceList.add("60-80万");
		salePriceList.add("80-100万");
		salePriceList.add("100-150万");
		salePriceList.add("150-200万");
		salePriceList.add("200-250万");
		salePriceList.add("250-300万");
		salePriceList.add("300-500万");
		salePriceList.add("500-1000万");
		salePriceList.add("1000万以上");

		return salePriceList;
	}

	/** 房源筛选过滤广播 */
	class HouseFilterReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.dratavex.house.filter")) {
				// Switching to mode 2 makes later pages from loadMoreHouses use the same filter.
				requestMode = 2;

				// Every extra read here must be present. A missing quyu, room, price_min or
				// price_max gives null, and the equals calls below would throw.
				areaFilter = intent.getStringExtra("quyu");
				typesFilter = intent.getStringExtra("types");
				isNoFilter = intent.getStringExtra("isno");
				roomFilter = intent.getStringExtra("room");
				priceMinFilter = intent.getStringExtra("price_min");
				priceMaxFilter = intent.getStringExtra("price_max");

				if (areaFilter.equals("")) {
					areaText.setText("不限");
				} else {
					areaText.setText(areaFilter);
				}
				if (roomFilter.equals("")) {
					roomText.setText("全部");
				} else {
					if (roomFilter.equals("5")) {
						roomText.setText("四室以上");
					} else if (roomFilter.equals("1")) {
						roomText.setText("一室");
					} else if (roomFilter.equals("2")) {
						roomText.setText("二室");
					} else if (roomFilter.equals("3")) {
						roomText.setText("三室");
					} else if (roomFilter.equals("4")) {
						roomText.setText("四室");
					}
				}

				if (houseType.equals("租房")) {
					if (priceMinFilter.equals("") && priceMaxFilter.equals("")) {
						priceText.setText("全部");
					} else {
						// Rebuilds a rent label such as min "1000" and max "1500" into
						// "1000-1500", so the tab shows the filter in the price list's format.
						if (priceMinFilter.equals("8000") && priceMaxFilter.equals("")) { // 单位元
							priceText.setText("8000以上");
						} else {
							priceText.setText(priceMinFilter + "-" + priceMaxFilter);// 单位元
						}
					}
				} else {
					if (priceMinFilter.equals("") && priceMaxFilter.equals("")) {
						priceText.setText("全部");
					} else {
						// Rebuilds a sale label in units of ten thousand; for example "100" and
						// "150" become "100-150万".
						if (priceMinFilter.equals("1000") && priceMaxFilter.equals("")) { // 单位万
							priceText.setText("1000万以上");
						} else {
							if (priceMinFilter.equals("") && priceMaxFilter.equals("60")) { // 60万以下
								priceText.setText("60万以下");
							} else {
								priceText.setText(priceMinFilter + "-" + priceMaxFilter + "万");
							}

						}

					}
				}

				introFilter = intent.getStringExtra("intro");

				Logger2.debugLog("HouseRentingActivity------------" + areaFilter + "  " + roomFilter + "  " + priceMinFilter + "  " + priceMaxFilter + "  " + typesFilter + "  "
						+ introFilter);

				// Shows the refresh indicator and reloads page 0 with the new filter.
				refreshListView.setRefreshing(true);
				loadHouses(requestMode);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滚动停止后再做判断滚动距离
		if (scrollState == SCROLL_STATE_IDLE) {
			// The cast assumes every list row is a ViewGroup.
			ViewGroup child = (ViewGroup) listView.getChildAt(0);
			if (child != null) {
				scrollTop = child.getTop();
			}
			// getCount includes header and footer views, so this is true once the footer row is on
			// screen.
			if ((view.getLastVisiblePosition() == view.getCount() - 1)) {// 滚动到底部
				if (!loading) {
					loadMoreHouses(requestMode);
				}
			}
		}
	}

}
