/*
 * Shows the estates near the user's location and the user's switch records, and lets the user
 * switch estate, search for one, pick a city or delete a record. A location fix from
 * BDLocationHelper arrives in onReceiveLocation, which stores the coordinates and asks the server
 * about the district through checkCountyAgency. Each network call passes this activity to a
 * response handler class, and those handlers call back into methods such as showLocateDialog,
 * logIntoEstate and saveLoginResult. Activity results from the city chooser and the estate search
 * run the same load, switch and login paths. Fields such as cityName, nearbyEstates, latitude and
 * longitude are shared across these steps.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.shopping.entity.LeGouDefaultAddress;
import com.dratavex.entity.BDLocationHelper;
import com.dratavex.entity.LogAreaEntity;
import com.dratavex.entity.LogEstateEntity;
import com.dratavex.entity.LogMemberEntity;
import com.dratavex.entity.LoginResponseEntity;
import com.dratavex.entity.SelectEstateEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.AppPreferences;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.PushTagManager;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.ViewCache;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.widget.dialog.MessageDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * 周边小区、切换小区页面
 */
public class ChoiceEstateActivity extends BaseActivity implements
		OnItemLongClickListener, BDLocationListener {

	private AppPreferences preferences;

	Activity activity = ChoiceEstateActivity.this;
	/**
	 * Request codes, told apart in onActivityResult; the city chooser and the estate search must
	 * each start with their own code.
	 */
	private static final int REQUEST_CHOOSE_CITY = 10; // 请求切换城市
	private static final int REQUEST_CHOOSE_ESTATE = 100; // 搜索小区

	ListView listView; // 列表
	ArrayList<SelectEstateEntity> estates; // 小区列表
	PullToRefreshListView estateRefreshListView;
	protected LoadingDialog loadingDialog; // 加载Dialog
	protected EstateListAdapter adapter; // 小区列表控制器

	/**
	 * Paging state; it is read and written by the scroll listener and response handlers that
	 * receive this activity.
	 */
	int pageNo; // 当前页数
	int pageSize; // 每页长度
	int loadedCount; // 已加载小区个数
	boolean isNearEstate; // 是否是周边小区
	TextView cityTextView; // 城市名称
	/**
	 * Stays empty until a city is chosen or collectCities fills in a default; loadEstateList
	 * refuses to request while it is empty.
	 */
	String cityName=""; // 城市名称
	View emptyView; // 无内容时显示的View
	ProgressBar footerProgressBar; // 下拉加载更多内容Progress
	int totalPages; // 总页数
	private MessageDialog deleteDialog; // 删除小区对话框
	private View searchBar; // 搜索条
	private RelativeLayout parentLayout;
	/**
	 * Set by hideSearchBar from the search view's Y position and reused in onActivityResult, so
	 * the bar slides back by exactly the distance it moved up.
	 */
	private float searchBarOffsetY; // 搜索条必须要移动的Y轴偏移量

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choice_estate);
		loadingDialog = new LoadingDialog(this);
		preferences = AppPreferences.getInstance(this);
		initViews();
		initListeners();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		showTitleRes(getTitleStringId());
		initLeftButton();
		estateRefreshListView = (PullToRefreshListView) findView(R.id.estate_lv);

		listView = estateRefreshListView.getRefreshableView();
		listView.setOnItemLongClickListener(this);
		// PauseOnScrollListener is built with both pause flags false, so image loading keeps
		// running while the list scrolls or flings.
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader2.getInstance()
				.getImageLoader(), false, false));

		View footerView = LayoutInflater.from(this).inflate(
				R.layout.footer_loading_layout, null);
		footerProgressBar = (ProgressBar) footerView
				.findViewById(R.id.footer_load_pb);
		// The footer holds the load-more progress bar. It is added with no data, so
		// getItemAtPosition returns null for it.
		listView.addFooterView(footerView);

		initScrollListener();
		// 编辑小区时显示，点击弹出搜索框
		findView(R.id.view_search).setOnClickListener(this);
		cityTextView = (TextView) findView(R.id.textView_city);
		// This default only fills the city label; cityName itself stays empty here.
		String city="";
		if(userInfo.getCity()!=null&&!userInfo.getCity().equals("")){
			city = userInfo.getCity();
		}else{
			city = "深圳市";
		}
		cityTextView.setText(city);
		cityTextView.setOnClickListener(this);
		searchBar = findView(R.id.view_searchBar);
		parentLayout = (RelativeLayout) findView(R.id.view_parent);

		emptyView = findView(R.id.empty_view);
	}

	/**
	 * 初始化滚动监听
	 */
	private void initScrollListener() {
		listView.setOnScrollListener(new ChoiceEstateScrollListener(this));
	}

	/**
	 * Posts the nearby-estate search for cityName, using the stored coordinates or, when those are
	 * "0", the last location fix. isAllFlag adds ALL=1. Both flags go to
	 * EstateListResponseHandler, which handles the result.
	 */
	void loadEstateList(boolean isRefresh,boolean isAllFlag) {
		String lati = userInfo.getCurrentLatitude();
		String longi = userInfo.getCurrentLongitude();
		// With no city there is nothing to search, so the pull-to-refresh spinner and the loading
		// dialog are closed and the empty view is shown in place of a result.
		if (cityName == null || "".equals(cityName)) {
			estateRefreshListView.onRefreshComplete();
			emptyView.setVisibility(View.VISIBLE);
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}

			return;
		}
		// The stored coordinate string "0" means no position was saved. If a fix has arrived
		// since, its value is sent and saved. For example, stored "0" with latitude 22.5 sends
		// "22.5" and saves it for later loads.
		if (lati.equals("0") && latitude != 0) {
			lati = String.valueOf(latitude);
			userInfo.setCurrentLatitude(lati);
		}
		if (longi.equals("0") && longitude != 0) {
			longi = String.valueOf(longitude);
			userInfo.setCurrentLongitude(longi);
		}
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("city", cityName);
		params.put("lat", lati);
		params.put("lng", longi);

		params.put("mid", userInfo.getMid2()+"");
		if(isAllFlag){
			params.put("ALL", "1");
		}
		HttpRequestHelper.postRequestWithParams(this, UrlData.BAIDU_MAP_SEARCH,
				params, new EstateListResponseHandler(this, isAllFlag, isRefresh));
	}

	/**
	 * Set only in onReceiveLocation, and zero until the first usable fix.
	 */
	private double latitude;
	private double longitude;

	/**
	 * 设置标题
	 * 
	 * @return
	 */
	private int getTitleStringId() {
		// Besides choosing the title, this sets isNearEstate from the intent extra (default
		// false). initViews calls it before anything else reads that flag.
		isNearEstate = getIntent().getBooleanExtra("isNearEstate", false);
		return isNearEstate ? R.string.near_estate : R.string.estate_change;
	}

	
	/**
	 * 展示是否切换到当前小区的对话框
	 * 
	 * @param locateEntity
	 */
	void showLocateDialog(SelectEstateEntity locateEntity) {
		// A null entity shows nothing. Otherwise LocateDialogClickListener handles cancel and
		// confirm for the located estate.
		if (locateEntity != null) {
			MessageDialog locateDialog = new MessageDialog(activity);
			locateDialog.setTitleText("选择你的小区");
			locateDialog.setMessageText("定位您在" + locateEntity.getName() + "小区");
			locateDialog.setButtons(R.string.cancel, R.string.confirm,
					new LocateDialogClickListener(this, locateEntity));
			locateDialog.create().show();
		}
	}

	BDLocationHelper locationHelper; // 定位工具类

	/**
	 * 获取切换记录
	 * @param dialog
	 */
	void refreshEstateList(final LoadingDialog dialog) {
		// Only members with an identity (mid2 not 0) have switch records. Everyone else just gets
		// the dialog closed.
		if (userInfo == null || userInfo.getMid2() == 0) {
			dialog.dismiss();
			return;
		}

		// 对于位置的人员，只需要更新小区记录
		if (nearbyEstates != null && nearbyEstates.size() > 0) {
			for (int i = 0; i < nearbyEstates.size(); i++) {
				SelectEstateEntity e = nearbyEstates.get(i);
				if (estates != null && estates.contains(e)) {
					estates.remove(e);
				}
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			dialog.dismiss();
		}
		// The request is still sent after the dialog is closed above. NearbyEstateResponseHandler
		// also gets the dialog, and the ALL flag copies the adapter's allEstatesFlag, so this
		// refresh keeps the same scope.
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("userid", userInfo.getUserId());
		params.put("mid", "" + userInfo.getMid2());
		Logger2.debugLog(params.toString());
		if(adapter!=null){
			if(adapter.allEstatesFlag){
				params.put("ALL", "1");
			}
		}
		HttpRequestHelper.postRequestWithParams(activity,
				UrlData.GetEstateListUrl, params, new NearbyEstateResponseHandler(this, dialog)); // 请求数据
	}
	
	ArrayList<SelectEstateEntity> nearbyEstates; // 周边小区列表

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops location updates so the helper does not keep delivering fixes to a destroyed
		// activity.
		if (locationHelper != null) {
			locationHelper.stop();
		}
	}

	/**
	 * 初始化事件监听
	 */
	private void initListeners() {
		// The helper gets the loading dialog and this activity as its listener, so fixes come to
		// onReceiveLocation.
		locationHelper = new BDLocationHelper(this, loadingDialog, this);
		listView.setOnItemClickListener(new EstateItemClickListener(this));
		estateRefreshListView
				.setOnRefreshListener(new EstateListRefreshListener(this));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.AdapterView.OnItemLongClickListener#onItemLongClick(android
	 * .widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list's adapter accounts for header and footer views, so position maps to the data
		// item, and the footer yields null.
		SelectEstateEntity entity = (SelectEstateEntity) parent
				.getItemAtPosition(position);
		showDeleteDialog(entity);
		// Returning true consumes the long press, so the item click listener does not also fire.
		return true;
	}

	/**
	 * 展示删除切换小区记录对话框
	 * 
	 * @param estate
	 *            小区记录实体类
	 */
	protected void showDeleteDialog(SelectEstateEntity estate) {
		// Nearby-estate entries cannot be deleted; only switch records get the dialog. A null
		// item, such as the footer, is ignored.
		if (estate != null
				&& !"周边小区".equals(estate.getGroupTitle())) {
			// The dialog is built once and reused, but its texts and button listener are reset for
			// each estate, so confirming deletes the estate last long-pressed.
			if (deleteDialog == null) {
				deleteDialog = new MessageDialog(this);
			}
			deleteDialog.setTitleText("确定删除该条记录");
			deleteDialog.setMessageText(estate.getName());
			deleteDialog.setButtons(R.string.cancel, R.string.sure,
					new ChoiceEstateDialogClickListener(this, estate));
			deleteDialog.create().show();
		}
	}

	/**
	 * 删除小区
	 * 
	 * @param entity
	 */
	protected void deleteEstate(SelectEstateEntity entity) {
		// A null entity shows the failure toast at once and sends no request.
		if (entity == null) {
			ToastUtils.showToast(activity, "删除失败", Toast.LENGTH_SHORT);
			return;
		}

		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("userid", userInfo.getUserId());
		params.put("mid", "" + userInfo.getMid2());
		params.put("eid", entity.getEid());
		// The entity's type is sent as both type and curtype.
		params.put("type", entity.getType());
		params.put("curtype", entity.getType());
		params.put("password", userInfo.getPassword());

		// ChoiceEstateDeleteHandler gets the entity, so the removed record can be matched when the
		// server answers.
		HttpRequestHelper.postRequestWithParams(activity,
				UrlData.DeleteEstateUrl, params,
				new ChoiceEstateDeleteHandler(this, entity));
	}

	// ---------- 切换小区 ---------------

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked. Each case decides only on whether data is present.
		switch (requestCode) {
		case REQUEST_CHOOSE_CITY: // 返回选择城市
			if (data != null) {
				String city = data.getStringExtra("city");
				if (city != null) {
					cityTextView.setText(city);
					cityName = city;
					loadEstateList(true,false);
				}
			}
			break;
		case REQUEST_CHOOSE_ESTATE: // 返回搜索小区
			// Reverses hideSearchBar: the bar slides from the stored offset back to 0, and the
			// title bar shows again whether or not an estate came back.
			TranslateAnimation anim = new TranslateAnimation(0, 0,
					-searchBarOffsetY, 0);
			anim.setDuration(500);
			// 设置动画结束之后的状态是否是动画的最终状态（动画结束后的状态）
			anim.setFillAfter(true);
			searchBar.startAnimation(anim);
			findView(R.id.view_titleBar).setVisibility(View.VISIBLE);
			if (data != null) {
				SelectEstateEntity result = (SelectEstateEntity) data.getSerializableExtra("data");
				// A search that returns no estate passes the user on to the city chooser, with the
				// same city list as the city label.
				if (result == null) { // 如果未选择小区，进入切换城市
					Intent intent = new Intent(activity,	ChoiceCityActivity.class);
					intent.putExtra("data", collectCities());
					startActivityForResult(intent, REQUEST_CHOOSE_CITY);
				} else {

					// 既无身份，又是当前小区
					if (userInfo.getMid2() == 0
							&& ("" + userInfo.getCureId()).equals(result
									.getId())) {
						ToastUtils.showToast(activity, "您已经在"
								+ userInfo.getEstateName() + "了");
					} else {
						// Users with no identity (mid2 == 0) must log in afresh with the chosen
						// estate. Users with one switch estates through onEstateSelected.
						if(userInfo.getMid2()==0 ){
							saveEstateAndLogin(result);
						}else{ // 说明已经有身份，进行切换小区
							onEstateSelected(result);
						}
					}
				}
			}

		}
	}

	/**
	 * 生成以当前时间命名的图片文件名
	 */
	public static String newPhotoFileName() {
		// The pattern gives 14 digits of local time plus ".jpg". The name only changes once per
		// second, so two calls within one second return the same name.
		SimpleDateFormat timeStampFormat = null;
		String filename = null;
		Date d = new Date();
		timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss"); // 设置文件名称
		filename = timeStampFormat.format(d) + ".jpg";
		return filename;
	}

	/**
	 * 当选择完小区之后调用,此方法只在以前已经有身份的情况下使用
	 * 
	 * @param estate
	 *            小区实体类
	 */
	void onEstateSelected(SelectEstateEntity estate) {
		// Chooses how to switch for a member who already has an identity. The current estate only
		// gets a toast. An estate from the nearby group that is not in nearbyEstates is added
		// through addNewEstate. Any other estate is logged into directly by its eid.
		if (estate == null) {
			return;
		}
		// 当前用户所在的小区
		if (("" + userInfo.getCureId()).equals(estate.getId())) {
			ToastUtils.showToast(activity, "您已经在" + userInfo.getEstateName()
					+ "了");
			return;
		} else {
			if ("周边小区".equals(estate
					.getGroupTitle()) && !containsEstate(estate)) {
				addNewEstate(estate); // 添加新的小区
			} else {
				logIntoEstate(estate.getEid(), true);
			}

		}
	}

	/**
	 * 判断小区列表是否存在
	 * 
	 * @param estate
	 * @return
	 */
	private boolean containsEstate(SelectEstateEntity estate) {

		// Matches on getId rather than equals, so a different object with the same id counts as
		// present. Null entries are skipped.
		if (estate == null || nearbyEstates == null) {
			return false;
		}
		for (SelectEstateEntity e : nearbyEstates) {
			if (e != null && e.getId().equals(estate.getId())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 将小区信息保存到手机，并且直接登录
	 * 
	 * @param result
	 */
	void saveEstateAndLogin(SelectEstateEntity result) {
		// Saves the chosen estate locally and hands over to LoginActivity, finishing this screen.
		// A null result does nothing. A non-numeric eid makes Integer.valueOf throw after the
		// name, coordinates and city have already been saved.
		if (result != null) {
			userInfo.setEstateLatitude(result.getLat());
			userInfo.setEstateLongitude(result.getLng());
			userInfo.setEstateName(result.getName());

			userInfo.setCity(result.getCity());
			userInfo.setEstateId(Integer.valueOf(result.getEid()));
			// 设置最新的版本为第一次打开
			userInfo.setLastVersionFirstOpen(1);
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * 直接登录到某小区
	 * 
	 * @param eid
	 *            小区ID
	 * @param showProgressBar
	 *            是否显示加载进度
	 */
	public void logIntoEstate(String eid, boolean showProgressBar) {
		// Uses base params, not user params, and sends only userid, password and eid.
		// LoginResponseHandler gets showProgressBar to decide whether to show progress.
		RequestParams params = HttpRequestHelper.getBaseParams(this);
		params.put("userid", userInfo.getUserId());
		params.put("password", userInfo.getPassword());
		params.put("eid", "" + eid);
		HttpRequestHelper.postRequestWithParams(activity, UrlData.DO_LOG,
				params, new LoginResponseHandler(this, showProgressBar));
	}

	/**
	 * 添加新的小区
	 * 
	 * @param entity
	 */
	protected void addNewEstate(SelectEstateEntity entity) {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("mid", "" + userInfo.getMid2());
		params.put("password", userInfo.getPassword());
		params.put("nc_name", entity.getName());
		params.put("nc_city", entity.getCity());
		params.put("eid", "" + entity.getEid());
		// Coordinates come from the entity's location object, not from the getLat and getLng that
		// saveEstateAndLogin uses.
		params.put("lat", entity.getLocation().getLat());
		params.put("lng", entity.getLocation().getLng());
		// SwitchEstateResponseHandler keeps the entity so it can finish the switch once the estate
		// has been added.
		HttpRequestHelper.postRequestWithParams(activity,
				UrlData.AddNewEstateUrl, params, new SwitchEstateResponseHandler(
						this, entity));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		// Closes the screen directly, with no result for the caller.
		finish();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton_titleBarLeft:
			onBackPressed();
			break;
		
		// The city label and the empty view's button both open the city chooser with the same city
		// list, and both come back under REQUEST_CHOOSE_CITY.
		case R.id.textView_city: // 选择城市
		case R.id.button_selectEstate: //选择城市
			Intent intent = new Intent(activity,
					ChoiceCityActivity.class);
			intent.putExtra("data", collectCities()); //返回值
			startActivityForResult(intent, REQUEST_CHOOSE_CITY);
			break;
		case R.id.view_search: // 编辑小区
			hideSearchBar(v);
			break;
		default:
			break;
		}
	}

	/**
	 * 搜索条动画消失
	 * 
	 * @param v
	 */
	private void hideSearchBar(View v) {
		// getY is the view's top relative to its parent. For example, at y=120 the bar animates
		// from 0 to -120, and fillAfter keeps it there. SearchAnimationListener takes over when
		// the slide ends.
		searchBarOffsetY = v.getY();
		TranslateAnimation anim = new TranslateAnimation(0, 0, 0,
				-searchBarOffsetY);
		anim.setDuration(500);
		anim.setFillAfter(true);
		anim.setAnimationListener(new SearchAnimationListener(this));
		searchBar.startAnimation(anim);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.baidu.location.BDLocationListener#onReceiveLocation(com.baidu.location
	 * .BDLocation)
	 */
	@Override
	public void onReceiveLocation(BDLocation localtion) {
		// A null fix and a fix with neither district nor city both count as failure: the dialog
		// closes and the empty view offers a city choice.
		if (localtion == null) {
			loadingDialog.dismiss();
			showLocationFailed();
		} else {
			String county = localtion.getDistrict(); //区县
			String city = null;
			// A city saved in user info takes priority over the located city. The located district
			// is always the one sent.
			if (userInfo.getCity() != null && !userInfo.getCity().equals("")) {
				city = userInfo.getCity();
			} else {
				city = localtion.getCity(); //城市
			}
			double lat = localtion.getLatitude(); //纬度
			double lng = localtion.getLongitude(); //经度
			if (county == null && city == null) {
				loadingDialog.dismiss();
				showLocationFailed(); // 获取定位失败
			} else {
				// The coordinates are kept for loadEstateList's fallback. Updates stop after the
				// first usable fix, so only one county check is sent per start.
				latitude = lat;
				longitude = lng;
				checkCountyAgency(county, city); // 检查是否在区域代理的小区
				if (locationHelper != null) {
					locationHelper.stop();
				}
			}
		}
	}

	/**
	 * 切换小区表示定位失败
	 */
	private void showLocationFailed() {
		emptyView.setVisibility(View.VISIBLE);
		// The button lives inside the empty view, so it is wired here, when that view is shown,
		// and routes to onClick.
		View button = ViewCache
				.findViewCached(emptyView, R.id.button_selectEstate); // 选择城市按钮
		button.setOnClickListener(this);
	}

	/**
	 * 获取小区城市
	 * 
	 * @return
	 */
	public ArrayList<String> collectCities() {
		ArrayList<String> list = new ArrayList<String>(); // 城市存储列表
		// Side effect: an empty cityName is set to the default here and stays set, so a later
		// loadEstateList will search that city.
		if (cityName == null ||"".equals(cityName)) {
			cityName = "深圳"; //默认深圳城市
		}
		list.add(cityName);
		if (nearbyEstates != null) {
			for (SelectEstateEntity e : nearbyEstates) {
				// Skips exact duplicates, cities whose first two trimmed characters are already in
				// the list, and blank cities. With "深圳" in the list, "深圳市" is skipped. With "深圳市"
				// in the list, "深圳" is still added, because only the prefix of the new city is
				// checked.
				if (list.contains(e.getCity())) {
					continue;
				}

				if (e.getCity().trim().length() >= 2
						&& list.contains(e.getCity().trim().substring(0, 2))) {
					continue;
				}

				if ("".equals(e.getCity().trim())) {
					continue;
				}

				// The untrimmed city string is what gets added.
				list.add(e.getCity()); //列表添加值
			}
		}
		return list;
	}

	/**
	 * 检查区域代理的小区是否存在
	 * 
	 * @param county
	 * @param city
	 */
	private void checkCountyAgency(String county, String city) {
		// Built as plain RequestParams with no user fields; only the district is sent. The city
		// goes to ChoiceEstateCityHandler along with the district for use on reply.
		RequestParams params = new RequestParams();
		params.put("county", county);
		HttpRequestHelper.postRequestWithParams(activity,
				UrlData.ISSET_COUNTY_ANGENCY, params,
				new ChoiceEstateCityHandler(this, county,city));
	}

	/**
	 * 保存登录结果
	 * 
	 * @param loginResult
	 *            登录返回结果
	 */
	public void saveLoginResult(LoginResponseEntity loginResult) {
		// Writes a login reply into the user preferences, then opens FrameActivity and closes this
		// screen. A null reply does nothing. Any exception, such as a non-numeric id hitting
		// parseInt, is caught and printed; the fields written before it remain and no navigation
		// happens.
		if (loginResult != null) {
			try {
				// The password and the two first-enter flags are read before resetKeepingOrderInfo
				// and written back after it. The flags come back as 1 or 0, and any value other
				// than 1 becomes 0.
				String password = userInfo.getPassword();
				int firstEnterIntelligent = (userInfo
						.getFirstEnterIntelligent() == 1) ? 1 : 0;
				int firstEnterCircle = (userInfo.getFirstEnterCircle() == 1) ? 1
						: 0;
				userInfo.resetKeepingOrderInfo();
				// 用户第一次登陆
				userInfo.setFirstOpen(1);
				// 是否显示隐藏门用户引导层
				userInfo.setSwitchDoorsSetting(1);
				// 是否是第一次查看智能硬件
				userInfo.setFirstEnterIntelligent(firstEnterIntelligent);
				// 是否是第一次查看商圈界面
				userInfo.setFirstEnterCircle(firstEnterCircle);

				// 设置最新的版本为第一次打开
				userInfo.setLastVersionFirstOpen(1);
				
				// Starts a background thread with this activity; it runs alongside the preference
				// writes below.
				new ChoiceEstateCacheThread(this).start();

				// Later blocks overwrite earlier ones. estateId is set from the team estate, then
				// from the non-team estate if present, then from the member's cureid. So a reply
				// with all three ends with cureid as the estate id.
				LogEstateEntity team = loginResult.getEstate(); // 加入联盟的小区，联盟身份基础登录
				LogEstateEntity unTeam = loginResult.getUnTeamEstate(); // 非联盟的小区
				if (team != null) { // 保持联盟信息
					userInfo.setOnSquare(team.getOn_square());
					userInfo.setCompany(team.getCompany());
					userInfo.setEstateId(Integer.parseInt(team.getId()));
					userInfo.setMComFace(team.getM_comface());
					userInfo.setEsComFace(team.getS_comface());
					userInfo.setRegCode(team.getRegcode());
					userInfo.setEstateTel(team.getTel());
					userInfo.setCity(team.getCity());
					userInfo.setEstateName(team.getName());
					userInfo.setEstateLongitude(team.getLng());
					userInfo.setEstateLatitude(team.getLat());
					userInfo.setTeamEstate(true);
					
					userInfo.setIsJzy(team.getIs_jzy());
					userInfo.setOrgId(team.getOrgID());
					// The user name field gets the team estate's name here.
					userInfo.setUserName(team.getName());//设置小区名字
					LogUtils.debug("登录后是否是示例集团小区is_jzy==》", UserPreferences.getIsJzy()+"  orgID==》"+UserPreferences.getOrgId()+
							"  name(小区名字)"+team.getName()+"  是不是该小区业主(请求结果是非业主)，在请求主页刷新业主数据"+userInfo.getVerifyYezhu());
				}
				if (unTeam != null) { // 保持非联盟信息
					userInfo.setCity(unTeam.getCity());
					userInfo.setEstateId(Integer.parseInt(unTeam.getId()));
					userInfo.setEstateName(unTeam.getName());
					userInfo.setEstateLongitude(unTeam.getLng());
					userInfo.setEstateLatitude(unTeam.getLat());
					userInfo.setTeamEstate(false);
				}

				LogMemberEntity memberInfo = loginResult.getUserInfo();
				if (memberInfo != null) { // 加入联盟的用户信息
					userInfo.setUserId(memberInfo.getUserid());
					userInfo.setPassword(password);
					userInfo.setSnsId(memberInfo.getSnsid());
					userInfo.setMid(Integer.parseInt(memberInfo.getId()));
					userInfo.setNickNameValue(memberInfo.getNickname());
					userInfo.setSurName(memberInfo.getName());
					userInfo.setMComFaceValue(memberInfo.getM_comface());
					userInfo.setSComFace(memberInfo.getS_comface());
					userInfo.setHomeAddress(memberInfo.getAddress());
					userInfo.setBalcony(memberInfo.getBalcony());
					userInfo.setCureId(memberInfo.getCureid());
					userInfo.setSex(memberInfo.getSex());
					// 是否屏蔽用户
					userInfo.setIsShield(memberInfo.getIsshield());

					// uid and hid go to AppPreferences, while the other member fields go to
					// userInfo.
					preferences.setUid(memberInfo.getUid());
					preferences.setHid(memberInfo.getHid());

					userInfo.setEstateId(Integer.valueOf(memberInfo
							.getCureid()));
					
					LogUtils.debug("换小区后保存的uid=>", memberInfo.getUid()+"   hid=>"+memberInfo.getHid()+
							"   Eid(cureid)=>"+memberInfo.getCureid()+
							"  是不是示例集团小区"+UserPreferences.getIsJzy()+
							"  是不是该小区业主(等首页刷新后才能知道是不是业主)"+userInfo.getVerifyYezhu());
				}

				ArrayList<LogAreaEntity> areaList = loginResult.getArea();
				if (areaList != null) { // 小区列表
					// Area names are joined with a trailing comma: areas A and B give "A,B,". An
					// empty list stores "". A null list leaves the old value.
					StringBuilder sb = new StringBuilder();
					for (LogAreaEntity area : areaList) {
						sb.append(area.getName()).append(",");
					}
					if (!"".equals(sb.toString())) {
						userInfo.setXiaoqu(sb.toString());
					} else {
						userInfo.setXiaoqu("");
					}
				}
				LeGouDefaultAddress address = loginResult.getAddress();
				if (address != null) { //默认乐购地址
					userInfo.setPreferenceString("shopping_province",
							address.getProvince());
					userInfo.setPreferenceString("shopping_city",
							address.getCity());
					userInfo.setPreferenceString("shopping_area",
							address.getArea());
					userInfo.setConsignee(address.getName());
					userInfo.setPhone(address.getPhone());
					userInfo.setAddress(address.getAddress());
				}
				// Push alias and tags are refreshed after the new identity is saved, so they
				// reflect the estate just logged into.
				PushTagManager.getInstance(activity).updateUserAliasAndTags();
				Intent intent = new Intent(this, FrameActivity.class);
				startActivity(intent);
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 
	 * <p>
	 * 小区列表适配器
	 */
	public class EstateListAdapter extends BaseAdapter {
		/**
		 * Lists SelectEstateEntity rows with a group header wherever the group title changes, and
		 * marks switch records, partner estates and the current estate. A null list becomes an
		 * empty one, so getCount never sees null.
		 */
		final ChoiceEstateActivity outer = ChoiceEstateActivity.this;

		private ArrayList<SelectEstateEntity> items;

		private Activity context;
		/**
		 * Rows in this group show the arrow and tip on their header.
		 */
		String switchGroupTitle = "切换记录"; // 分组标题
		/**
		 * Read by refreshEstateList to decide whether to add ALL=1.
		 */
		boolean allEstatesFlag;
		/**
		 * constructor
		 * 
		 * @param activity
		 * @param list
		 */
		public EstateListAdapter(Activity activity,
				ArrayList<SelectEstateEntity> list) {
			if (list == null) {
				list = new ArrayList<SelectEstateEntity>();
			}
			this.context = activity;
			this.items = list;
		}

		/**
		 * 获取item条数
		 * 
		 * @return
		 */
		@Override
		public int getCount() {
			return items.size();
		}

		/**
		 * 获取Position处的实体类
		 * 
		 * @param postition
		 * @return
		 */
		@Override
		public Object getItem(int postition) {
			return getEntity(postition);
		}

		public SelectEstateEntity getEntity(int position) {
			return items.get(position);
		}

		/**
		 * 获取条目ID
		 * 
		 * @return
		 */
		@Override
		public long getItemId(int position) {
			// The id is just the position, so it is not stable when items are removed.
			return position;
		}

		/**
		 * 获取条目布局类型
		 * 
		 * @return
		 */
		@Override
		public int getItemViewType(int position) {
			// Type 0 is a header row and type 1 a plain row, so ListView only hands back a
			// recycled view of the matching layout.
			if (isGroupHeader(position)) {
				return 0;
			} else {
				return 1;
			}
		}

		/**
		 * A row starts a group when it is the first row or its group title differs from the
		 * previous row's. For titles [A, A, B], rows 0 and 2 are headers. A null entity is never a
		 * header.
		 */
		private boolean isGroupHeader(int position) {
			SelectEstateEntity entity = getEntity(position);
			boolean flag = false;
			if (entity != null) {
				if (position > 0) {
					SelectEstateEntity lastEntity = getEntity(position - 1);
					String lastGroup = lastEntity.getGroupTitle();
					flag = !entity.getGroupTitle().equals(lastGroup);
				} else if (position == 0) {
					flag = true;
				}
			}
			return flag;
		}

		/**
		 * 布局类型个数
		 * 
		 * @return
		 */
		@Override
		public int getViewTypeCount() {
			return 2;
		}

		/**
		 * 获取View
		 * 
		 * @param position
		 * @param convertView
		 * @param parent
		 * @return
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (items.size() == 0) { //小区列表为空
				TextView view = new TextView(context);
				view.setPadding(10, 30, 10, 30);
				view.setText("没有搜索到结果，请输入全名再试");
				view.setTextSize(16);
				view.setTextColor(0xff404040);
				view.setGravity(Gravity.CENTER);
				view.setOnClickListener(new AdapterEmptyClickListener(this));
				convertView = view;
			} else {

				// A view is only inflated when none is recycled. The view type above guarantees a
				// reused view already has the layout this position needs.
				if (convertView == null) {
					if (isGroupHeader(position)) {
						convertView = LayoutInflater.from(context).inflate(
								R.layout.choice_estate_item2, null);
					} else {
						convertView = LayoutInflater.from(context).inflate(
								R.layout.choice_estate_item, null);
					}
				}
				TextView nameTextView = (TextView) ViewCache.findViewCached(
						convertView, R.id.name_tv); //名字
				TextView addressTextView = (TextView) ViewCache.findViewCached(
						convertView, R.id.address_tv); //地址
				ImageView iconImageView = (ImageView) ViewCache.findViewCached(
						convertView, R.id.imageView_img); //图片
				// The title view can be missing from the plain-row layout, so it is null-checked
				// before use below.
				TextView textView = (TextView) ViewCache.findViewCached(
						convertView, R.id.textView_title); //标题

				ImageView imageViewArrow = (ImageView) ViewCache
						.findViewCached(convertView,
								R.id.imageView_title_arrow); //箭头
				TextView textViewTip = (TextView) ViewCache.findViewCached(
						convertView, R.id.textView_title_tip);
				View currEstateTagView = ViewCache.findViewCached(convertView,
						R.id.textView_isCurrEstate);

				TextView isHezuoTV = (TextView) ViewCache.findViewCached(
						convertView, R.id.is_hezuo_tv);
				RelativeLayout layout = (RelativeLayout) ViewCache
						.findViewCached(convertView, R.id.relativeLayout_title);
				// A new listener is attached on every bind so it carries this row's position and
				// this view's arrow and tip.
				layout.setOnClickListener(new GroupToggleClickListener(this,position,imageViewArrow, textViewTip));

				SelectEstateEntity entity = getEntity(position);
				if (entity != null) {

					nameTextView.setText(entity.getName()); //小区名称
					addressTextView.setText(entity.getAddress()); //地址
					ImageLoader2.getInstance().displayImage(iconImageView,
							entity.getPic());
					if (textView != null && isGroupHeader(position)) {
						textView.setText(entity.getGroupTitle());
					}

					// 是切换记录，显示清空记录的图标
					if (switchGroupTitle.equals(entity.getGroupTitle())) {
						imageViewArrow.setVisibility(View.VISIBLE);
						textViewTip.setVisibility(View.VISIBLE);
					} else {
						imageViewArrow.setVisibility(View.INVISIBLE);
						textViewTip.setVisibility(View.INVISIBLE);
					}

					// A null is_hezuo value leaves the tag's visibility as it was.
					if (isHezuoTV != null && entity.getIs_hezuo() != null) {
						if (entity.getIs_hezuo().equals("1")) {
							isHezuoTV.setVisibility(View.VISIBLE);
						} else {
							isHezuoTV.setVisibility(View.GONE);
						}
					}

					// 如果此小区是当前所在小区，显示当前小区的标志
					if (currEstateTagView != null) {
						// The current-estate tag compares the row's id with the cureId saved in
						// UserPreferences, so it follows the last saved login.
						UserPreferences pre = UserPreferences
								.getInstance(context);
						if (entity.getId().equals(pre.getCureId())) {
							currEstateTagView.setVisibility(View.VISIBLE);
						} else {
							currEstateTagView.setVisibility(View.GONE);
						}
					}

				}

			}

			return convertView;
		}

	}

}
