/*
 * Builds a complaint request form. The user picks a service type from a list fetched for the
 * current estate, writes the content and an 11-character phone, and may attach a camera or gallery
 * photo cropped to 320 by 320. submitReport validates the form, fills a BillInfoEntity, embeds the
 * photo as Base64 and serializes the entity with Gson. sendReport then runs ServiceSubmitTask on a
 * new thread. Listener helper classes receive this activity and drive the photo popup, the type
 * popup, cropping and submission.
 */
package com.dratavex.app.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dratavex.R;
import com.dratavex.entity.BillInfoEntity;
import com.dratavex.entity.ExpairItemEntity;
import com.dratavex.entity.LogUtil;
import com.dratavex.utils.UMengHelper;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.AppPreferences;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.UserPreferences;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class FuWuShenQingActivity extends Activity {

	private static final String SOAP_NAMESPACE = "http://tempuri.org/";
	public static final String IMAGE_TYPE = "image/*";
	/**
	 * Same value as Activity.RESULT_CANCELED, so onActivityResult ignores cancelled camera,
	 * gallery and crop screens.
	 */
	public static final int RESULT_NONE = 0;
	/**
	 * These codes tell the three steps apart in onActivityResult. Camera and gallery results both
	 * lead into cropping, and only the crop result yields the bitmap.
	 */
	public static final int REQUEST_CAMERA = 1;
	public static final int REQUEST_GALLERY = 2;
	public static final int REQUEST_CROP = 3;
	private Button rightButton, publishButton;
	Button cancelButton;
	private ImageButton leftButton;
	private TextView titleView;
	TextView typeView;
	private ImageView mainRightButton;
	ImageView imageView;
	private EditText contentInput, titleInput;
	EditText extraInput;
	private LinearLayout typeLayout;
	/**
	 * Holds the picture from the last successful crop. While it is null, the report is sent
	 * without an image.
	 */
	private Bitmap selectedBitmap = null;

	private File photoFile;
	private AppPreferences prefs;
	private UserPreferences userInfo;
	/**
	 * Full-screen popup with camera, gallery and cancel buttons. It shows itself from its
	 * constructor, anchored to the bottom of parent.
	 */
	public class PhotoChoicePopup extends PopupWindow{
		final FuWuShenQingActivity activity = FuWuShenQingActivity.this;
		@SuppressWarnings("deprecation")
		public PhotoChoicePopup(final Context mContext, View parent){
			View view =View.inflate(mContext, R.layout.item_popupwindows, null);  
	        view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));  
	        LinearLayout ll_popup = (LinearLayout)view. findViewById(R.id.ll_popup);   
	        ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));  
	        this. setWidth(ViewGroup.LayoutParams.FILL_PARENT);  
	        this. setHeight(ViewGroup.LayoutParams.FILL_PARENT);  
	        // A background drawable combined with outside touch lets the popup close when the user
	        // taps outside it.
	        this. setBackgroundDrawable( new BitmapDrawable()); 
	        this. setFocusable( true);  
	        this. setOutsideTouchable( true);  
	        this. setContentView(view);  
	        showAtLocation(parent, Gravity.BOTTOM, 0, 0); 
	        update(); 
	        Button btn_take_photo = (Button) view.findViewById(R.id. item_popupwindows_camera);  
	        Button btn_pick_photo = (Button) view.findViewById(R.id. item_popupwindows_Photo);  
	        Button btn_cancel = (Button) view.findViewById(R.id. item_popupwindows_cancel); 
	        btn_take_photo.setOnClickListener( new PhotoCaptureClickListener(this, FuWuShenQingActivity.this));  
	        btn_pick_photo.setOnClickListener( new PhotoClickListener(this, FuWuShenQingActivity.this));  
	        btn_cancel.setOnClickListener( new DialogCancelClickListener(this, FuWuShenQingActivity.this));
		}
	}
	

	static String SERVICE_URL = UrlData.SERVER_URL + "NetApp/CstService.asmx";
	String wonoBasicId = null;
	String[] typeItems = new String[0];
	String[] typeValues = new String[0];

	String selectedId = null;
	/**
	 * Field initializers run while the activity is constructed on the main thread, so this handler
	 * and its ServiceSubmitResultCallback use the main looper.
	 */
	Handler handler = new Handler(
			new ServiceSubmitResultCallback(this));
	File imageFile = null;
	String photoPath;
	private boolean popupShowing;
	PopupWindow popupWindow;
	/**
	 * Both lists are recreated empty on every loadServiceItems call. typeNameList backs the type
	 * popup, so the popup has no rows until entries are added.
	 */
	ArrayList<String> itemIdList;
	ArrayList<String> typeNameList;
	ExpairItemEntity itemInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fuwushenqing);
		// bindViews must come first: it assigns userInfo, which loadServiceItems reads, and the
		// views that initTitleBar and setClickListeners use.
		bindViews();
		loadServiceItems();
		initTitleBar();
		setClickListeners();
	}

	private void loadServiceItems() {
		itemIdList = new ArrayList<>();
		typeNameList = new ArrayList<>();
		RequestParams requestParams = HttpRequestHelper.getUserParams(this);
		requestParams.put("eid", userInfo.getCureId());
		HttpRequestHelper.postRequestWithParams(this,UrlData.GET_JZY_ITEM,requestParams,new RepairTypeHandler(this));
	}

	public void bindViews() {
		prefs = AppPreferences.getInstance(this);
		userInfo = UserPreferences.getInstance(this);
		imageView = (ImageView) findViewById(R.id.iv_fuwushenqing_img);
		leftButton = (ImageButton) findViewById(R.id.public_top_bar_left_btn);
		rightButton = (Button) findViewById(R.id.public_top_bar_right_btn);
		mainRightButton = (ImageView) findViewById(R.id.public_top_main_bar_right_btn);
		titleView = (TextView) findViewById(R.id.public_top_bar_title);
		contentInput = (EditText) findViewById(R.id.ed_publish_content);
		titleInput = (EditText) findViewById(R.id.ed_publish_title);
		publishButton = (Button) findViewById(R.id.btn_publish);
		typeLayout = (LinearLayout) findViewById(R.id.ll_type);
		typeView = (TextView) findViewById(R.id.type);
		typeButton = (ImageButton) findViewById(R.id.btn_fuwushenqing_type);
	}

	ImageButton typeButton;

	/**
	 * Checks in order for non-empty content, a phone field of exactly 11 characters and a
	 * non-empty service type, and shows one toast for the first check that fails. Example: content
	 * filled in with a 10-character phone gives the phone toast, and nothing is sent.
	 */
	public void submitReport() {
		BillInfoEntity billInfo = new BillInfoEntity();
		if ((contentInput.getText().toString() != null)
				&& !(contentInput.getText().toString().equals(""))) {
			if (!titleInput.getText().toString().equals("")
					&& (titleInput.getText().toString() != null)&& (titleInput.getText().toString().length()==11)) {

			if (!typeView.getText().toString().equals("")
					&& (typeView.getText().toString() != null)) {
				billInfo.setElements(contentInput.getText().toString() + "");
				billInfo.setCallPhone(titleInput.getText().toString() + "");
				billInfo.setCstID(prefs.getUid());
				billInfo.setWOID(prefs.getHid());
				// The work order number is the current time as formatted by getNowTime, 18
				// characters long.
				billInfo.setWONo(getNowTime());
				billInfo.setWONoBasicID(wonoBasicId);
				billInfo.setRSWay("APP");
				// Both org fields are copied when either is non-null. itemInfo must already be
				// set, since it is dereferenced here and in the debug logs below.
				if (itemInfo.getList().getOrg_info().getOrgID() != null||itemInfo.getList().getOrg_info().getOrgName()!=null) {
					billInfo.setOrgID(itemInfo.getList().getOrg_info()
							.getOrgID());
					billInfo.setOrgName(itemInfo.getList().getOrg_info()
							.getOrgName());
				}
				// CreateTime starts empty and carries the Base64 image only when a crop succeeded.
				billInfo.setCreateTime("");

				LogUtils.debug("FuWuShenQingActivity类getNowTime==================>", getNowTime());
				LogUtils.debug("FuWuShenQingActivity类fid==================>", wonoBasicId);
				LogUtils.debug("FuWuShenQingActivity类pref.getJZY_Uid================》",prefs.getUid());
				LogUtils.debug("FuWuShenQingActivity类pref.getJZY_Hid==================>",prefs.getHid());
				LogUtils.debug("FuWuShenQingActivity类itemEntity.getOrgID()==================>",itemInfo.getList().getOrg_info().getOrgID());
				LogUtils.debug("FuWuShenQingActivity类itemEntity.getOrgName()==================>",itemInfo.getList().getOrg_info().getOrgName());
				
				if (selectedBitmap != null) {
					String base = bitmapToBase64(selectedBitmap);
					billInfo.setCreateTime(base);
				}
				 Gson gs=new Gson();
				 String sjson= gs.toJson(billInfo);
				 LogUtil.d("SENDJSION",sjson);
				// The JSON goes to a background thread, so submitReport returns at once and the
				// form stays on screen.
				sendReport(sjson);
			} else {
				Toast.makeText(this, "请选择服务类别",Toast.LENGTH_SHORT).show();
			}
			} else {
				Toast.makeText(this, "请填写正确的手机电话",Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, "请填写申请报修内容",Toast.LENGTH_SHORT).show();
		}
	}

	public void sendReport(String params) {
		Thread workThread = new Thread(new ServiceSubmitTask(this, params));
		workThread.start();
	}

	/**
	 * The pattern gives 8 date digits, a space and 9 time digits including milliseconds, 18
	 * characters in all. Two calls in the same millisecond return the same value.
	 */
	public String getNowTime() {
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HHmmssSSS");
		String data = sdf.format(date);
		return data;
	}

	/**
	 * PNG is lossless, so the quality of 100 is ignored. Base64.DEFAULT output contains line
	 * breaks, and these end up inside the JSON string.
	 */
	public String bitmapToBase64(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] bytes = baos.toByteArray();
		String imgBase64 = Base64.encodeToString(bytes, Base64.DEFAULT);
		return imgBase64;
	}

	public void initTitleBar() {
		titleView.setText("投诉申请");
		mainRightButton.setVisibility(View.VISIBLE);
	}

	public void setClickListeners() {
		mainRightButton.setOnClickListener(new TopRightClickListener(this));
		imageView.setOnClickListener(new AreaPickerClickListener(this));
		typeButton.setOnClickListener(new ShowDialogClickListener(this));
		leftButton.setOnClickListener(new FinishClickListener(this));
		publishButton.setOnClickListener(new SubmitClickListener(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A camera result is handled without looking at data, because the photo is read from a
		// file. Gallery and crop results need data.
		if (resultCode != RESULT_NONE) {
			if (requestCode == REQUEST_CAMERA) {
				// The photo is read back from the external storage root plus photoPath, so
				// photoPath must be set before the camera starts.
				imageFile = new File(Environment.getExternalStorageDirectory()
						+ photoPath);
				cropImage(Uri.fromFile(imageFile));
			}
			if (data != null) {
				if (requestCode == REQUEST_GALLERY) {
					cropImage(data.getData());
				}
				if (requestCode == REQUEST_CROP) {
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						Bitmap bitmap = (Bitmap) bundle.getParcelable("data");
						if (bitmap != null) {
							selectedBitmap = bitmap;
							imageView.setImageBitmap(bitmap);
						}
					}
				}
				// super is reached only when data is present.
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	/**
	 * Asks a crop activity for a square 320 by 320 bitmap, returned inline in the result extras
	 * under "data". onActivityResult reads it there for REQUEST_CROP.
	 */
	public void cropImage(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, IMAGE_TYPE);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, REQUEST_CROP);
	}

	/**
	 * Eight date digits, a space, six time digits and ".jpg" make 19 characters. Two calls within
	 * the same second give the same name.
	 */
	public static String generateFileName() {
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HHmmss");
		return sdf.format(date) + ".jpg";
	}

	 /**
	  * Lists typeNameList in a popup as wide as typeLayout and as tall as its content, dropped 5
	  * pixels below typeLayout. Row taps go to ServiceTypeItemClickListener.
	  */
	 final void showTypePopup(Context context, View v) {
		 popupShowing = true;
		 LayoutInflater inflater = (LayoutInflater)
		 context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 View view = inflater.inflate(R.layout.activity_fuwushenqing, null);
		 View im = inflater.inflate(R.layout.pop, null);
		
		 ListView lv = (ListView) im.findViewById(R.id.listView1);
		
		 // The initial 500 by 200 size is replaced by the width and height calls that follow,
		 // before the popup is shown.
		 popupWindow = new PopupWindow(im, 500, 200, true);
		 popupWindow.setWidth(typeLayout.getWidth());
		 popupWindow.setFocusable(true);
		 popupWindow.setBackgroundDrawable(new BitmapDrawable());
		
		 // 重设高度
		 popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		
		 popupWindow.showAsDropDown(typeLayout, 0, 5);
		
		 ArrayAdapter<String> mAdapter = new ArrayAdapter<String>(com.dratavex.app.home.FuWuShenQingActivity.this, R.layout.item_fuwushenqing, typeNameList);
		 lv.setAdapter(mAdapter);
		 lv.setOnItemClickListener(new ServiceTypeItemClickListener(this));
	
			popupWindow.showAsDropDown(typeButton);
		
	 }
		
	

	@Override
	public void onPause() {
		super.onPause();
		UMengHelper.onPause(this);
		UMengHelper.onPageEnd("FuWuShenQingActivity");

	}

	@Override
	public void onResume() {
		super.onResume();
		UMengHelper.onResume(this);
		UMengHelper.onPageStart("FuWuShenQingActivity");
	}

}
