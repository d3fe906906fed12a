/*
 * Form for filing a property repair request with an optional photo. onCreate binds the views, sets
 * the titles and requests the repair types for the current estate from the server. It then
 * attaches click listeners, each in its own class that holds this activity. showPhotoPicker opens
 * the AvatarUploader chooser; camera and gallery results come back to onActivityResult and are
 * sent to cropping, and the cropped bitmap is kept in photoBitmap and shown in pictureView. Chosen
 * images are shared through the static lists in SelectedImages, uploadImage runs
 * WuyeComplainSubmitTask on its own thread, and results reach handler through
 * WuyeComplainResultCallback.
 */
package com.dratavex.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.entity.ExpairItemEntity;
import com.dratavex.entity.TypeArrEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.AppPreferences;
import com.dratavex.utils.AvatarUploader;
import com.dratavex.utils.SelectedImages;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.RepairGridview;
import com.loopj.android.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 物业报修
 */
public class WuyeComplainActivity extends BaseActivity {
	private static final String NAMESPACE = "http://tempuri.org/";
	public static final String IMAGE_MIME_TYPE = "image/*";
	public static final int MODE_CAMERA = 0, MODE_GALLERY = 1, MODE_CROP = 2, MODE_OTHER = 3;

	/**
	 * STORAGE_DIR is computed once when the class loads, as the external storage root plus
	 * "estate" and a trailing separator, so file names can be appended directly.
	 */
	public static final String STORAGE_DIR = Environment.getExternalStorageDirectory()
			.getAbsolutePath()
			+ File.separator
			+ "estate"
			+ File.separator;
	static String SERVICE_URL=UrlData.SERVER_URL + "NetApp/CstService.asmx";
	ArrayList<TypeArrEntity> typeList;
	com.dratavex.adapter.RepairTypeAdapter typeAdapter;
	private TextView titleText;
	TextView rightTitleText;
	TextView personHouseText,unrepairText;//个人房屋报修
	LinearLayout repairItemLayout;
	private View loadingView;
	TextView phoneEdit;
	EditText contentEdit;
	private Button finishButton;
	private RepairGridview repairGridView;
	private String pendingPath=null,extraText;
	private RelativeLayout callPhoneButton;
	private ImageButton leftButton;
	String repairItemId=null;
	/** 缓存类工具*/
	AppPreferences cacheManager;
	/** 处理响应回调函数*/
	Handler handler = new Handler(new WuyeComplainResultCallback(this));
	private com.dratavex.widget.dialog.ActionSheetDialog photoDialog;
	Bitmap photoBitmap=null;
	private ImageView pictureView ;
	/** 图片选择与裁剪工具*/
	private com.dratavex.utils.AvatarUploader photoPicker;
	private File photoFile;
	/** 图片选择适配器*/
	com.dratavex.adapter.PhotoGridAdapter gridAdapter;
	String repairType="1";
	private boolean uploadEnabled=true;
	public com.dratavex.utils.UserPreferences session;
	com.dratavex.widget.dialog.LoadingDialog loadingDialog;
	private String fileName=null;
	ExpairItemEntity expairItem;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complain_jzy);
		
		// bindViews must run first, because setTitles, loadItems and bindListeners use the views
		// and the session it assigns.
		bindViews();
		setTitles();
		loadItems();
		bindListeners();
		
	}
	private void bindViews(){
		session = UserPreferences.getInstance(this);
		cacheManager = AppPreferences.getInstance(this);
		leftButton = (ImageButton) findView(R.id.imageButton_titleBarLeft);
		titleText = (TextView) findView(R.id.textView_titleBarTitle);
		rightTitleText = (TextView) findView(R.id.textView_titleBarRight);
		personHouseText=(TextView)findView(R.id.person_house);
		unrepairText=(TextView)findView(R.id.public_unrepair);
		contentEdit=(EditText)findView(R.id.ed_publish_content);
		pictureView = (ImageView) findView(R.id.house_repair_picture);
		repairItemLayout=(LinearLayout)findView(R.id.person_house_item_repair);
		finishButton=(Button)findView(R.id.btn_repair_finish);
		loadingView = findView(R.id.loadingView);
		phoneEdit=(TextView)findView(R.id.ed_publish_title);
		repairGridView = (RepairGridview) findViewById(R.id.person_house_gradview_repair);
		callPhoneButton=(RelativeLayout)findView(R.id.call_complain_pohone_btn);
		
		typeList=new ArrayList<TypeArrEntity>();
		typeAdapter=new com.dratavex.adapter.RepairTypeAdapter(typeList);
		// gridAdapter wraps the static SelectedImages lists, so it also sees images picked before
		// this screen opened.
		gridAdapter = new com.dratavex.adapter.PhotoGridAdapter(this,
				SelectedImages.bitmaps, SelectedImages.paths);
		// The grid shows repair types from typeList, which is empty until the response to
		// loadItems fills it.
		repairGridView.setAdapter(typeAdapter);
	}
	private void setTitles(){
		titleText.setText("物业报修");
		rightTitleText.setText("报修记录");
		
		titleText.setVisibility(View.VISIBLE);
		rightTitleText.setVisibility(View.VISIBLE);
	}
	private void bindListeners(){
		leftButton.setOnClickListener(new ComplainCloseClickListener(this));
		rightTitleText.setOnClickListener(new OpenApplyClickListener(this));
		personHouseText.setOnClickListener(new SelectNormalRepairListener(this));
		unrepairText.setOnClickListener(new SelectPublicRepairListener(this));
		pictureView.setOnClickListener(new ComplainActionClickListener(this));
		repairGridView.setOnItemClickListener(new RepairTypeItemClickListener(this));
		finishButton.setOnClickListener(new SubmitRepairClickListener(this));
		callPhoneButton.setOnClickListener(new CustomerServiceCallClickListener(this));
	}

	@SuppressWarnings("static-access")
	public void showPhotoPicker() {
		// The directory is created only when external storage is mounted; the picker opens either
		// way.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File dir = new File(STORAGE_DIR);
			if (!dir.exists()) {// 判断目录是否存在
				dir.mkdirs();
			}
		}
		// The dialog and the picker are created once and then reused, so photoPicker still holds
		// its imagePath when onActivityResult reads it.
		if (photoDialog == null)
			photoDialog = new com.dratavex.widget.dialog.ActionSheetDialog(this);
		if (photoPicker == null)
			photoPicker = new com.dratavex.utils.AvatarUploader(this, photoDialog);
		photoPicker.showPickDialog();
	}

	public String saveBitmapToFile(Bitmap bitmap) {
		File target = null;
		try {
			String filePrefix = "home";
			SimpleDateFormat fdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
			String fileSuffix = fdf.format(new Date()) + ".jpg";
			// The name is "home_" plus a 17-digit timestamp to the millisecond, then ".jpg". It
			// also overwrites the fileName field on every save.
			fileName=filePrefix + "_" + fileSuffix;
			com.dratavex.utils.FileDownloader.saveBitmap(bitmap, STORAGE_DIR,
					fileName);
			target = new File(STORAGE_DIR, fileName);
		} catch (Exception e) {

		}
		// target is assigned only after saveBitmap returns, so null means the save threw and the
		// exception was swallowed.
		if (target != null) {
			return target.getPath();
		}
		return null;

	}

	@SuppressLint("SimpleDateFormat")
	public static String createImageFileName() {
		// Names have one-second resolution with a space between date and time, so two calls within
		// the same second return the same name.
		SimpleDateFormat simpleD = new SimpleDateFormat("yyyyMMdd HHmmss");
		Date date = new Date();
		String format = simpleD.format(date);
		String fileName = format + ".jpg";
		return fileName;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		contentEdit.setText("");
		// The shared static image lists are emptied so a later visit starts with no selected
		// photos.
		SelectedImages.paths.clear();
		SelectedImages.bitmaps.clear();
		gridAdapter.notifyDataSetChanged();

	}
	
	private void loadItems(){
		loadingDialog=new com.dratavex.widget.dialog.LoadingDialog(this);
		
		RequestParams params = com.dratavex.utils.HttpRequestHelper.getUserParams(this);
		// The request carries the user parameters from getUserParams plus eid;
		// RepairTypeLoadResponseHandler receives the reply.
		params.put("eid", session.getCureId());
		com.dratavex.utils.HttpRequestHelper.postJsonRequestWithParams(this, UrlData.GET_JZY_ITEM, params, new RepairTypeLoadResponseHandler(this));
		
	}
	
	
	public void uploadImage(String filePath) {
		// Each call starts a separate thread, so the submit task never runs on the UI thread.
		Thread thread = new Thread(new WuyeComplainSubmitTask(this, filePath));
		thread.start();
	}

	public String currentTimeStamp() {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd HHmmssSSS");
		Date date = new Date();
		String formattedDate = format.format(date);

		return formattedDate;
	}

	public String encodeBitmapBase64(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument of 100 has no effect. Base64.DEFAULT inserts
		// line breaks into the encoded text.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] data = baos.toByteArray();
		String result = Base64.encodeToString(data, Base64.DEFAULT);
		return result;
	}

	/**
	 * 相机Activity返回，接受照片数据裁剪
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case AvatarUploader.REQUEST_CAMERA:
			if (photoPicker != null) {
				photoFile = new File(Environment.getExternalStorageDirectory()
						+ photoPicker.imagePath);
				// File.length returns 0 for a missing file as well as an empty one, so a cancelled
				// camera shot falls through to the return.
				if (photoFile.length() != 0) {
					Uri uri = Uri.fromFile(photoFile);
					photoPicker.cropImage(uri);
					break;
				}
			}
			// These early returns skip super.onActivityResult when the camera or gallery gave
			// nothing.
			return;
		case AvatarUploader.REQUEST_GALLERY:
			if (data != null) {
				Uri uri = data.getData();
				photoPicker.cropImage(uri);
				break;
			}
			return;
		case AvatarUploader.REQUEST_CROP:
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					// The crop result arrives as a Bitmap in the "data" extra. photoBitmap is kept
					// even when pictureView is hidden; only the preview is skipped.
					Bitmap photo = extras.getParcelable("data");
					if (photo != null) {
						photoBitmap = photo;
						if (pictureView.getVisibility() != View.GONE) {
							pictureView.setImageBitmap(photo);
						}

					}
				}
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
