/*
 * Drives the home tab: a pull-to-refresh list whose header holds an ads carousel and a paged grid
 * of module icons, each pager with its own row of indicator dots. onCreateView builds the views,
 * attaches listeners and then loads data, either from the server (module list and bill rooms,
 * whose response handlers call back into the package-level methods here) or, when offline, from
 * SQLite and CacheStore. A background AutoScrollTask advances the ads carousel by posting the
 * shared currentPage index to pageHandler every three seconds while userVisible is true. The page
 * listeners on both pagers write that same currentPage, and stopping the task resets it to 0.
 */
package com.dratavex.app.home.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dratavex.R;
import com.dratavex.adapter.NeighborHandpickAdapter;
import com.dratavex.app.EstateApplication;
import com.dratavex.app.fragment.HomeImageFragment;
import com.dratavex.app.fragment.HomeOptionOneFragment;
import com.dratavex.app.fragment.HomeWeatherFragment;
import com.dratavex.entity.BillRoomListEntity;
import com.dratavex.entity.CitizenFundEntity;
import com.dratavex.entity.CommonAdsEntity;
import com.dratavex.entity.EstateColumnListEntity;
import com.dratavex.entity.MainEstate_Data;
import com.dratavex.entity.MainEstate_XiaoQuData;
import com.dratavex.entity.MainHomeEntity;
import com.dratavex.entity.MainModuleListEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.entity.WeiDuShuEntity;
import com.dratavex.utils.CacheStore;
import com.dratavex.utils.DBOpenHelper;
import com.dratavex.utils.DBOpenHelperTool;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.LoggerFactory;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.ChildViewPager;
import com.dratavex.widget.dialog.MessageDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 主页 Fragment
 * 
 */
public class TabHomeFragment1 extends Fragment {

	public static final String ACTION_REFRESH = "com.dratavex.refresh.action";
	View loadingView;
	ListView listView;
	// 首页广告页数区域中广告轮播管理器
	ViewPager adsPager;
	private ChildViewPager optionPager;
	// 定义广告页面小圆点区域容器
	private LinearLayout adsPointsLayout, optionPointsLayout;
	//  定义广告页面小圆点选中图标
	private ImageView adsPointSelected, optionPointSelected;

	Activity activity;
	UserPreferences prefs;
	PullToRefreshListView pullRefreshList;

	public static TabHomeFragment1 newInstance() {
		return new TabHomeFragment1();
	}

	// 首页图片数据
	ArrayList<CommonAdsEntity> advList;
	private boolean loaded;

	// 填充广告数据的Fragment列表
	private ArrayList<Fragment> pageFragments = new ArrayList<Fragment>();

	// 广告页面滑动小圆点视图
	private ImageView[] adsPointViews = null;
	private ImageView[] optionPointViews = null;

	/**
	 * Written on the UI thread by setUserVisibleHint and read by the auto-scroll thread, hence
	 * volatile; while it is false the task only sleeps in 3-second steps.
	 */
	volatile boolean userVisible = true;
	/**
	 * Index of the ads page to show next, shared by the page listeners, the auto-scroll thread and
	 * stop(); it is atomic because both threads touch it.
	 */
	private AtomicInteger currentPage = new AtomicInteger(0);
	private AutoScrollTask autoScrollTask = null;
	/**
	 * Static, so it keeps the context from the latest newInstance(Context) call across instances;
	 * loadHomeData passes it to the network check.
	 */
	private static Context appContext;
	public static TabHomeFragment1 newInstance(Context context) {
		appContext = context;
		return new TabHomeFragment1();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	List<EstateColumnListEntity> columnList = new ArrayList<EstateColumnListEntity>();
	List<MainModuleListEntity> moduleList = new ArrayList<MainModuleListEntity>();
	NeighborHandpickAdapter moduleAdapter = null;
	MainEstate_Data estateData = new MainEstate_Data();
	Logger2 logger = LoggerFactory.getDefaultLogger();
	MainHomeEntity homeEntity;

	/**
	 * Reads versionName for the hosting activity's package; any exception, including one from a
	 * detached fragment, makes this return null.
	 */
	public String getVersionName() {
	    String version = null;
        try {
            PackageManager pm = getActivity().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getActivity().getPackageName(), 0);
            version = pi.versionName;

        } catch (Exception e) {
             e.printStackTrace();
        }
        
        return version;
	}

