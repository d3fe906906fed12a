/*
 * A single Android screen for publishing a new house listing or editing an existing one, chosen by
 * the "sign" extra. bindViews fills form defaults, setupMode clears the shared image lists and,
 * when editing, fetches the house, and setListeners wires the views to listener objects.
 * Broadcasts from helper screens fill extra fields: viewing time, description, and map
 * coordinates. Photos from the camera or gallery go into the static SelectedImages lists. On
 * submit, buildRequestParams turns the form, the broadcast fields and the saved photo files into
 * one RequestParams and posts it to the publish or update URL.
 */
package com.dratavex.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratavex.R;
import com.dratavex.entity.HouseLookPublishEntity;
import com.dratavex.entity.HousePublishEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.BitmapUtils;
import com.dratavex.utils.FieldValidator;
import com.dratavex.utils.FileDownloader;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.SelectedImages;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.GrapeGridview;
import com.dratavex.widget.dateview.ContentSelectDialog;
import com.dratavex.widget.dateview.LayoutSelectDialog;
import com.dratavex.utils.CommonUtils;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/*
 * 房屋信息发布
 */
public class HousePublishActivity extends Activity {

	private LinearLayout areaLayout;// 区域布局
	private LinearLayout lookTimeLayout;// 看房时间布局
	private LinearLayout unusedLayout;
	private LinearLayout roomLayout;// 房间布局
	private LinearLayout descriptionLayout;// 房屋描述布局
	private LinearLayout orientationLayout;// 房屋朝向布局
	private LinearLayout houseTypeLayout;// 房屋类型布局
	private LinearLayout publishLayout;// 发布房间布局
	private LinearLayout propertyRightLayout;// 产权：普通公寓、商品住宅
	private LinearLayout cardLayout;// 产权证在手
	private ImageButton backButton;// 返回按钮
	private TextView titleText;// 标题文字
	private TextView longRentText;// 长租
	private TextView shortRentText;// 短租
	private TextView sellText;// 出售
	private RelativeLayout onOffLayout;// 产权证在手开关布局
	private TextView onOffText;// 开关文字
	/**
	 * Pixel width read from the switch label's layout params in bindViews; the switch animations
	 * slide the label by this width plus one.
	 */
	private int onOffWidth;// 开关的宽度
	private TranslateAnimation onOffAnimation;// 开关移动动画
	private LinearLayout imageLayout;
	private ImageView  mapView;
	/**
	 * Holds this activity itself, assigned in onCreate.
	 */
	Activity activity; 
	private LinearLayout extraLayout;
	private LinearLayout addressLayout;
	// 区域
	TextView areaNameText;
	TextView propertyRightText;
	private TextView priceTitleText;// 价格
	TextView roomCountText;// 房间数
	TextView hallCountText;// 厅数
	TextView orientationText;// 朝向
	TextView houseTypeText;// 房型
	private TextView priceUnitText;// 价格单位
	private TextView actionText;
	EditText estateNameEdit;// 小区
	EditText priceEdit;// 价格
	EditText areaEdit;// 面积
	EditText floorEdit;// 楼层
	EditText totalFloorEdit;// 总层数
	public static final String PICTURE_PACKAGE = "com.dratavex.ui.picture";

	/**
	 * Request codes that onActivityResult matches to choose between the camera branch and the
	 * gallery branch.
	 */
	private static final int REQUEST_CAMERA = 0x65;// 相机intent请求码
	private static final int REQUEST_GALLERY = 0x66;// 图库资源库intent请求码
	/**
	 * Directory path on external storage that ends with a separator; savePhoto and
	 * onActivityResult join photo file names onto it.
	 */
	public static final String PHOTO_DIR = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator + "estate" + File.separator;
	EditText buildingEdit;// 楼栋
	EditText roomNumberEdit;// 房号 
	EditText linkManEdit;// 联系人
	
	EditText phoneEdit;// 手机号
	EditText addressEdit;
	private HousePublishReceiver receiver;
	ProgressDialog progressDialog;
	GrapeGridview imageGrid;
	ImageView cameraView;
	LinearLayout goneLayout;
	/**
	 * Value of the "sign" extra; setupMode and buildRequestParams compare it with the edit label
	 * to choose between editing and publishing.
	 */
	String mode;
	private String houseId;
	
	String year;// 房屋年代
	String houseDescription;// 房屋配置描述
	String lighting;// 采光
	String decoration;// 装修
	String schooling;// 周边教育
	String advantage;// 小区优势
	String repeatDate;// 重复
	String date;// 日期
	String startTime;// 开始时间
	String endTime;// 结束时间

