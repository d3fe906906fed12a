/*
 * Shows one business on a map, together with its logo, average price, name, address and rating.
 * onCreate reads a BusinessItemEntity from the "entity" extra and fills the views, skipping any
 * null field. It then centers the map at zoom 18 on the business's coordinates and adds a marker.
 * The estate coordinates from UserPreferences are used when the entity or either of its
 * coordinates is missing. The activity forwards pause, resume, destroy and save-state to the
 * MapView, as the map SDK requires.
 */
package com.dratavex.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.dratavex.R;
import com.dratavex.entity.BusinessItemEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.FieldValidator;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.UserPreferences;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * @Description: 商铺地图界面
 */
public class BusinessMapActivity extends Activity {

	/**
	 * Degrees, passed to LatLng in latitude-then-longitude order.
	 */
	double longitude;
	double latitude;
	DisplayImageOptions imageOptions;
	private ImageButton backButton;
	private TextView titleText;
	private TextView addressLabel;
	private TextView addressText;
	private TextView priceText;
	private TextView titleRightText;
	private RatingBar ratingBar;
	private ImageView logoImage;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	UserPreferences settings;
	/**
	 * Stays null when the extra is missing or is not a BusinessItemEntity, which selects the
	 * estate-coordinate fallback below.
	 */
	private BusinessItemEntity business = null;
	private BaiduMap baiduMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The map SDK must be initialized before setContentView inflates the layout that contains
		// the MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.business_map);
		try {
			business = (BusinessItemEntity)getIntent()
					.getSerializableExtra("entity");
		} catch (Exception e) {
			
		}
		settings = UserPreferences.getInstance(this);
		setTitle("地理编码功能");
		logoImage = (ImageView) findViewById(R.id.map_iv);
		priceText = (TextView) findViewById(R.id.map_phone_tv);
		addressLabel = (TextView) findViewById(R.id.map_address_tv);
		ratingBar = (RatingBar) findViewById(R.id.con_rating_bar);
		addressText = (TextView) findViewById(R.id.tv_map_address);
		backButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
		titleRightText = (TextView) findViewById(R.id.textView_titleBarRight);
		titleRightText.setVisibility(View.GONE);
		titleText = (TextView) findViewById(R.id.textView_titleBarTitle);
		mapView = (MapView)findViewById(R.id.bmapView);
		baiduMap = mapView.getMap();
		bindListeners();
		
		if (business != null) {
			if (business.getS_logo() != null) {
				imageLoader.displayImage(UrlData.SERVER_IMAGE_URL
						+ business.getS_logo(), logoImage, imageOptions);
			}
			// The price is shown only when it passes FieldValidator.isNumeric. For example, "45"
			// shows 人均：￥45, while "0" shows the "none" text.
			if (business.getPrice() != null && FieldValidator.isNumeric(business.getPrice())) {
				if (Integer.parseInt(business.getPrice()) > 0) {
					priceText.setText("人均：￥" + business.getPrice());
				} else {
					priceText.setText("人均：暂无");
				}
				
			}
			if (business.getName() != null) {
				titleText.setText(business.getName());
			}
			if (business.getAddress() != null) {
				addressLabel.setText("地址：" + business.getAddress());
			}
			// A rating that is not a float is ignored, and the bar keeps its default.
			if (business.getOverall_rating() != null) {
				try {
					ratingBar.setRating(Float.parseFloat(business.getOverall_rating()));
				} catch (Exception e) {
				}
			}
			// Both coordinates must be present to use the business location; if only one is
			// present, the estate location is used instead.
			if (business.getLat() != null && business.getLng() != null) {
				latitude = Double.parseDouble(business.getLat());
				longitude = Double.parseDouble(business.getLng());				
			} else {
				latitude = Double.parseDouble(settings.getEstateLatitude());
				longitude = Double.parseDouble(settings.getEstateLongitude());
			}
		} else {
			latitude = Double.parseDouble(settings.getEstateLatitude());
			longitude = Double.parseDouble(settings.getEstateLongitude());
		}
		
		Logger2.debugLog("经纬度：" + latitude + "----------" + longitude);
		LatLng point = new LatLng(latitude, longitude);
		MapStatusUpdate status =  MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder().target(point).zoom(18).build());
		// The map status is set before the marker is added, so the camera opens directly on the
		// marker point.
		baiduMap.setMapStatus(status);
		//构建Marker图标  
		BitmapDescriptor bitmap = BitmapDescriptorFactory  
		    .fromResource(R.drawable.icon_markf); 
		//构建MarkerOption，用于在地图上添加Marker  
		MarkerOptions option = new MarkerOptions()  
		    .position(point)  
		    .icon(bitmap);
		//在地图上添加Marker，并显示  
		baiduMap.addOverlay(option);

	}

	public void bindListeners() {
		// 返回按钮单击事件
		backButton.setOnClickListener(new BusinessMapBackClickListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}
	
	public MapView mapView = null;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// MapView.onDestroy releases the view's map resources, and the static
		// setMapCustomEnable(false) turns off custom map styling for every map view in the
		// process.
		mapView.onDestroy();
		MapView.setMapCustomEnable(false);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Lets the MapView save its own state in the same bundle as the activity's.
		mapView.onSaveInstanceState(outState);
	}
	
	BMapManager mapManager;
	String address;
}