	/**
	 * The flag feeds the auto-scroll loop; prefs is filled here too because a pager can call this
	 * before onCreateView has run.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibaleToUser) {
		if (isVisibaleToUser) {
			userVisible = true;
		} else {
			userVisible = false;
		}
		if (prefs == null)
			prefs = UserPreferences.getInstance(activity);
		super.setUserVisibleHint(isVisibaleToUser);
	}

	private ImageLoader imageLoader = ImageLoader.getInstance();
	List<BillRoomListEntity> billRoomList = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// v is the fragment root holding the refresh list and the loading overlay; view is the
		// list header holding both pagers and their dot rows, which initViews adds to the list.
		View v = inflater.inflate(R.layout.fragment_tab_home, container, false);
		View view = inflater.inflate(R.layout.fragment_tab_home_header, null);
		imageLoader.init(ImageLoaderConfiguration.createDefault(activity.getApplicationContext()));

		// prefs must be set before initViews, which sizes the ads pager from
		// prefs.getDisplayWidth().
		prefs = UserPreferences.getInstance(activity);
		Logger2.debugLog(
				"lat" + prefs.getEstateLatitude() + "   "
						+ prefs.getEstateLongitude());
		// Views come first, then listeners on those views, then the data load whose responses fill
		// them.
		initViews(v, view);
		bindListeners();
		loadHomeData();

		return v;
	}

	/**
	 * Online, it shows the loading overlay and starts both server requests with isFirstLoad true;
	 * offline, it falls back to loadCachedData without the overlay.
	 */
	private void loadHomeData() {
		if (NetworkUtils.isNetworkAvailable(appContext)) {
			loadingView.setVisibility(View.VISIBLE);
			loadModuleList(true);
			loadBillRoomList();
		} else {
			loadCachedData();
		}
	}

	/**
	 * Restores saved columns and modules from SQLite and ads from CacheStore. showAdsPages gets
	 * null entity data, so no weather page is built and the carousel holds only cached ads. Option
	 * pages appear only when a non-empty module list was stored, using the current billRoomList,
	 * which starts as null.
	 */
	public void loadCachedData() {
		columnList = new DBOpenHelperTool(activity).getestateColumnsListDataFromSqlite();
		if (CacheStore.getInstance(activity).getHomeAds() != null) {
			advList = CacheStore.getInstance(activity).getHomeAds()
					.getAdvList();
			showAdsPages(null, null, advList);
		}
		moduleList = new DBOpenHelperTool(activity).getmainModuleListDataFromSqlite();
		if (moduleList != null && moduleList.size() > 0) {
			showOptionPages(moduleList, billRoomList);
		}
	}

