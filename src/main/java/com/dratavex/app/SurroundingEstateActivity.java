/*
 * Shows estates near the device's current location in a pull-to-refresh grid and lets the user
 * quick-login into one. A location client started in onCreate reports each fix to
 * MyLocationListener, which saves the coordinates to the preferences and calls refresh. refresh
 * posts those coordinates, builds the list from the reply and appends an id "-1" entry for
 * choosing another city. Tapping an estate posts a quick-login request; saveLoginInfo stores the
 * returned member, estate and neighbourhood data, and gotoMain opens the frame. The list field is
 * shared by refresh, the item click handler and gotoMain, and a "com.dratavex.surrounding.finish"
 * broadcast closes the screen.
 */
package com.dratavex.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dratavex.R;
import com.dratavex.adapter.SurroundingEstateAdapter;
import com.dratavex.entity.MsgEntity;
import com.dratavex.entity.SurroundingEstateEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonLog;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.PushTagManager;
import com.dratavex.utils.LogFactory;
import com.dratavex.utils.MyPreference;
import com.dratavex.utils.NetworkUtil;
import com.dratavex.utils.ToastUtil;
import com.dratavex.widget.dialog.LoadDialog;
import com.dratavex.utils.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 周边楼盘的activity
 */
public class SurroundingEstateActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageButton backBtn;
	private PullToRefreshGridView mPullRefreshGridView;
	private GridView gv;
	SurroundingEstateAdapter adapter;
	private View loadingView;
	private RelativeLayout relativeLayoutEstate;
	private LinearLayout linearLayoutNoEstate;
	/**
	 * Set only by a successful refresh and null until then, so item clicks are ignored until the
	 * first reply arrives. The adapter is built from this same list, so grid positions index into
	 * it directly.
	 */
	private List<SurroundingEstateEntity> list;

	protected LoadDialog loadDialog;
	private TextView topTv;

	private MyPreference pref;

	private MyBrodCastReceiver receiver;
	private CommonLog mCommonLog = LogFactory.createLog();
	/**
	 * The "flag" extra from the launching intent, passed on unchanged to ChoiceCityActivity from
	 * both the add button and the trailing grid entry.
	 */
	String flag;
	private LocationClient mLocationClient;
	public BDLocationListener myListener = new MyLocationListener();
	private CommonLog commonLog = LogFactory.createLog();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_estate);
		pref = MyPreference.getInstance(SurroundingEstateActivity.this);
		flag = getIntent().getStringExtra("flag");
		loadDialog = new LoadDialog(this);
		// 获取当前位置的经纬度
		initLogitudeAndLatitude();
		setView();

		receiver = new MyBrodCastReceiver();
		regReceiver();
		addListener();
	}
	
	public void initLogitudeAndLatitude() {
		mLocationClient = new LocationClient(this);
		mLocationClient.registerLocationListener(myListener); // 注册监听函数
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setAddrType("all");
		option.setCoorType("bd09ll");
		// The scan span is 3 * 60 * 1000 = 180000 ms, which is three minutes. Each fix calls
		// refresh, so the list reloads at that rate while the client runs.
		option.setScanSpan(3 * 60 * 1000);
		option.disableCache(false);
		option.setPriority(2);
		mLocationClient.setLocOption(option);
		mLocationClient.start(); // 开始进行
		mLocationClient.requestLocation();
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		// The listener is unregistered and the client stopped so that no later fix calls refresh
		// after this activity is destroyed.
		if (mLocationClient != null) {
			mLocationClient.unRegisterLocationListener(myListener); // 注销监听函数
			mLocationClient.stop();
		}
	}

	private void regReceiver() {
		IntentFilter itf = new IntentFilter();
		itf.addAction("com.dratavex.surrounding.finish");

		CommonUtils.registerPrivateReceiver(this, receiver, itf);
	}

	private void setView() {
		Button buttonAddEstate = (Button) findViewById(R.id.button_addEstate);
		this.relativeLayoutEstate = (RelativeLayout) findViewById(R.id.relativeLayout_estate);
		this.linearLayoutNoEstate = (LinearLayout) findViewById(R.id.linearLayout_noEstate);
		backBtn = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
		topTv = (TextView) findViewById(R.id.textView_titleBarTitle);
		topTv.setText("周边小区");
		backBtn.setOnClickListener(this);
		buttonAddEstate.setOnClickListener(this);

		loadingView = findViewById(R.id.linearLayout_loading);
		// The loading panel is shown only when a network is available; refresh hides it in
		// onFinish, or at once when it finds no network.
		showLoadingView();
		mPullRefreshGridView = (PullToRefreshGridView) findViewById(R.id.pull_refresh_grid);
		gv = mPullRefreshGridView.getRefreshableView();
		gv.setSelector(R.drawable.estate_add);

	}

	private void showLoadingView() {
		if (NetworkUtil.isNetworkAvailable(this)) {
			loadingView.setVisibility(View.VISIBLE);
		}
	}

	private void addListener() {

		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (list != null && list.size() > 0) {
					// A row id of -1 opens city selection with the same flag as the add button;
					// the trailing entry appended by addEntity has id "-1".
					if (id == -1) {
						Intent intent = new Intent(
								SurroundingEstateActivity.this,
								ChoiceCityActivity.class);
						intent.putExtra("flag", flag);
						startActivity(intent);
					} else {
						// Tapping the estate already stored as current only shows a toast; for
						// example, if getEid returns 12 and row id 12 is tapped, no request is
						// sent.
						if (id == pref.getEid()) {
							ToastUtil.showMessage(
									SurroundingEstateActivity.this,
									"您已经在" + pref.getEstateName() + "了", 1);
						} else {
							// 快速登陆到所选小区
							quickLogin(list.get(position), position);
						}
					}
				}
			}
		});

		mPullRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {

			@Override
			public void onRefresh(PullToRefreshBase<GridView> refreshView) {
				// With no network, the pull animation is ended through post, so onRefreshComplete
				// runs after this callback returns; refresh is still called and then shows the
				// no-network toast.
				if (!NetworkUtil.isNetworkAvailable(SurroundingEstateActivity.this)) {
					refreshView.post(new Runnable() {
						@Override
						public void run() {
							mPullRefreshGridView.onRefreshComplete();
						}
					});
				}
				refresh();
			}
		});

	}

	/**
	 * 快速登陆
	 * 
	 * @param entity
	 */
	public void quickLogin(SurroundingEstateEntity entity, final int position) {
		RequestParams mParams = HttpRequestHelper
				.getUserParams(SurroundingEstateActivity.this);
		// The device's ANDROID_ID and the OS release are sent with the chosen estate's name, city
		// and coordinates, on top of the base parameters from getUserParams.
		mParams.put("pid", Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID));
		mParams.put("version", Build.VERSION.RELEASE);
		mParams.put("nc_name", entity.getName());
		mParams.put("nc_city", entity.getCity());
		mParams.put("lng", entity.getLng());
		mParams.put("lat", entity.getLat());
		// 暂时保存周边小区领登陆传递的参数
		pref.setRegEname(entity.getName());
		pref.setRegCity(entity.getCity());
		pref.setRegLat(entity.getLat());
		pref.setRegLng(entity.getLng());

		HttpRequestHelper.postRequestWithParams(this, UrlData.QUICK_LOGIN, mParams,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						// Only onSuccess acts; the position is passed through so that gotoMain
						// reads the same list entry.
						saveLoginInfo(content, position);
					}

				});
	}
	
	private void saveLoginInfo(String data,int position){
		try {
			JSONObject obj=new JSONObject(data);
			String status=obj.getString("status");
			// Any other status shows the server's msg text. A missing key or malformed JSON throws
			// JSONException, which is printed, and the steps after the failing read are skipped.
			if(status.equals("0")){//正常
				String member=obj.getString("member");
				String estate=obj.getString("estate");
				String qu=obj.getString("qu");
				
				JSONObject objMember=new JSONObject(member);
				
				//基本数据
				String mid=objMember.getString("id");
				String eid=objMember.getString("eid");
				String cureid=objMember.getString("cureid");
				// Values read without being kept still make getString throw if the key is absent,
				// so the reply must contain them.
				objMember.getString("comface");
				String s_comface=objMember.getString("s_comface");
				String m_comface=objMember.getString("m_comface");
				objMember.getString("pid");
				objMember.getString("createtime");
				objMember.getString("phonetype");
				objMember.getString("version");
				objMember.getString("state");
				String nickName=objMember.getString("nickname");
				
				
				// A nonzero mid stored here is what the splash screen treats as logged in on later
				// launches.
				pref.setMid(Integer.valueOf(mid));
				pref.setEstateId(Integer.valueOf(eid));
				pref.setCureId(cureid);
				pref.setMComFace(m_comface);
				pref.setSComFace(s_comface);
				pref.setNickName(nickName);
				
				JSONObject objEstate=new JSONObject(estate);
				
				//小区信息
				String on_square=objEstate.getString("on_square");//朋友圈
				String company=objEstate.getString("company");//物业公司
				String eM_comface=objEstate.getString("m_comface");
				String eS_comface=objEstate.getString("s_comface");
				String tel=objEstate.getString("tel");//服务热线
				
				String city=objEstate.getString("city");
				String eName=objEstate.getString("name");
				String  lng =objEstate.getString("lng");
				String lat=objEstate.getString("lat");
				objEstate.getString("is_hezuo");
				
				
				pref.setOnSquare(on_square);
				pref.setCompany(company);
				pref.setEsComFace(eS_comface);
				pref.setEmComFace(eM_comface);
				pref.setEstateTel(tel);
				pref.setCity(city);
				pref.setEstateName(eName);
				pref.setEstateLongitude(lng);
				pref.setEstateLatitude(lat);
				pref.setTeamEstate(true);
				
				// Each name is added with a leading comma; for example, entries A and B give
				// ",A,B", and an empty array stores an empty string.
				JSONArray objXiaoqu=new JSONArray(qu);
				String neighbour="";
				for(int i=0;i<objXiaoqu.length();i++){
					JSONObject estateJson=objXiaoqu.getJSONObject(i);
					neighbour+=","+ estateJson.getString("name");
				}
				pref.setXiaoqu(neighbour);
				
				//设置jpush Alias and Tag 只有登录成功的用户才打开推送
				PushTagManager.getInstance(SurroundingEstateActivity.this).updateUserAliasAndTags();
				
				// Reached only after every preference write above has succeeded.
				gotoMain(position);
				
			}else{//错误
				ToastUtil.showMessage(SurroundingEstateActivity.this, obj.getString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Overwrites the estate name and coordinates just saved from the login reply with those of the
	 * tapped grid entry; this activity is not finished here.
	 */
	private void gotoMain(int position) {
		// 保存小区的纬度和经度
		pref.setEstateLatitude(list.get(position).getLat());
		pref.setEstateLongitude(list.get(position).getLng());
		pref.setEstateName(list.get(position).getName());
		Intent intent = new Intent(SurroundingEstateActivity.this,
				FrameActivity.class);
		startActivity(intent);

	}

	private void refresh() {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			ToastUtil.showMessage(this, R.string.network_is_disabled);
			loadingView.setVisibility(View.GONE);
			return;
		}
		RequestParams params = HttpRequestHelper.getUserParams(this);

		// The coordinates come from the preferences, which MyLocationListener updates before
		// calling this method.
		params.put("lat", pref.getCurrentLatitude());
		params.put("lng", pref.getCurrentLongitude());
		mCommonLog.i("params-----------" + params.toString());
		HttpRequestHelper.postRequestWithParams(this, UrlData.GetNearByEids, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFinish() {
						super.onFinish();
						// onFinish runs after both success and failure, so the loading panel and
						// the pull animation are cleared on either outcome.
						if (loadingView.getVisibility() == View.VISIBLE) {
							loadingView.setVisibility(View.GONE);
						}
						if (mPullRefreshGridView.isRefreshing() == true) {
							mPullRefreshGridView.onRefreshComplete();
						}
					}

					@Override
					public void onStart() {
						super.onStart();
						mCommonLog
								.i("经度："
										+ pref.getRegLat()
										+ "   "
										+ pref.getCurrentLatitude()
										+ "   "
										+ pref.getEstateLatitude()
										+ "  ");
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						mCommonLog.i("gson-------------" + content);
						try {
							Gson gson = new Gson();
							JsonParser parser = new JsonParser();
							JsonObject obj = (JsonObject) parser.parse(content);
							MsgEntity msgEntity = gson.fromJson(obj, MsgEntity.class);
							// Status "0" with an empty or absent estate array leaves list empty
							// and the grid and panels unchanged; any other status shows the
							// no-estate panel.
							if (msgEntity.getStatus().equals("0")) {
								JsonArray array = obj
										.getAsJsonArray("estate");
								list = new ArrayList<SurroundingEstateEntity>();
								if (array != null && array.size() > 0) {
									for (int i = 0; i < array.size(); i++) {
										SurroundingEstateEntity data = gson
												.fromJson(
														array.get(i),
														SurroundingEstateEntity.class);
										list.add(data);
										mCommonLog.i("gson---------------"
												+ data.getName());
									}
									// The trailing entry is appended before the adapter is built,
									// so it becomes the last grid cell, at index list.size() - 1.
									addEntity();
									adapter = new SurroundingEstateAdapter(
											SurroundingEstateActivity.this,
											list);
									gv.setAdapter(adapter);
									linearLayoutNoEstate.setVisibility(View.GONE);
									relativeLayoutEstate.setVisibility(View.VISIBLE);
								}
							} else {
								linearLayoutNoEstate.setVisibility(View.VISIBLE);
								relativeLayoutEstate.setVisibility(View.GONE);
							}
						} catch (Exception e) {
							// Parse or cast failures are printed and leave the views unchanged.
							e.printStackTrace();
						}
					}
				});
	}

	private void addEntity() {

		// Entry with id "-1" and empty text fields, appended after the fetched estates; item
		// clicks treat a row id of -1 as a request to choose another city.
		SurroundingEstateEntity placeholder = new SurroundingEstateEntity();
		placeholder.setId("-1");
		placeholder.setCity("");
		placeholder.setLat("");
		placeholder.setLng("");
		placeholder.setName("");
		placeholder.setM_comface("");
		list.add(placeholder);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_addEstate:
			Intent intent = new Intent(SurroundingEstateActivity.this,
					ChoiceCityActivity.class);
			intent.putExtra("flag", flag);
			startActivity(intent);
			break;

		case R.id.imageButton_titleBarLeft:
			onBackPressed();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		// When opened with fromGuide set to true, the one-key login screen is started before this
		// screen finishes.
		boolean isFromGuide=getIntent().getBooleanExtra("fromGuide", false);
		if(isFromGuide){
			startActivity(new Intent(SurroundingEstateActivity.this,OneKeyLoginActivity.class));
		}
		
		finish();

	}

	class MyBrodCastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.dratavex.surrounding.finish")) {
				SurroundingEstateActivity.this.finish();
			}
		}
	}

	// 定位相关
	/**
	 * 监听函数，有更新位置的时候，保存当前经纬度并刷新周边小区
	 */
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			mCommonLog.i("onReceiveLocation" + location);
			// Latitude and longitude are stored in their decimal string form, then refresh reloads
			// the nearby list for them on every fix.
			pref.setCurrentLatitude(location.getLatitude() + "");
			pref.setCurrentLongitude(location.getLongitude() + "");
			refresh();
		}

		/**
		 * POI results are not used.
		 */
		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

}
