/*
 * Complaint form about a merchant: the user picks one of five fixed complaint types, enters a
 * phone number and a description, attaches photos and submits them as a post with files. Photos
 * live in the static SelectedImages bitmaps and paths lists, which the grid adapter displays;
 * camera, album and preview results arriving in onActivityResult append to them, the preview
 * screen's refresh result replaces them, and leaving through the back button or the back arrow
 * clears them. The text watcher enables the submit button only while both the description and the
 * type text are non-blank, and the phone number is checked when the button is tapped. On submit,
 * each bitmap is written to a timestamped JPEG under imageDir and attached as a numbered picture.
 */
package com.dratavex.app.store;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratavex.R;
import com.dratavex.adapter.PhotoGridAdapter;
import com.dratavex.app.PhotoViewActivity;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.BitmapUtils;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.CommonUtils2;
import com.dratavex.utils.FieldValidator;
import com.dratavex.utils.FileDownloader;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.SelectedImages;
import com.dratavex.utils.TextLengthLimiter;
import com.dratavex.utils.ToastUtil;
import com.dratavex.widget.GrapeGridview;
import com.dratavex.widget.picker.ApplianceSelectPopup;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 投诉商家页面
 */
public class NearStoreComplainActivity extends BaseActivity implements
		ApplianceSelectPopup.ApplianceSelectListener, TextWatcher {

	/**
	 * complainTypeText both shows the chosen type and is watched, so choosing a type can enable
	 * the submit button.
	 */
	private TextView complainTypeText, titleText, topTipText, shopNameText;

	private EditText phoneEdit;
	private EditText describeEdit;
	private Button commitButton;

	private String shopName;
	private String merchantId;

	/**
	 * Last picked type index, starting at 0; it is passed back to the picker so it opens at the
	 * previous choice.
	 */
	private int selectedTypeIndex;

	private final int maxDescribeLength = 400;
	// 拍照和相册回调
	private final static int REQUEST_CODE_DEFAULT = 1;
	private final static int REQUEST_CAMERA = 121;
	private final static int REQUEST_ALBUM = 122;
	private Uri imageUri;
	/**
	 * Used both as the request code for openPreviewForEdit and as a result code matched in
	 * onActivityResult, so a picture is added only when the preview screen returns 546 as its
	 * result code.
	 */
	public static final int REQUEST_PREVIEW = 546;
	/**
	 * Request code of openPhotoPreview; its result goes to handleRefreshResult.
	 */
	private final static int REQUEST_REFRESH = 0;
	/**
	 * An "estate" folder on external storage, ending in a separator; saved and camera files are
	 * named inside it.
	 */
	public static final String imageDir = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator
			+ "estate" + File.separator;
	PhotoGridAdapter photoAdapter;
	private GrapeGridview photoGrid;
	Dialog dialog;
	NearStoreComplainActivity activity;

	// -----------------------------------
	File cameraFile = null;
	/**
	 * Overwritten with a new timestamped name by saveBitmapToFile and by the preview result
	 * branch.
	 */
	String cameraFileName = null;
	private File photoFile = null;
	private Bitmap pendingBitmap = null;

	/**
	 * Album picks accumulate here, and the whole list is sent to the preview screen on each pick.
	 */
	ArrayList<String> imageUrls = new ArrayList<String>();
	private String picturePath = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_near_store_complain_shops);

		activity = this;

		// readIntentData must come first because initViews shows shopName.
		readIntentData();
		initViews();
		initData();
		initGridListeners();
	}

	/**
	 * 获取来自商家详情页的商家名字,商家ID
	 */
	private void readIntentData() {
		// 获取intent中的数据
		Intent intent = getIntent();
		shopName = intent.getStringExtra("shopName");
		merchantId = intent.getStringExtra("merchant_id");
	}

	private void initViews() {
		// 初始化各种控件 findViewById
		titleText = (TextView) findView(R.id.textView_titleBarTitle);
		topTipText = (TextView) findView(R.id.near_complain_top);
		shopNameText = (TextView) findView(R.id.near_complain_shop_name);
		phoneEdit = (EditText) findView(R.id.near_complain_shop_phone);
		// Each watched field reruns the enable check in onTextChanged, although that check reads
		// only the description and type fields.
		phoneEdit.addTextChangedListener(this);

		describeEdit = (EditText) findView(R.id.near_complain_shop_edittext);
		describeEdit.addTextChangedListener(this);
		shopNameText.setText(shopName);

		photoGrid = (GrapeGridview) findViewById(R.id.noScrollgridview1);
		photoGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		photoGrid.setOnCreateContextMenuListener(this);
	}

	private void initData() {

		// 初始化数据

		titleText.setText(R.string.complaints_to_the_businessman);

		commitButton = (Button) findView(R.id.near_complain_shop_commit);
		commitButton.setOnClickListener(this);
		complainTypeText = (TextView) findView(R.id.near_complain_shop_select_type);
		complainTypeText.addTextChangedListener(this);
		findView(R.id.imageButton_titleBarLeft).setOnClickListener(this);
		findView(R.id.rl_select_type).setOnClickListener(this);

		// Five fixed entries, filled below; the field itself is declared after this method.
		complainTypes = new String[5];

		// 适配器
		photoAdapter = new PhotoGridAdapter(this, SelectedImages.bitmaps,
				SelectedImages.paths);
		// The adapter reads the shared static lists, so images already held there show at once.
		photoGrid.setAdapter(photoAdapter);

		complainTypes[0] = "店铺刷单";
		complainTypes[1] = "配送价格高于店内价格";
		complainTypes[2] = "商家资质问题";
		complainTypes[3] = "商家质量问题";
		complainTypes[4] = "其它问题";
		
		TextLengthLimiter descLimiter = new TextLengthLimiter();
		// Caps the description at maxDescribeLength, 400 characters.
		descLimiter.bind(describeEdit,maxDescribeLength,null);

	}

	private String[] complainTypes;

	/**
	 * Sends the type as its displayed text rather than its index; the phone and description are
	 * trimmed first.
	 */
	private void submitComplaint() {

		RequestParams params = new RequestParams();
		params.put("merchant_id", merchantId);
		params.put("mid", userInfo.getMid() + "");
		params.put("phone", phoneEdit.getText().toString().trim());
		params.put("complain_type", complainTypeText.getText().toString()
				.trim());
		params.put("describe", describeEdit.getText().toString().trim());

		// 图片

		if (SelectedImages.bitmaps != null && SelectedImages.bitmaps.size() > 0) {

			for (int i = 0; i < SelectedImages.bitmaps.size(); i++) {
				// A null path means the bitmap could not be saved, so that picture is not
				// attached.
				String picPath = saveBitmapToFile(SelectedImages.bitmaps.get(i));
				if (picPath == null) {
					continue;
				}
				try {
					// A picture whose file cannot be saved or opened is skipped, and the others keep
					// their numbers, e.g. pic1 and pic3.
					params.put("pic" + (i + 1), new File(picPath));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		}

		HttpRequestHelper.postJsonRequestWithParams(this,
				UrlData.URL_SHOPS_MERCHANT_COMPLAIN, params,
				new ComplainResponseHandler(this));
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.imageButton_titleBarLeft: // 返回
			// The image lists are static, so they are cleared here to let the next complaint start
			// with no pictures.
			SelectedImages.paths.clear();
			SelectedImages.bitmaps.clear();
			photoAdapter.notifyDataSetChanged();
			finish();
			break;
		case R.id.rl_select_type: // 选择类型
			// Hides the keyboard so the type picker is not covered by it.
			CommonUtils2.hideKeyboard(activity, false);
			showTypeDialog();
			break;
		case R.id.near_complain_shop_commit: // 提交
			validateAndSubmit();
			break;
		default:
			break;
		}
	}

	/**
	 * Checks only the phone number here; the type and description are already required through the
	 * enabled state of the button.
	 */
	private void validateAndSubmit() {
		boolean isMobile = new FieldValidator().isMobileNumber(phoneEdit.getText()
				.toString().trim());
		if (!isMobile) {
			ToastUtil.showToast(this, R.string.hint_input_phone);
			return;
		}
		submitComplaint();
	}
	private void showTypeDialog(){
		// The popup gets complainTypeText and the current index, and this activity as its
		// listener, so onSelected receives the picked position.
		ApplianceSelectPopup popup = new ApplianceSelectPopup(activity,
				complainTypeText);
		popup.setItems(complainTypes, selectedTypeIndex)
				.setupPicker().setSelectionListener(
						NearStoreComplainActivity.this);
	}
	
	final void showPhotoPickDialog() {
		// dialog
		Dialog dialog = new Dialog(this, R.style.ActionSheet);
		View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.actionsheet, null);

		LinearLayout layout = (LinearLayout) view;
		// A minimum width wider than any screen makes the sheet take the dialog's full width.
		layout.setMinimumWidth(10000);

		// 拍摄
		TextView camera = (TextView) layout.findViewById(R.id.content);
		camera.setVisibility(View.VISIBLE);
		camera.setText("拍照");
		TextView camera2 = (TextView) layout.findViewById(R.id.content2);
		camera2.setVisibility(View.GONE);

		// 从相册中选取
		TextView cancel = (TextView) layout.findViewById(R.id.cancel);
		TextView title = (TextView) layout.findViewById(R.id.title);
		title.setTextColor(getResources().getColor(R.color.blue));
		title.setTextSize(18);
		title.setVisibility(View.VISIBLE);
		title.setText("从手机相册中选择");
		// The title row serves as the album option, content as the camera option and cancel closes
		// the sheet; each listener receives this dialog.
		title.setOnClickListener(new AlbumClickListener(this,dialog));
		camera.setOnClickListener(new TakePhotoClickListener(this,dialog));
		cancel.setOnClickListener(new DismissDialogClickListener(this,dialog));

		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();

		layoutParams.x = 0;
		layoutParams.y = -1000;
		// Gravity BOTTOM anchors the sheet to the bottom edge of the screen.
		layoutParams.gravity = Gravity.BOTTOM;
		dialog.onWindowAttributesChanged(layoutParams);
		dialog.setCanceledOnTouchOutside(true);

		dialog.setContentView(layout);
		dialog.show();
	}

	/** 选中回调 */
	@Override
	public void onSelected(int position) {
		selectedTypeIndex = position;
	}

	/** 预览回调 */
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Two switches run in turn, one on the request code and one on the result code, so a
		// single result can trigger a branch of each.
		switch (requestCode) {
		case REQUEST_REFRESH:
			handleRefreshResult(data);
			break;
		case REQUEST_CAMERA:
			// 拍照回调
			Bitmap bp;
			try {
				// Decodes the file in cameraFile; if cameraFile is null, the exception is caught
				// and printed, and a null bitmap returns before anything is added.
				bp = BitmapUtils.loadSampledBitmap(cameraFile.getPath());
				if (bp == null) {
					return;
				}
				photoFile = new File(imageDir, cameraFileName);

				bp = BitmapUtils.compressBitmap(bp);
				SelectedImages.bitmaps.add(bp);
				// The stored path is built from imageDir and cameraFileName, not from cameraFile's
				// own path.
				SelectedImages.paths.add("file://" + photoFile.getPath());
				photoAdapter = new PhotoGridAdapter(this, SelectedImages.bitmaps,
						SelectedImages.paths);
				photoGrid.setAdapter(photoAdapter);
				photoGrid.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case REQUEST_ALBUM:
			try {
				// A content URI is resolved to a file path through its "_data" column; a null path
				// or the text "null" shows a toast and stops.
				imageUri = data.getData();// 获取用户选择文件的URI

				if (imageUri != null) {
					{// 解析文件得到的uri转换为file,path用的
						ContentResolver cr = getContentResolver();
						Cursor cursor = cr.query(imageUri, null, null, null,
								null);
						cursor.moveToFirst();
						picturePath = cursor.getString(cursor
								.getColumnIndex("_data"));
						cursor.close();// 关闭游标
						if (picturePath == null || picturePath.equals("null")) {
							Toast toast = Toast.makeText(this, "找不到图片",
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
							return;
						}
						imageUrls.add("file://" + picturePath);
					}
				} else {
					// Without a URI the picture is read from the "data" extra and kept in
					// pendingBitmap.
					pendingBitmap = (Bitmap) data.getExtras().get("data");
				}
				// Opens the preview on every album pick path with the whole accumulated list,
				// starting at index 0.
				openPreviewForEdit(0, imageUrls);

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}

		switch (resultCode) {
		case REQUEST_PREVIEW:
			pendingBitmap = BitmapUtils.loadSampledBitmap(picturePath);
			DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
			// The file name is "home_" plus a 17-digit millisecond timestamp plus ".jpg".
			cameraFileName = "home_" + dateFormat.format(new Date()) + ".jpg";
			photoFile = new File(imageDir, cameraFileName);

			pendingBitmap = BitmapUtils.compressBitmap(pendingBitmap);
			SelectedImages.bitmaps.add(pendingBitmap);
			SelectedImages.paths.add("file://" + picturePath);
			photoAdapter = new PhotoGridAdapter(this, SelectedImages.bitmaps,
					SelectedImages.paths);
			photoGrid.setAdapter(photoAdapter);
			photoGrid.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}

		// super runs last, after both switches.
		super.onActivityResult(requestCode, resultCode, data);

	}

	private void handleRefreshResult(Intent data) {
		if (data != null) {
			boolean isRefresh = data.getBooleanExtra("isRefresh", false);
			// 获取所有的图片地址集合
			if (isRefresh) {
				SelectedImages.paths.clear();
				SelectedImages.bitmaps.clear();
				SelectedImages.paths.addAll(data
						.getStringArrayListExtra("image_urls"));

				for (String str : SelectedImages.paths) {
					Bitmap bitmap = BitmapUtils.loadSampledBitmap(str
							.split("file://")[1]);
					SelectedImages.bitmaps.add(BitmapUtils
							.compressBitmap(bitmap));
				}
				photoAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Writes the bitmap under a millisecond-timestamped name and returns its path, or null if any
	 * exception occurs; it also overwrites cameraFileName as a side effect.
	 */
	public String saveBitmapToFile(Bitmap bitmap) {
		String path = null;
		try {
			DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
			cameraFileName = "home_" + dateFormat.format(new Date()) + ".jpg";

			FileDownloader.saveBitmap(bitmap, imageDir, cameraFileName);
			File file = new File(imageDir, cameraFileName);
			path = file.getPath();

		} catch (Exception e) {

		}

		return path;

	}

	/**
	 * Names have second precision and a space between date and time, as yyyyMMdd HHmmss.jpg.
	 */
	public static String newPhotoFileName() {
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd HHmmss");
		return format.format(date) + ".jpg";

	}

	private void initGridListeners() {

		// 添加gridView的的监听事件
		photoGrid
				.setOnItemClickListener(new PictureGridItemClickListener(this));

		photoGrid.setOnItemLongClickListener(new PictureItemLongClickListener(this));

	}

	/**
	 * 跳转到预览图片的activity里
	 * 
	 * @param index
	 *            点击某个item的索引值
	 * @param urls
	 *            组合图片url集合
	 */
	void openPhotoPreview(int index, ArrayList<String> urls) {

		Intent intent = new Intent(NearStoreComplainActivity.this,
				PhotoViewActivity.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", index);
		intent.putExtra("is_show_delect", true);
		startActivityForResult(intent, REQUEST_REFRESH);
	}

	/**
	 * The request code REQUEST_PREVIEW also serves as the result code that onActivityResult checks
	 * to add the picture.
	 */
	private void openPreviewForEdit(int index, ArrayList<String> urls) {

		Intent intent = new Intent(NearStoreComplainActivity.this,
				PhotoViewActivity.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", index);
		intent.putExtra("is_Prieiew_Picture", true);
		startActivityForResult(intent, REQUEST_PREVIEW);
	}

	@Override
	public void onBackPressed() {
		// Clears the shared image lists after the default back handling.
		super.onBackPressed();
		SelectedImages.paths.clear();
		SelectedImages.bitmaps.clear();
		photoAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * Enables submit only while both the description and the type text are non-blank after
	 * trimming; the phone field is not considered here.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		String typeText = complainTypeText.getText().toString().trim();

		if (!CommonUtils.isBlank(describeEdit.getText().toString().trim())
				&& !CommonUtils.isBlank(typeText)) {
			commitButton.setEnabled(true);
		} else {
			commitButton.setEnabled(false);
		}

	}

	@Override
	public void afterTextChanged(Editable s) {

	}
	
}