    /**
     * Online, it configures the update component, registers an AppUpdateListener carrying
     * isShowYesOrNo and runs a silent update check; offline, it shows a network-disabled toast
     * instead.
     */
    private void checkAppUpdate(boolean isShowYesOrNo) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            com.umeng.update.c.c(false);
            com.umeng.update.c.a(new AppUpdateListener(this, isShowYesOrNo));
            UmengStatistics.checkUpdateSilently(activity);
        } else {
            ToastUtils.showToast(activity, R.string.network_is_disabled);
        }
    }
	/**
	 * 点击确定，注销当前用户,退出当前activity
	 */
	final void logoutAndExit() {
		// Preferences are reset and the shared database and map manager released before
		// killProcess, since nothing after that call runs.
		prefs.setCurrentFid("");
		prefs.setChatOpen(false);
		// 注销成功，保存当前登陆状态
		prefs.setNeighborChatOpen(false);
		prefs.setCitizenChatOpen(false);
		prefs.setMainOpen(false);
		prefs.setIsSaveWeatherInfo(false);
		Logger2.debugLog(" login kill myPid...");
		SQLiteDatabase db = DBOpenHelper.getDatabase(activity);
		if (db != null)
			db.close();
		EstateApplication application = (EstateApplication) activity
				.getApplication();
		if (null != application.mapManager) {
			application.mapManager.destroy();
			application.mapManager = null;
		}
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Builds the module-list request from the user params plus estate, member, user, city and
	 * version fields; MainHomeResponseHandler receives isFirstLoad so it can tell the first load
	 * from a refresh.
	 */
	public void loadModuleList(boolean isFirstLoad) {
		if (prefs == null)
			prefs = UserPreferences.getInstance(activity);
		RequestParams params = HttpRequestHelper.getUserParams(activity);
		// The estate id goes under "eid" for team estates and under "nceid" otherwise.
		if (prefs.isTeamEstate()) {
			params.put("eid", String.valueOf(prefs.getEstateId()));
		} else {
			params.put("nceid", String.valueOf(prefs.getEstateId()));
		}
		params.put("mid", String.valueOf(prefs.getMid2()));
		params.put("userid", prefs.getUserId());
		params.put("mid", "" + prefs.getMid2());
		prefs.setCurrentVersion(getVersionName());
		// Only the last dot is dropped: "2.3.1" becomes "2.3" + "1" = "2.31". A version name with
		// no dot gives lastIndexOf -1, and substring then throws.
		int point = getVersionName().lastIndexOf(".");
		params.put("version", getVersionName().substring(0, point)
				+ getVersionName().substring(point + 1,
						getVersionName().length()));
		params.put("city", prefs.getCity());
		params.put("userid", prefs.getUserId());
		params.put("eid", "" + prefs.getEstateId());
		Logger2.debugLog(params.toString());
		HttpRequestHelper.postJsonRequestWithParams(activity,
				UrlData.MAIN_ESTATE_MODULE_LIST, params,
				new MainHomeResponseHandler(this, isFirstLoad));
	}

	/**
	 * Strips every dot and compares as integers: a current "2.3.1" against an update "2.4.0" gives
	 * 231 < 240, so the update check runs with prompting; otherwise it runs silently and the
	 * updated flag is cleared. Nothing happens when no current version is stored, and parse
	 * failures end in the catch.
	 */
	public void checkVersionChanged() {
		// 如果App版本更新了,需要判断使用者上一次使用此版本的版本号是否和最新下载的版本是相同的
		// 如果和最新的版本相同则不提示，如果和最新版本不同的话在提示更新
		try {
			if (prefs.getCurrentVersion() != null && prefs.getCurrentVersion().length()>0) {
				if (Integer.parseInt(prefs.getCurrentVersion().replace(".", "")) < Integer
						.parseInt(prefs.getUpdateVersion().replace(".", ""))) {
					// 当前版本比更新版本低需要“更新”
					checkAppUpdate(true);
				} else {
					checkAppUpdate(false);
					prefs.setUpdated(false);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 弹出层
	 */
	MessageDialog dialog;

	/**
	 * Only type "1" entities show a dialog. When iscancel is "1" it has confirm and cancel buttons
	 * handled by QuestionDialogListener; otherwise it has one confirm button handled by
	 * QuestionClickListener. The dialog is kept in the dialog field either way.
	 */
	void showFundDialog(final CitizenFundEntity entity) {
		// 首页提示层类型(1:提示层)
		if (entity == null || !"1".equals(entity.getType())) {
			return;
		}
		if (entity.getDetail().getIscancel().equals("1")) {
			dialog = new MessageDialog(activity);
			dialog.setTitle(entity.getDetail().getTitle());
			dialog.setMessage(entity.getDetail().getContent());
			dialog.setButtons("确定", "取消", new QuestionDialogListener(this));
			dialog.create().show();
		} else {
			dialog = new MessageDialog(activity);
			dialog.setTitle(entity.getDetail().getTitle());
			dialog.setMessage(entity.getDetail().getContent());
			dialog.setButton("确定", new QuestionClickListener(this));
            dialog.create().show();
		}
	}

	/**
	 * Copies the entity's 25 counters into preferences under the keys "num1" to "num25", each as a
	 * string.
	 */
	void saveNumbers(WeiDuShuEntity entity) {
		prefs.setPreferenceString("num1", entity.getNum1());
		prefs.setPreferenceString("num2", entity.getNum2());
		prefs.setPreferenceString("num3", entity.getNum3());
		prefs.setPreferenceString("num4", entity.getNum4());
		prefs.setPreferenceString("num5", entity.getNum5());
		prefs.setPreferenceString("num6", entity.getNum6());
		prefs.setPreferenceString("num7", entity.getNum7());
		prefs.setPreferenceString("num8", entity.getNum8());
		prefs.setPreferenceString("num9", entity.getNum9());
		prefs.setPreferenceString("num10", entity.getNum10());
		prefs.setPreferenceString("num11", entity.getNum11());
		prefs.setPreferenceString("num12", entity.getNum12());
		prefs.setPreferenceString("num13", entity.getNum13());
		prefs.setPreferenceString("num14", entity.getNum14());
		prefs.setPreferenceString("num15", entity.getNum15());
		prefs.setPreferenceString("num16", entity.getNum16());
		prefs.setPreferenceString("num17", entity.getNum17());
		prefs.setPreferenceString("num18", entity.getNum18());
		prefs.setPreferenceString("num19", entity.getNum19());
		prefs.setPreferenceString("num20", entity.getNum20());
		prefs.setPreferenceString("num21", entity.getNum21());
		prefs.setPreferenceString("num22", entity.getNum22());
		prefs.setPreferenceString("num23", entity.getNum23());
		prefs.setPreferenceString("num24", entity.getNum24());
		prefs.setPreferenceString("num25", entity.getNum25());
	}

	// 获取Advertisement array property
	void loadAdvertisements(final MainHomeEntity mainEntity) {
		RequestParams params = HttpRequestHelper
				.getUserParams(getActivity());

		if (prefs.isTeamEstate()) {
			params.put("eid", String.valueOf(prefs.getEstateId()));
		} else {
			params.put("nceid", String.valueOf(prefs.getEstateId()));
		}
		params.put("mid", "" + prefs.getMid2());
		params.put("type", "0");
		HttpRequestHelper.postJsonRequestWithParams(activity,
				UrlData.URL_ADVERTISEMENT, params,
				new MainHomeAdsResponseHandler(this, mainEntity));
	}

	private void showLoadingIfNetwork() {
		if (NetworkUtils.isNetworkAvailable(activity))
			loadingView.setVisibility(View.VISIBLE);
	}

	/**
	 * Sends the same requests as loadHomeData, but with isFirstLoad false and no network check.
	 */
	public void reloadData() {
		loadingView.setVisibility(View.VISIBLE);
		loadModuleList(false);
		loadBillRoomList();
	}

	@Override
	public void onDestroyView() {
		// Stopping the auto-scroll task ends its loop, so it stops posting page switches once the
		// view is gone.
		super.onDestroyView();
		if (autoScrollTask != null) {
			autoScrollTask.stop();
		}
		logger.info("view destoryed");
	}

	private void bindListeners() {
		pullRefreshList.setOnRefreshListener(new MainHomeRefreshListener(this));
		// By PauseOnScrollListener's arguments, image loading pauses during touch scrolling but
		// not during a fling.
		listView.setOnScrollListener(new PauseOnScrollListener(imageLoader,
				true, false));
		listView.setOnItemClickListener(new ColumnItemClickListener(this));
		// Mode 1 selects the ads dot drawables and mode 0 the option ones; showAdsPages and
		// showOptionPages set fresh listeners once their dot arrays are built.
		adsPager.setOnPageChangeListener(new PageIndicatorListener(
				adsPointViews, 1));
		
		adsPager.setOnTouchListener(new TabHomeTouchListener(this));
		optionPager.setOnPageChangeListener(new PageIndicatorListener(
				optionPointViews, 0));
	}

	/**
	 * 初始化 View组件
	 * 
	 * @param view
	 * @param header
	 */
	private void initViews(View view, View header) {
		advList = new ArrayList<CommonAdsEntity>();

		pullRefreshList = (PullToRefreshListView) view.findViewById(R.id.refreshListView_home);
		pullRefreshList.setPullToRefreshOverScrollEnabled(false);
		listView = pullRefreshList.getRefreshableView();
		listView.setOnScrollListener(scrollListener);

		adsPager = (ViewPager) header.findViewById(R.id.viewPager_adsHome);
		optionPager = (ChildViewPager) header
				.findViewById(R.id.main_home_option_pager);

		loadingView = view.findViewById(R.id.linearLayout_loading);
		adsPointsLayout = (LinearLayout) header
				.findViewById(R.id.linearLayout_pointsLayout);
		optionPointsLayout = (LinearLayout) header
				.findViewById(R.id.fragment_home_header_option_flag_ll);
		ViewGroup.LayoutParams params = adsPager.getLayoutParams();
		// The ads pager height is the display width / 2.55; for example, 1080 px wide gives 423
		// px.
		params.height = (int) (prefs.getDisplayWidth() / 2.55);
		adsPager.setLayoutParams(params);

		// addHeaderView runs before setAdapter, an order older Android ListView versions require.
		listView.addHeaderView(header);
		listView.setAdapter(null);
	}

	/**
	 * Splits modules into pages of 8. With 19 modules, 19 % 8 = 3, so there are 3 pages over
	 * indices 0-8, 8-16 and 16-19, each given pageCount 3. With 8 or fewer there is a single page
	 * given moduleSize % 8, so 8 modules pass 0. Null input returns null, and the pages are
	 * subList views backed by moduleList.
	 */
	private ArrayList<Fragment> buildOptionFragments(
			List<MainModuleListEntity> moduleList,
			List<BillRoomListEntity> roomList) {
		if (moduleList == null)
			return null;

		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		int moduleSize = moduleList.size();
		int lastPageNum = moduleSize % 8;
		if (moduleSize > 8) {
			int pageCount = 0;
			if (lastPageNum > 0) {
				pageCount = (moduleSize / 8 + 1);
			} else {
				pageCount = (moduleSize / 8);
			}

			for (int i = 0; i < pageCount; i++) {
				List<MainModuleListEntity> currentList = null;
				int startIndex = i * 8;
				int endIndex = (i + 1) * 8;
				if (i == pageCount - 1)
					endIndex = moduleSize;
				currentList = moduleList.subList(startIndex, endIndex);
				HomeOptionOneFragment fragment = HomeOptionOneFragment
						.newInstance();
				fragment.setData(roomList, currentList, pageCount);
				fragments.add(fragment);
			}
		} else {
			HomeOptionOneFragment fragment = HomeOptionOneFragment.newInstance();
			fragment.setData(roomList, moduleList, lastPageNum);
			fragments.add(fragment);
		}
		return fragments;
	}

	/**
	 * 展示图标集合
	 * 
	 * @param moduleList
	 * @param roomList
	 */
	final void showOptionPages(List<MainModuleListEntity> moduleList,
			List<BillRoomListEntity> roomList) {
		final ArrayList<Fragment> fragments = buildOptionFragments(moduleList,
				roomList);
		// The dots are rebuilt to match the page count, and their listener is set again so it
		// refers to the new array.
		optionPointViews = new ImageView[fragments.size()];
		initPointViews(optionPointViews, optionPointSelected, optionPointsLayout,
				fragments.size(), 0);
		optionPager.setAdapter(new FragmentListPagerAdapter(fragments,
				getChildFragmentManager()));
		optionPager.setOnPageChangeListener(new PageIndicatorListener(
				optionPointViews, 0));

	}

	/**
	 * 展示首页广告轮播页并启动自动轮播
	 * 
	 * @param data
	 * @param xiaoQuData
	 * @param advList
	 */
	@SuppressLint("NewApi")
	final void showAdsPages(MainHomeEntity data,
			MainEstate_XiaoQuData xiaoQuData, ArrayList<CommonAdsEntity> advList) {
		// Pages are ordered with the weather page first, added only when entity data is given,
		// then one image page per ad. adsPointViews is sized to this count, and advanceAutoScroll
		// wraps on it.
		pageFragments.clear();
		HomeWeatherFragment weatherFragment = HomeWeatherFragment.newInstance();
		if (data != null) {
			weatherFragment.setCityImageUrl(data.getCityImg());
			weatherFragment.setCommunity(xiaoQuData);
			pageFragments.add(weatherFragment);
		}

		if (advList != null && advList.size() > 0) {
			for (int i = 0; i < advList.size(); i++) {
				HomeImageFragment fragment = HomeImageFragment.newInstance();
				fragment.setAdsEntity(advList.get(i));
				pageFragments.add(fragment);
			}
		}

		adsPointViews = new ImageView[pageFragments.size()];
		initPointViews(adsPointViews, adsPointSelected, adsPointsLayout,
				pageFragments.size(), 1);
		try {
			adsPager.setAdapter(new AdsPagerAdapter(getChildFragmentManager()));
			Logger2.debugLog("数据-----" + advList.size() + "    " + data + "    "
					+ xiaoQuData);
			adsPager.setOnPageChangeListener(new PageIndicatorListener(
					adsPointViews, 1));
		} catch (Exception e) {
		}

		// Any earlier auto-scroll thread is stopped before the new one starts, so only the newest
		// posts page switches; stop() also resets currentPage to 0.
		if (autoScrollTask != null) {
			autoScrollTask.stop();
		}

		autoScrollTask = new AutoScrollTask();
		new Thread(autoScrollTask).start();
	}

	/**
	 * Serves a fixed fragment list, with a null list treated as empty. POSITION_NONE makes the
	 * pager rebuild every page on notifyDataSetChanged.
	 */
	class FragmentListPagerAdapter extends FragmentStatePagerAdapter {

		private ArrayList<Fragment> fragments;

		public FragmentListPagerAdapter(ArrayList<Fragment> fragments,
				FragmentManager fm) {
			super(fm);
			this.fragments = fragments == null ? new ArrayList<Fragment>()
					: fragments;
		}

		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		public int getCount() {
			return fragments.size();
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

	}

	/**
	 * 首页广告图片Adapter
	 * 
	 */
	class AdsPagerAdapter extends FragmentStatePagerAdapter {

		/**
		 * Reads pageFragments live; showAdsPages clears and refills that list before setting a new
		 * adapter.
		 */
		public AdsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		public Fragment getItem(int position) {
			return pageFragments.get(position);
		}

		public int getCount() {
			return pageFragments.size();
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

	}

	/**
	 * 初始化广告页面的小圆点视图
	 */
	@SuppressLint("NewApi")
	private void initPointViews(ImageView[] points,
			ImageView pointSelectedImageView, LinearLayout pointsContainerLayout,
			int pointsCounts, int isPoint) {
		// Clears old dots, then makes pointsCounts dots with 4 px side margins. Dot 0 gets the
		// selected drawable and the rest the unselected one: mode 0 uses yuan/yuan1 and any other
		// mode icon_dian02/icon_dian01. points needs at least pointsCounts slots. When there is
		// only one dot it is created but not added, so a single page shows no indicator.
		pointsContainerLayout.removeAllViews();
		for (int i = 0; i < pointsCounts; i++) {
			ImageView view = new ImageView(activity);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(4, 0, 4, 0);
			points[i] = view;
			if (i == 0) {
				if (isPoint == 0) {
					points[i].setBackgroundResource(R.drawable.yuan);
				} else {
					points[i].setBackgroundResource(R.drawable.icon_dian02);
				}
			} else {
				if (isPoint == 0) {
					points[i].setBackgroundResource(R.drawable.yuan1);
				} else {
					points[i].setBackgroundResource(R.drawable.icon_dian01);
				}
			}
			if (points.length > 1)
				pointsContainerLayout.addView(points[i], layoutParams);
		}
	}

	private final class PageIndicatorListener implements
			android.support.v4.view.ViewPager.OnPageChangeListener {

		private ImageView[] points;
		private int pointMode;

		public PageIndicatorListener(ImageView[] points, int pointMode) {
			this.points = points;
			this.pointMode = pointMode;
		}

		public void onPageScrollStateChanged(int state) {
		}

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		/**
		 * Records the page in currentPage, so a manual swipe also sets where auto-scroll
		 * continues. It then marks dot position % length as selected and every other dot as
		 * unselected; for example, with 3 dots, position 4 selects dot 1.
		 */
		public void onPageSelected(int position) {
			TabHomeFragment1.this.currentPage.getAndSet(position);
			for (int i = 0; i < points.length; i++) {
				// reset the point selected status
				if (pointMode == 0) {
					points[position % points.length]
							.setBackgroundResource(R.drawable.yuan);
				} else {
					points[position % points.length]
							.setBackgroundResource(R.drawable.icon_dian02);
				}

				if (position % points.length != i) {
					if (pointMode == 0) {
						points[i].setBackgroundResource(R.drawable.yuan1);
					} else {
						points[i].setBackgroundResource(R.drawable.icon_dian01);
					}
				}
			}
		}
	}

	/**
	 * 广告自动轮播任务
	 * 
	 */
	class AutoScrollTask implements Runnable {

		/**
		 * Volatile so that stop(), called on the UI thread, is seen by the loop.
		 */
		private volatile boolean stopped;

		/**
		 * While visible, each pass posts currentPage as the message's what to pageHandler, then
		 * advances the index and sleeps 3 seconds; while not visible it only sleeps. Interrupts
		 * are swallowed, so only stop() ends the loop.
		 */
		public void run() {
			while (!stopped) {
				if (userVisible) {
					pageHandler.sendEmptyMessage(currentPage.get());// 通知handler切换广告轮播图片
					advanceAutoScroll();
				} else {
					try {
						Thread.sleep(3000L);
					} catch (InterruptedException e) {
					}
				}
			}
		}

		public void stop() {
			stopped = true;
			currentPage.set(0);
		}
	}

	/**
	 * 界面切换Handler，用于切换首页广告轮播图片进行展示
	 */
	private final Handler pageHandler = new ViewPagerSwitchHandler(this);

	private void advanceAutoScroll() {
		// Wraps past the last ads page: with 3 pages the index runs 0, 1, 2, 0. This runs on the
		// auto-scroll thread, which then sleeps 3 seconds.
		currentPage.incrementAndGet();
		if (currentPage.get() > adsPointViews.length - 1) {
			currentPage.set(0);
		}
		try {
			Thread.sleep(3000L);
		} catch (InterruptedException e) {
		}
	}
	AbsListView.OnScrollListener scrollListener = new TabHomeScrollListener(this);

	@Override
	public void onPause() {
		super.onPause();
		// Reports the pause to the statistics helper; onResume reports the matching resume.
		UmengStatistics.recordPause(activity);
	}

	@Override
	public void onResume() {
		super.onResume();
		UmengStatistics.recordResume(activity);
	}

	/**
	 * 获取水`电`气`有线费列表
	 */
	public void loadBillRoomList() {
		// Requests the current user's bill room list; RoomListResponseHandler receives this
		// fragment for the response.
		RequestParams params = HttpRequestHelper.getUserParams(activity);
		params.put("userid", "" + prefs.getUserId());
		Logger2.debugLog(params.toString());
		HttpRequestHelper.postJsonRequestWithParams(activity,
				UrlData.BILL_ROOM_LIST, params, new RoomListResponseHandler(this));
	}
	
}
