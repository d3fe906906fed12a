/*
 * Lets the user pick a place by panning a Baidu map, and shows the street address of the map
 * center. onCreate picks a start point, centers the map there at zoom 18 and asks the GeoCoder for
 * that point's address. The start point comes from the lat and lng intent extras when type is
 * houseinfo or business, and from the stored estate coordinates otherwise. Each time the map stops
 * moving, onMapStatusChangeFinish stores the new center and asks again, and
 * onGetReverseGeoCodeResult writes the reply into addressView. Map lifecycle calls are forwarded
 * to mapView, and the GeoCoder is released in onDestroy.
 */
package com.dratavex.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dratavex.R;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.UserPreferences;

/**
 * 此Activity实现了地图经纬度坐标转换为实际位置名称。
 * 此类用到的相关资源有：
 * 布局文件geocoder.xml。
 * 
 */
public class MapActivity extends Activity implements BaiduMap.OnMapStatusChangeListener,OnGetGeoCoderResultListener {

	/**
	 * MapView，BaiduMap从xml布局导入。
	 */
	public MapView mapView = null;
	private BaiduMap baiduMap;

	/** 地图点击监听对象。 */
	private BaiduMap.OnMapClickListener mapClickListener;

	/**
	 * Start point of the map; it sets the first camera target and the first reverse-geocode
	 * request.
	 */
	private LatLng location;
	/**  titleBar右按钮，从布局文件导入。 */
	private TextView titleBarRightView;
	/**  titleBar左按钮，从布局文件导入。 */
	private ImageButton titleBarLeftButton;
	/**  titleBar标题，从布局文件导入。 */
	private TextView titleBarTitleView;
	
	/**
	 * Start coordinates, left at 0.0 until onCreate reads them.
	 */
	double initialLatitude;
	double initialLongitude;
	/** 地图中心点的纬度值。 */
	double centerLatitude;
	/** 地图中心点的经度值。 */
	double centerLongitude;
	
	//地理编码
	private GeoCoder	geoCoder = null ;
	
	//用户偏好服务 
	UserPreferences settings;
	
	/** 页面来源类型，取自Intent的type。 */
	String  pageType;
	
	/**  地址详细信息，从布局文件导入。 */
	TextView addressView;
	
	String hintText ="点击、长按、双击地图以获取经纬度和地图状态";

	// 初始化地图
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The GeoCoder and its listener are set up first, so the reverse-geocode request at the
		// end of onCreate reports back to this activity.
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);
		setContentView(R.layout.geocoder);
		pageType=getIntent().getStringExtra("type");
		settings=UserPreferences.getInstance(this);
		setTitle("地理编码功能");
		addressView = (TextView) findViewById(R.id.tv_map_address);
		titleBarLeftButton=(ImageButton) findViewById(R.id.imageButton_titleBarLeft);
		
		titleBarRightView=(TextView) findViewById(R.id.textView_titleBarRight);
		titleBarRightView.setVisibility(View.VISIBLE);
		titleBarRightView.setText("确定");
		titleBarTitleView=(TextView) findViewById(R.id.textView_titleBarTitle);
		titleBarTitleView.setText("选择地址");
		
		mapView = (MapView) findViewById(R.id.bmapView);
		baiduMap = mapView.getMap();
		//点击事件
		setupClickListeners();
		
		
		//初始经纬度
		if(pageType.equals("houseinfo")||pageType.equals("business")){
			String latitude = getIntent().getStringExtra("lat");
			String longitude = getIntent().getStringExtra("lng");
			// A blank value in either extra skips parsing of both, so both coordinates stay 0.0
			// and the map opens at latitude 0, longitude 0. A value that is not a number makes
			// parseDouble throw NumberFormatException.
			if (!CommonUtils.isBlank(latitude)&&!CommonUtils.isBlank(longitude)) {
				initialLatitude = Double.parseDouble(latitude);
				initialLongitude = Double.parseDouble(longitude);
			}
			Logger2.log(initialLatitude+"========="+initialLongitude);
		}else{
			// Every other non-null type, including an empty one, takes the start point from the
			// stored estate coordinates.
			initialLatitude = Double.parseDouble(settings.getEstateLatitude());
			initialLongitude = Double.parseDouble(settings.getEstateLongitude());
		}
		
		
		location = new LatLng(initialLatitude,initialLongitude);
		Logger2.log("进入时经度====" + initialLatitude+"纬度="+initialLongitude);
		// The target and zoom 18 are applied together in one MapStatus, so the map opens close in
		// on the start point.
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(location).zoom(18f).build());
		
		baiduMap.setMapStatus(mapStatusUpdate);
		baiduMap.setOnMapClickListener(mapClickListener);
		// The status listener is registered only after the initial camera move; the first address
		// lookup is then sent for the start point itself.
		baiduMap.setOnMapStatusChangeListener(this);
		//反地理编码
		geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(location));
	}


	
	/**
	 * Must run after the title bar views are found in onCreate, since it attaches listeners to
	 * them.
	 */
	public void setupClickListeners(){
		titleBarRightView.setOnClickListener(new MapConfirmClickListener(this));
		titleBarLeftButton.setOnClickListener(new MapFinishClickListener(this));
	}
	
	@Override
	protected void onPause() {
		// MapView needs the activity's pause, resume and destroy events forwarded to it.
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		mapView.onDestroy();
		// Releases the GeoCoder created in onCreate, after the map view has been destroyed.
		geoCoder.destroy();//释放地理编码资源。
		super.onDestroy();
	}

	/**
	 * 保存界面当前的状态
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * 恢复界面到之前保存的状态
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {

	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// On a missing result or any error code, the user sees a toast and addressView keeps its
		// previous text.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
			return;
		}
		addressView.setText(result.getAddress());
		
		
	}
	@Override
	public void onMapStatusChangeStart(MapStatus status) {
		
	}
	@Override
	public void onMapStatusChange(MapStatus mapStatus) {	
	}


	@Override
	public void onMapStatusChangeFinish(MapStatus status) {
		// Runs when a pan or zoom settles. The center is kept in centerLatitude and
		// centerLongitude, and a new lookup is sent whose reply reaches onGetReverseGeoCodeResult.
		LatLng target = status.target;
		centerLatitude = status.target.latitude;
		centerLongitude = status.target.longitude;
		Logger2.log("经度====" + centerLongitude+"纬度="+centerLatitude);
		geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(target));
	}

	
}