	int counter;
	DisplayImageOptions imageOptions;
	com.dratavex.adapter.MainGridViewAdapter imageAdapter;
	String mapAddress;// 地址
	String defaultRoomCount = "一";
	String defaultHallCount = "一";
	String defaultOrientation = "南北通透";
	String defaultPropertyRight = "普通公寓";
	String defaultHouseType = "30年";
	String defaultArea="";
	/**
	 * 0 or 1, flipped by toggleOnOff; buildRequestParams reads it only in sale mode, where 1 sends
	 * is_chanzhen "0" and 0 sends "1".
	 */
	int onOffState = 0;// 产权证在手开关状态
	/**
	 * Sent as the "types" parameter; selectMonthlyRent, selectDailyRent and selectSale set it to
	 * "1", "2" and "3".
	 */
	String rentType = "1";// 1为长租，2为短租，3为出售
	/**
	 * True only after selectSale; it makes buildRequestParams add the property-right fields and
	 * scale the price.
	 */
	private boolean sellMode = false;
	/**
	 * Set together with longitude by the "com.dratavex.house.publish" broadcast and sent as
	 * "lat"/"lng"; they stay null until that broadcast arrives.
	 */
	String latitude;// 地址的纬度
	String longitude;// 地址的经度
	/**
	 * Becomes true on the description broadcast; it gates the six description parameters in
	 * buildRequestParams.
	 */
	boolean hasDescription = false;// 是否填写房屋描述信息
	boolean hasLookTime = false;// 是否发布看房信息
	List<HouseLookPublishEntity> lookTimes = null;// 看房信息
	HousePublishEntity publishEntity = null;// 房屋信息
	ImageLoader imageLoader = ImageLoader.getInstance();
	private File photoFile = null;
	/**
	 * Read by the REQUEST_CAMERA branch of onActivityResult, so it must be set before a camera
	 * result comes back.
	 */
	File cameraFile = null;
	/**
	 * Shared by savePhoto, the gallery branch and the camera branch; each save overwrites it, and
	 * the camera branch reads whatever value it last held.
	 */
	String photoName = null;
	UserPreferences session = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_publish);
		session = UserPreferences.getInstance(this);
		activity = this;
		// Placeholder drawable for loading, empty and failed images; RGB_565 decodes at two bytes
		// per pixel instead of four.
		imageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_icon_1)
			.showImageForEmptyUri(R.drawable.default_icon_1)
			.showImageOnFail(R.drawable.default_icon_1).cacheInMemory(true)
			.cacheOnDisc(true).considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
		// A missing extras Bundle throws here, and the catch leaves mode unchanged.
		try {
			mode = getIntent().getExtras().getString("sign");
		} catch (Exception e) {
			
		}
		
		Logger2.debugLog("housepublishactivity:"+session.getXiaoqu());
		// Order matters: bindViews must run first because setupMode uses actionText and imageGrid.
		// setupMode clears SelectedImages before setListeners tests its size, and the receiver
		// created in bindViews must exist before registerReceivers.
		bindViews();
		setupMode();
		setListeners();
		registerReceivers();
	}

	/**
	 * In both modes the grid is hidden and the camera placeholder shown, because the shared image
	 * lists have just been emptied; only edit mode reads "hid" and requests the existing record.
	 */
	private void setupMode() {
		if (mode.equals("修改")) {
			actionText.setText("修改");
			imageGrid.setVisibility(View.GONE);
			cameraView.setVisibility(View.VISIBLE);
			houseId = getIntent().getExtras().getString("hid");
			// Clears before loading so images left by an earlier screen visit are not shown or
			// uploaded with this house.
			clearImageCache();
			loadHouseData();
		}else{
			clearImageCache();
			imageGrid.setVisibility(View.GONE);
			cameraView.setVisibility(View.VISIBLE);
			
			actionText.setText("发布");
		}
	}

	/**
	 * SelectedImages.bitmaps and paths are static lists kept index-aligned, so both are cleared
	 * together.
	 */
	private void clearImageCache() {
		SelectedImages.bitmaps.clear();
		SelectedImages.paths.clear();
	}

	/**
	 * Looks up every view once and fills the room/hall, orientation, type and area fields with
	 * starting values so that validateInput's empty checks pass until the user changes them.
	 */
	private void bindViews() {
		mapView = (ImageView) findViewById(R.id.iv_map);
		goneLayout =(LinearLayout) findViewById(R.id.line_gone);
		imageGrid = (GrapeGridview) findViewById(R.id.noScrollgridview);
		imageGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		imageGrid.setOnCreateContextMenuListener(this);
		receiver = new HousePublishReceiver();
		cameraView = (ImageView) findViewById(R.id.imageView_cam);
		orientationLayout = (LinearLayout) findViewById(R.id.linearLayout_houseOrientation);
		propertyRightLayout = (LinearLayout) findViewById(R.id.linearLayout_propertyRight);
		cardLayout = (LinearLayout) findViewById(R.id.linearLayout_propertyRightCardAtHand);
		propertyRightLayout.setVisibility(View.GONE);
		cardLayout.setVisibility(View.GONE);
		houseTypeLayout = (LinearLayout) findViewById(R.id.linearLayout_houseType);
		priceUnitText = (TextView) findViewById(R.id.textView_priceUnit);
		actionText = (TextView) findViewById(R.id.textView4);
		areaNameText = (TextView) findViewById(R.id.textView_quyu);
		priceTitleText = (TextView) findViewById(R.id.textView_PriceTitle);
		propertyRightText = (TextView) findViewById(R.id.textView_propertyRight);
		linkManEdit = (EditText) findViewById(R.id.editText_linkMan);
		phoneEdit = (EditText) findViewById(R.id.editText_phone);
		estateNameEdit = (EditText) findViewById(R.id.editText_estate);
		addressEdit = (EditText) findViewById(R.id.textView_address);
		floorEdit = (EditText) findViewById(R.id.editText_floor);
		totalFloorEdit = (EditText) findViewById(R.id.editText_totalFloor);
		priceEdit = (EditText) findViewById(R.id.editText_price);
		buildingEdit = (EditText) findViewById(R.id.editText_huilding);
		roomNumberEdit = (EditText) findViewById(R.id.editText_roomNumber);
		roomCountText = (TextView) findViewById(R.id.textView_room);
		hallCountText = (TextView) findViewById(R.id.textView_hall);
		orientationText = (TextView) findViewById(R.id.textView_houseOrientation);
		houseTypeText = (TextView) findViewById(R.id.textView_houseType);
		areaEdit = (EditText) findViewById(R.id.editText_area);
		imageLayout = (LinearLayout) findViewById(R.id.linearLayout_image);
		onOffText = (TextView) findViewById(R.id.on_off_tv);
		onOffLayout = (RelativeLayout) findViewById(R.id.on_off_layout);
		longRentText = (TextView) findViewById(R.id.textView_longRent);
		shortRentText = (TextView) findViewById(R.id.textView_sortRent);
		sellText = (TextView) findViewById(R.id.textView_sell);
		addressLayout = (LinearLayout) findViewById(R.id.linearLayout_address);
		publishLayout = (LinearLayout) findViewById(R.id.linearLayout_publishHouse);
		roomLayout = (LinearLayout) findViewById(R.id.linearLayout_room);
		areaLayout = (LinearLayout) findViewById(R.id.linearLayout_area);
		descriptionLayout = (LinearLayout) findViewById(R.id.linearLayout_houseDescription);
		backButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
		titleText = (TextView) findViewById(R.id.textView_titleBarTitle);
		lookTimeLayout = (LinearLayout) findViewById(R.id.linearLayout_lookHouseTime);
		titleText.setText("房屋信息");
		roomCountText.setText("1");
		hallCountText.setText("0");
		orientationText.setText(defaultOrientation);
		houseTypeText.setText(defaultPropertyRight);
		propertyRightText.setText(defaultHouseType);
		areaNameText.setText(defaultArea);
		onOffWidth = onOffText.getLayoutParams().width;
		// The adapter is handed the static lists themselves, so later additions in
		// onActivityResult are read from the same lists.
		imageAdapter = new com.dratavex.adapter.MainGridViewAdapter(this,SelectedImages.bitmaps,SelectedImages.paths);
		imageGrid.setAdapter(imageAdapter);
		addressEdit.setOnTouchListener(new AddressTouchListener(this));
	}

	

	/**
	 * Sends the user's base parameters plus "hid" to the edit-data URL; HouseInfoResponseHandler
	 * receives the reply.
	 */
	private void loadHouseData() {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("hid", houseId);
		System.out.println(params);
		HttpRequestHelper.postJsonRequestWithParams(this, UrlData.HOUSEEDITDATA, params, new HouseInfoResponseHandler(this));
	}

	/**
	 * The pattern yields 17 timestamp digits followed by ".jpg", unique only to the millisecond.
	 */
	public static String generatePhotoName() {
		Date date = new Date();
		return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(date) + ".jpg";
	}

	/**
	 * Listens for the viewing-time, description and map-address actions that HousePublishReceiver
	 * handles; onDestroy unregisters it.
	 */
	private void registerReceivers() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dratavex.lookhousetime");
		filter.addAction("com.dratavex.house.description");
		filter.addAction("com.dratavex.house.publish");
		CommonUtils.registerPrivateReceiver(this, receiver, filter);
	}

	/**
	 * Selects the long-rent choice: price per month, sale-only property rows hidden, and this
	 * choice highlighted while the other two are reset to white.
	 */
	final void selectMonthlyRent(){
		rentType = "1";
		sellMode = false;
		priceUnitText.setText("元/月");
		priceTitleText.setText("租金");
		propertyRightLayout.setVisibility(View.GONE);
		cardLayout.setVisibility(View.GONE);
		longRentText.setBackgroundResource(R.color.red_types);
		longRentText.setTextColor(this.getResources().getColor(R.color.white));
		shortRentText.setBackgroundResource(R.color.white);
		shortRentText.setTextColor(this.getResources().getColor(R.color.gray_payment));
		sellText.setBackgroundResource(R.color.white);
		sellText.setTextColor(this.getResources().getColor(R.color.gray_payment));
	}

	/**
	 * Same as selectMonthlyRent but for short rent, with the price shown per day.
	 */
	final void selectDailyRent(){
		rentType = "2";
		sellMode = false;
		priceUnitText.setText("元/天");
		priceTitleText.setText("租金");
		propertyRightLayout.setVisibility(View.GONE);
		cardLayout.setVisibility(View.GONE);
		shortRentText.setBackgroundResource(R.color.red_types);
		shortRentText.setTextColor(this.getResources().getColor(R.color.white));
		longRentText.setBackgroundResource(R.color.white);
		longRentText.setTextColor(this.getResources().getColor(R.color.gray_payment));
		sellText.setBackgroundResource(R.color.white);
		sellText.setTextColor(this.getResources().getColor(R.color.gray_payment));
	}

	/**
	 * Sale choice: the price unit becomes ten-thousands, which buildRequestParams later scales by
	 * 10^4, and the property-right and certificate rows are shown.
	 */
	final void selectSale(){
		rentType = "3";
		sellMode = true;
		priceUnitText.setText("万元");
		priceTitleText.setText("售价");
		propertyRightLayout.setVisibility(View.VISIBLE);
		cardLayout.setVisibility(View.VISIBLE);
		sellText.setBackgroundResource(R.color.red_types);
		sellText.setTextColor(this.getResources().getColor(R.color.white));
		longRentText.setBackgroundResource(R.color.white);
		longRentText.setTextColor(this.getResources().getColor(R.color.gray_payment));
		shortRentText.setBackgroundResource(R.color.white);
		shortRentText.setTextColor(this.getResources().getColor(R.color.gray_payment));
	}

	/**
	 * 切换开关
	 */
	final void toggleOnOff(){
		// With onOffWidth 60, switching on slides the label from 0 to 61 pixels and switching off
		// slides it back; setFillAfter keeps it drawn at the end position, since the layout itself
		// never moves.
		if (onOffState == 1) {
			onOffAnimation = new TranslateAnimation(onOffWidth + 1, 0, 0, 0);
			onOffState = 0;
		} else {
			onOffAnimation = new TranslateAnimation(0, onOffWidth + 1, 0, 0);
			onOffState = 1;
		}
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.addAnimation(onOffAnimation);
		animationSet.setFillAfter(true);
		animationSet.setDuration(300);
		onOffText.startAnimation(animationSet);
	}

	/**
	 * 按开关状态摆放开关（不播放动画），用于载入已有房屋信息
	 */
	final void showOnOffState() {
		// A zero-duration animation places the label at once: 61 pixels right when on (for width
		// 60), at 0 when off.
		TranslateAnimation animation = onOffState == 1
				? new TranslateAnimation(0, onOffWidth + 1, 0, 0)
				: new TranslateAnimation(0, 0, 0, 0);
		animation.setFillAfter(true);
		animation.setDuration(0);
		onOffText.startAnimation(animation);
	}

	/*
	 * 显示可选的一段日期选择器
	 */
	public void showDateRangePicker(int year, String date1,
			String date2) {
		// The screen size is passed to LayoutSelectDialog, which is pinned to the bottom with the
		// dialogstyle animation; the chosen values go to RoomHallPickListener.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		LayoutSelectDialog dialog = new LayoutSelectDialog(
				HousePublishActivity.this,
				new RoomHallPickListener(this), width, height, date1, date2, 0);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialogstyle); // 添加动画
		dialog.setCancelable(true);
		dialog.show();

	}

	/*
	 * 显示自定义日期选择器
	 */
	public void showDatePicker(int year, String month) {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		// Like showDateRangePicker, but year goes to both the dialog and FieldPickListener, and
		// month is the dialog's starting content.
		ContentSelectDialog dialog = new ContentSelectDialog(
				HousePublishActivity.this,
				new FieldPickListener(this,year), width, height, month,year);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialogstyle); // 添加动画
		dialog.setCancelable(true);
		dialog.show();

	}
	/**
	 * 显示关于图片相关操作对话框
	 */
	final void showPhotoSourceDialog() {
		// Reuses the action sheet layout: the title row becomes the album option and the content
		// row the camera option, content2 is hidden, and cancel dismisses. Each listener receives
		// the dialog so it can close it.
		final Dialog temDialog = new Dialog(HousePublishActivity.this,
				R.style.ActionSheet);
		LayoutInflater factory = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final LinearLayout root = (LinearLayout) factory.inflate(
				R.layout.actionsheet, null);
		// A minimum width far above any screen width makes the sheet span the full dialog width.
		root.setMinimumWidth(10000);
		TextView content = (TextView) root.findViewById(R.id.content);
		content.setVisibility(View.VISIBLE);
		content.setText("拍照");

		TextView content2 = (TextView) root.findViewById(R.id.content2);
		content2.setVisibility(View.GONE);

		TextView cancel = (TextView) root.findViewById(R.id.cancel);
		TextView title = (TextView)root.findViewById(R.id.title);
		title.setTextColor(getResources().getColor(R.color.blue));
		title.setTextSize(18);
		title.setVisibility(View.VISIBLE);
		title.setText("从手机相册中选择");

		title.setOnClickListener(new HouseAlbumOptionClickListener(this,temDialog));
		// 拍照
		content.setOnClickListener(new CameraCaptureClickListener(this,temDialog));
		// 点击取消按钮，对话框消失
		cancel.setOnClickListener(new DialogDismissClickListener(this,temDialog));

		Window dialogWindow = temDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0; // 新位置X坐标
		// Bottom gravity plus a large negative y keeps the sheet against the bottom edge.
		lp.y = -1000; // 新位置Y坐标
		lp.gravity = Gravity.BOTTOM;
		temDialog.onWindowAttributesChanged(lp);
		temDialog.setCanceledOnTouchOutside(true);

		// 设置布局
		temDialog.setContentView(root);
		temDialog.show();
	}
	
	// 显示房屋图片
	void openPhotoViewer(int index, ArrayList<String> photoResults) {
		ArrayList<String> urlsStrings = new ArrayList<String>();
		for (String string : photoResults) {
			if (!string.startsWith("file://")) {
				string = "file://" + string;
			} 
			urlsStrings.add(string);
		}
		Intent intent = new Intent(this,PhotoViewActivity.class);
		intent.putExtra("image_urls", urlsStrings);
		intent.putExtra("image_index", index);
		startActivity(intent);
	}

	/**
	 * Each view gets a small listener object that holds this activity and calls back into its
	 * package-level methods, such as validateInput, publishHouse, toggleOnOff or the rent-type
	 * selectors.
	 */
	private void setListeners() {
		mapView.setOnClickListener(new MapClickListener(this));
		imageGrid.setOnItemClickListener(new ImageGridItemClickListener(this));
		imageGrid.setOnItemLongClickListener(new HousePublishPhotoLongClickListener(this));
		// setupMode has just cleared the image lists, so on this path the camera placeholder
		// always receives its listener.
		if (SelectedImages.bitmaps.size()<=0) {
			cameraView.setOnClickListener(new HousePublishCategoryClickListener(this));
		}
		onOffLayout.setOnClickListener(new HousePublishSubmitListener(this));
		onOffText.setOnClickListener(new HousePublishRetryListener(this));
		backButton.setOnClickListener(new HousePublishCloseListener(this));
		descriptionLayout.setOnClickListener(new HousePublishDescriptionListener(this));
		lookTimeLayout.setOnClickListener(new HouseLookTimeClickListener(this));
		areaLayout.setOnClickListener(new AreaClickListener(this));
		roomLayout.setOnClickListener(new RoomHallClickListener(this));
		orientationLayout.setOnClickListener(new OrientationClickListener(this));
		houseTypeLayout.setOnClickListener(new HouseTypeClickListener(this));
		propertyRightLayout.setOnClickListener(new UnitClickListener(this));
		publishLayout.setOnClickListener(new SubmitClickListener(this));
		longRentText.setOnClickListener(new PriceTypeOneClickListener(this));
		shortRentText.setOnClickListener(new PriceTypeTwoClickListener(this));
		sellText.setOnClickListener(new PriceTypeThreeClickListener(this));
	}



	/**
	 * 修改房屋信息数据
	 */
	final void updateHouse() {
		// Builds the same parameters as publishing, with hid set to houseId, and posts them to the
		// update URL; ModifySubmitResponseHandler receives the reply.
		RequestParams params = buildRequestParams();
		System.out.println(params.toString());
		HttpRequestHelper.postJsonRequestWithParams(this, UrlData.UPDATE_HOUSE, params,new ModifySubmitResponseHandler(this));
	}

	/**
	 * 发布房屋信息数据
	 */
	final void publishHouse() {
		// buildRequestParams sends an empty hid in this mode, and PublishResponseHandler receives
		// the reply.
		RequestParams params = buildRequestParams();
		System.out.println(params.toString());
		HttpRequestHelper.postJsonRequestWithParams(this, UrlData.PUBLISH_HOUSE, params,new PublishResponseHandler(this));

	}

	/**
	 * 合法性校检
	 * @return true表示校检不通过<br/>false表示校检通过
	 */
	final boolean validateInput() {

		// Starts as true (stop) and becomes false only when every check passes; callers must treat
		// true as "do not submit".
		boolean shouldStop = true;
		
		String areaName = areaNameText.getText().toString().trim();
		// The checks run in a fixed order, and only the first failing one shows a toast. After the
		// empty checks on floor and total floor, both are parsed as integers, so floor 12 with
		// total 10 is rejected.
		if (areaName.equals("")) {
			// 请先选择区域
			ToastUtils.showToast(this, "请先选择区域");
		} else if (estateNameEdit.getText().toString().trim().equals("")) {
			// 请输入小区
			ToastUtils.showToast(this, "请输入小区");
		} else if (addressEdit.getText().toString().trim().equals("")) {
			// 请先选择地址
			ToastUtils.showToast(this, "请先选择地址");
		} else if (priceEdit.getText().toString().trim().equals("")) {
			// 请输入租金
			ToastUtils.showToast(this, "请输入租金");
		} else if (floorEdit.getText().toString().trim().equals("")) {
			// 请输入楼层
			ToastUtils.showToast(this, "请输入楼层");
		} else if (totalFloorEdit.getText().toString().trim().equals("")) {
			// 请输入总层数
			ToastUtils.showToast(this, "请输入总层数");
		} else if (Integer.parseInt(floorEdit.getText().toString().trim()) > Integer
				.parseInt(totalFloorEdit.getText().toString().trim())) {
			// 楼层不能超过总楼层
			ToastUtils.showToast(this, "楼层不能超过总楼层");
		} else if (buildingEdit.getText().toString().trim().equals("")) {
			// 请输入楼栋
			ToastUtils.showToast(this, "请输入楼栋");
		} else if (roomNumberEdit.getText().toString().trim().equals("")) {
			// 请输入房号
			ToastUtils.showToast(this, "请输入房号");
		} else if (roomCountText.getText().toString().trim().equals("")) {
			// 请先选择户型
			ToastUtils.showToast(this, "请先选择户型");
		} else if (hallCountText.getText().toString().trim().equals("")) {
			// 请先选择户型
			ToastUtils.showToast(this, "请先选择户型");
		} else if (orientationText.getText().toString().trim().equals("")) {
			// 请先选择朝向
			ToastUtils.showToast(this, "请先选择朝向");
		} else if (houseTypeText.getText().toString().trim().equals("")) {
			// 请先选择房屋类型
			ToastUtils.showToast(this, "请先选择房屋类型");
		} else if (linkManEdit.getText().toString().trim().equals("")) {
			// 请输入联系人
			ToastUtils.showToast(this, "请输入联系人");
		} else {
			// The phone checks come last: an empty value and a value rejected by isMobileNumber
			// each get their own message.
			FieldValidator validator = new FieldValidator();
			if (phoneEdit.getText().toString().trim().equals("")) {
				// 请输入手机号
				ToastUtils.showToast(this, "请输入手机号");
			} else if (!validator.isMobileNumber(phoneEdit.getText().toString()
					.trim())) {
				// 手机号输入错误
				ToastUtils.showToast(this, "手机号输入错误");
			}  else {
				Logger2.debugLog("HousePublishActivity----------------"
						+ this.date + "  " + this.startTime + "  "
						+ this.endTime);
				// This is the only assignment that lets the caller submit.
				shouldStop = false;
			}
		}

		return shouldStop;
	}

	/**
	 * 组装数据
	 * @return 
	 */
	private RequestParams buildRequestParams() {
		// Starts from the user's base parameters and adds every form field as text. Optional
		// groups are added only when their broadcast has arrived, and each selected bitmap is
		// saved to a file and attached.
		RequestParams params = HttpRequestHelper.getUserParams(this);
		// In edit mode the server gets the existing id; in publish mode "hid" is sent empty.
		if (mode.equals("修改")) {
			params.put("hid", houseId);
		}else{
			params.put("hid", "");
		}
		params.put("eid", "" + session.getEstateId());
		params.put("mid", "" +session. getMid2());
		params.put("quyu", areaNameText.getText().toString());
		params.put("ename", estateNameEdit.getText().toString());
		params.put("eaddress", addressEdit.getText().toString());
		params.put("types", rentType);
		params.put("area", areaEdit.getText().toString());
		params.put("floor", floorEdit.getText().toString());
		params.put("total_floor", totalFloorEdit.getText().toString());
		params.put("huilding", buildingEdit.getText().toString());
		params.put("housenum", roomNumberEdit.getText().toString());
		params.put("room", convertCountToDigit(roomCountText.getText().toString()));
		params.put("hall", convertCountToDigit(hallCountText.getText().toString()));
		params.put("chaoxiang", orientationText.getText().toString());
		params.put("house_type", houseTypeText.getText().toString());
		if (sellMode) {
			// The switch state is sent inverted: onOffState 1 sends "0" and 0 sends "1".
			if (onOffState != 0) {
				params.put("is_chanzhen", "0");
			}else{
				params.put("is_chanzhen", "1");
			}
			params.put("chanquan", propertyRightText.getText().toString());
			params.put("flag", "1");

			// The sale price is entered in units of ten thousand and sent as a plain integer
			// string, for example "85.5" becomes 855000 and "100" becomes 1000000.
			params.put("price",
					""
							+ new BigDecimal(priceEdit.getText().toString()
									.trim()).movePointRight(4).stripTrailingZeros().toPlainString());
		}else{
			params.put("flag", "0");
			params.put("price", priceEdit.getText().toString().trim());
		}
		// The description values come from the description broadcast; without it none of these six
		// keys are sent.
		if (hasDescription) {
			params.put("peizhi", houseDescription);
			params.put("years", year);
			params.put("daylight", lighting);
			params.put("decorate", decoration);
			params.put("schooling", schooling);
			params.put("advantage", advantage);
		}
		params.put("username", linkManEdit.getText().toString());
		params.put("mobile", phoneEdit.getText().toString());
		params.put("lng", longitude);
		params.put("lat", latitude);
		// Maps the four viewing-time values from the lookhousetime broadcast onto catdate1 to
		// catdate4.
		if (hasLookTime) {
			params.put("catdate1", repeatDate);
			params.put("catdate2", date);
			params.put("catdate3", startTime);
			params.put("catdate4", endTime);
		}
		// Each call writes every selected bitmap to a new file under PHOTO_DIR, so submitting
		// twice saves the images twice.
		if (SelectedImages.bitmaps != null && SelectedImages.bitmaps.size() > 0) {
			for (int i  = 0;i<SelectedImages.bitmaps.size();i++) {
				try {
					Bitmap bitmap = SelectedImages.bitmaps.get(i);
					String photoPath = bitmap != null ? savePhoto(bitmap) : null;
					if (photoPath != null) {
						// Keys are 1-based by list position, so the third bitmap becomes
						// "picture3"; if a save returns null its number is skipped.
						params.put("picture"+(i+1), new File(photoPath));
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		return params;
	}
	/**
	 * 保存图片
	 */
	public String savePhoto(Bitmap photo) {
		// Any exception from saveBitmap is printed and null is returned, which buildRequestParams
		// treats as "do not attach". On success it returns PHOTO_DIR joined with the new name.
		String photoPath = null;
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
			// The name also replaces the shared photoName field, for example home_ followed by 17
			// digits and .jpg.
			photoName = "home_" + format.format(new Date()) + ".jpg";
			FileDownloader.saveBitmap(photo, PHOTO_DIR, photoName);
			photoPath = new File(PHOTO_DIR, photoName).getPath();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return photoPath;
	}


	/*
	 * 将中文的“一,二,三,四,五,六”转换成对应的阿拉伯数字
	 */
	private String convertCountToDigit(String s) {
		// Maps the Chinese numerals one to six onto "1" to "6"; any other text is returned
		// unchanged, so the "1" and "0" set in bindViews pass straight through.
		if (s.equals("一")) {
			s = "1";
		} else if (s.equals("二")) {
			s = "2";
		} else if (s.equals("三")) {
			s = "3";
		} else if (s.equals("四")) {
			s = "4";
		} else if (s.equals("五")) {
			s = "5";
		} else if (s.equals("六")) {
			s = "6";
		}

		return s;
	}

	@Override
	protected void onDestroy() {
		// Undoes registerReceivers before the activity goes away.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * Inner class, so its handlers write straight into the activity's fields that
	 * buildRequestParams reads later.
	 */
	class HousePublishReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Sets the flag first so that buildRequestParams sends the four values received here.
			if (intent.getAction().equals("com.dratavex.lookhousetime")) {
				hasLookTime = true;
				repeatDate = intent.getStringExtra("repeat");
				date = intent.getStringExtra("date");
				startTime = intent.getStringExtra("starttime");
				endTime = intent.getStringExtra("endtime");
				Logger2.debugLog("HousePublishActivity------------" + repeatDate
						+ "  " + date + "  " + startTime + "  " + endTime);
			} else if (intent.getAction().equals("com.dratavex.house.description")) {
				// The decoration value is read from the extra key spelled "descorate", so the
				// sender must use that key.
				hasDescription = true;
				year = intent.getExtras().getString("year");
				houseDescription = intent.getExtras().getString(
						"houseDescription");
				lighting = intent.getExtras().getString("lighting");
				decoration = intent.getExtras().getString("descorate");
				schooling = intent.getExtras().getString("schooling");
				advantage = intent.getExtras().getString("advantage");
				Logger2.debugLog("HousePublishActivity------------" + year
						+ "  " + houseDescription + "  " + lighting + "  "
						+ decoration + "  " + schooling + "  " + advantage);
			} else if (intent.getAction().equals("com.dratavex.house.publish")) {
				// The map screen supplies the address text and coordinates; the address is shown
				// in addressEdit, which validateInput checks.
				mapAddress = intent.getStringExtra("map");
				latitude = intent.getStringExtra("cLat");
				longitude = intent.getStringExtra("cLon");
				Logger2.debugLog("经纬度---------"+latitude+"    "+longitude);
				addressEdit.setText(mapAddress);
			}
		}
	}

	//结果返回

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int reqeustCode, int resultCode, Intent data) {
		// Handles the two photo request codes; every exception inside a branch is printed and the
		// image lists are left as they were.
		switch (reqeustCode) {
		case REQUEST_CAMERA:// 相机
			try {
				// Decodes the file at cameraFile, but the path recorded alongside it is PHOTO_DIR
				// plus the current photoName.
				Bitmap bitmap = BitmapUtils.loadSampledBitmap(cameraFile.getPath());
				photoFile = new File(PHOTO_DIR, photoName);
				SelectedImages.bitmaps.add(BitmapUtils.compressBitmap(bitmap));
				// bitmaps and paths get one entry each, keeping the two static lists index-aligned
				// for the adapter.
				SelectedImages.paths.add(photoFile.getPath());
				imageAdapter = new com.dratavex.adapter.MainGridViewAdapter(this,SelectedImages.bitmaps,SelectedImages.paths);
				imageGrid.setAdapter(imageAdapter);
				cameraView.setVisibility(View.GONE);
				imageGrid.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case REQUEST_GALLERY://相册
			try {
				Cursor cursor = null;
				Bitmap bmps = null;
				String path = "";
				// A null URI means the picker returned only a bitmap in the "data" extra; that
				// image then has an empty path.
				Uri mImageCaptureUri = data.getData();
				if (mImageCaptureUri == null) {
					Bundle bundle = data.getExtras();
					bmps = (Bitmap) bundle.get("data");
					path = "";
				} else {
					cursor = this.getContentResolver().query(mImageCaptureUri, null, null, null, null);
					cursor.moveToFirst();
					// Reads the file path from the "_data" column of the first row; the cursor is
					// closed before any later return.
					path = cursor.getString(cursor.getColumnIndex("_data"));
					cursor.close();
					// A missing path shows a centred toast and returns early, so
					// super.onActivityResult is not reached on this path.
					if (path == null || path.equals("null")) {
						Toast toast = Toast.makeText(this, "找不到图片", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						return;
					}
					bmps = BitmapUtils.loadSampledBitmap(path);
				}
				// A fresh name is stored in photoName and photoFile, but the list records the
				// gallery path instead.
				SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
				photoName = "home_" + format.format(new Date()) + ".jpg";
				photoFile = new File(PHOTO_DIR, photoName);
				SelectedImages.bitmaps.add(BitmapUtils.compressBitmap(bmps));
				SelectedImages.paths.add(path);
				imageAdapter = new com.dratavex.adapter.MainGridViewAdapter(this,SelectedImages.bitmaps,SelectedImages.paths);
				imageGrid.setAdapter(imageAdapter);
				cameraView.setVisibility(View.GONE);
				imageGrid.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
		// Reached after either branch finishes or catches, and for request codes not handled here.
		super.onActivityResult(reqeustCode, resultCode, data);
	}

	/** 
	 * 对图片进行Base64编码 
	 *  
	 * @param map 
	 */  
	@SuppressWarnings("finally")  
	public String encodeBitmapBase64(Bitmap map) {  
		// Encodes at JPEG quality 100 and returns the Base64 text with default flags, or null for
		// a null bitmap or an IOException.
		String result = null;  
		ByteArrayOutputStream baos = null;  
		try {  
			if (map != null) {  
	
				baos = new ByteArrayOutputStream();  
				map.compress(Bitmap.CompressFormat.JPEG, 100,  
						baos);  //100表示不压缩
	
				baos.flush();  
				baos.close();  
	
				byte[] bitmapBytes = baos.toByteArray();  
				result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);  
			}  
		} catch (IOException e) {  
			e.printStackTrace();  
		} finally {  
			// Closing again in finally is harmless, because closing a ByteArrayOutputStream has no
			// effect.
			try {  
				if (baos != null) {  
					baos.flush();  
					baos.close();  
				}  
			} catch (IOException e) {  
				e.printStackTrace();  
			}  
		}  
		return result;  
	}  

	/**
	 * Re-encodes as JPEG at falling quality until the size in whole kilobytes is at most 50, then
	 * decodes the bytes into a new Bitmap.
	 */
	private Bitmap compressBitmap(Bitmap bitmap){  
		ByteArrayOutputStream baos = new ByteArrayOutputStream();  
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int i  = 100;
		// Integer division stops the loop below 52224 bytes. The first pass re-encodes at 100
		// again, then 90, 80 and so on; for example, 120 KB at 100 keeps going until one pass
		// lands at or under 50 KB.
		while(baos.toByteArray().length/1024>50){  //循环判断如果压缩后图片是否大于50kb,大于继续压缩
			baos.reset();  
			bitmap.compress(Bitmap.CompressFormat.JPEG, i, baos);  
			i-=10;  
		}  
		ByteArrayInputStream in = new ByteArrayInputStream(baos.toByteArray());  
		// Decoding gives a new Bitmap with JPEG loss baked in; the original bitmap is left as it
		// was.
		Bitmap bitmapnew = BitmapFactory.decodeStream(in,null,null);  
		try{
			baos.flush();
			baos.close();
			in.close();
		}catch(Exception e){} 
		return bitmapnew;
	}
}
