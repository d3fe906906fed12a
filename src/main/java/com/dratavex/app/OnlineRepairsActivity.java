/*
 * Composes a text request with optional pictures and posts it to one of four server endpoints,
 * chosen by the "flag" intent extra. That mode decides which layout sections initViews shows and
 * which submit method onClick calls after checking that the trimmed content is not blank. Camera
 * shots are added by path to the static ImageSelection.selectedPaths, and a pictureAction
 * broadcast then makes PictureReceiver refresh the grid adapter. Gallery and crop results are
 * shown in previewImage, and a compressed copy is appended to the static SelectedImages.bitmaps.
 * Both static lists are shared with other screens, so clearPictures empties them on create and
 * again on destroy.
 */
package com.dratavex.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratavex.R;
import com.dratavex.adapter.PublishedImageAdapter;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.BitmapUtils;
import com.dratavex.utils.FileDownloader;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.SelectedImages;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.GrapeGridview;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.widget.picture.ImageSelection;
import com.dratavex.widget.picture.PictureFileUtils;
import com.dratavex.utils.CommonUtils;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 在线报修
 */

public class OnlineRepairsActivity extends Activity implements View.OnClickListener {
	private ImageButton leftButton;
	private TextView titleView;
	private Button publishButton;
	private UserPreferences userInfo;
	private EditText contentEdit;
	/**
	 * Holds one of four literal mode strings; initViews and onClick both branch on it.
	 */
	private String flag;
	/**
	 * consultationId comes from the "cid" extra and is sent as "cid" by submitReview and as "gmid"
	 * by submitFollowUp; govId comes from "gov_id" and is sent by submitQuestion and
	 * submitFollowUp.
	 */
	private String consultationId, govId;
	LoadingDialog loadingDialog;
	private TextView rightView;

	private GrapeGridview pictureGrid;
	private PublishedImageAdapter pictureAdapter;

	private PictureReceiver pictureReceiver;

	private File imageFile = null;
	/**
	 * Request codes matched in onActivityResult; openCamera starts REQUEST_CAMERA.
	 */
	private static final int REQUEST_CAMERA = 0; // 照相
	private static final int REQUEST_CROP = 101; // 裁剪
	private static final int REQUEST_GALLERY = 102; // 选图
	/**
	 * Computed once when the class loads; gallery images and saveBitmap output are named under
	 * this directory.
	 */
	public static final String SAVE_DIR = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator
			+ "estate" + File.separator;
	File captureFile = null;
	String imageName = null;
	/**
	 * Set by openCamera and read back by the REQUEST_CAMERA result branch, which never takes the
	 * path from the returned Intent.
	 */
	private String capturePath = "";
	private LinearLayout gridLayout; // GridView父布局
	private LinearLayout imageLayout; // ImageView父布局

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_online_repairs);
		userInfo = UserPreferences.getInstance(this);
		loadingDialog = new LoadingDialog(this);
		// A missing extra leaves the field null rather than failing here.
		try {
			flag = this.getIntent().getStringExtra("flag");// 在线报修 还是模块的入口
			consultationId = this.getIntent().getStringExtra("cid");
			govId = this.getIntent().getStringExtra("gov_id");
		} catch (Exception e) {
		}

		initViews();
		// Empties the shared picture lists first, so the grid built below does not show pictures
		// left over from an earlier screen.
		clearPictures();
		registerPictureReceiver();
		try {
			pictureAdapter = new PublishedImageAdapter(OnlineRepairsActivity.this);
			pictureAdapter.refresh();
			pictureGrid.setAdapter(pictureAdapter);
		} catch (Exception e) {
		}

		pictureGrid
				.setOnItemClickListener(new PhotoItemClickListener(OnlineRepairsActivity.this));
	}

	/**
	 * Builds a bottom action sheet with an album entry (the title view), a camera entry and a
	 * cancel entry. A minimum width of 10000 px is wider than any screen, so the sheet stretches
	 * across the full dialog width, and Gravity.BOTTOM docks it to the lower edge.
	 */
	private void showPhotoSheet() {
		final Dialog dialog = new Dialog(this, R.style.ActionSheet);

		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.actionsheet, null);
		layout.setMinimumWidth(10000);

		TextView content = (TextView) layout.findViewById(R.id.content);
		content.setVisibility(View.VISIBLE);
		content.setText("拍照");
		TextView content2 = (TextView) layout.findViewById(R.id.content2);
		content2.setVisibility(View.GONE);
		TextView cancel = (TextView) layout.findViewById(R.id.cancel);
		TextView title = (TextView) layout.findViewById(R.id.title);
		title.setTextColor(getResources().getColor(R.color.blue));
		title.setTextSize(18);
		title.setVisibility(View.VISIBLE);
		title.setText("从手机相册中选择");

		title.setOnClickListener(new AlbumTitleClickListener(this, dialog));

		content.setOnClickListener(new CameraOptionClickListener(this, dialog));

		cancel.setOnClickListener(new DialogDismissClickListener2(this, dialog));

		Window window = dialog.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();

		wl.x = 0;
		wl.y = -1000;
		wl.gravity = Gravity.BOTTOM;

		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(layout);
		dialog.show();
	}

	/**
	 * Builds the same bottom sheet as showPhotoSheet and differs only in the listener classes
	 * attached to the three entries.
	 */
	final void showPhotoSheetAlt() {
		final Dialog dialog = new Dialog(this, R.style.ActionSheet);

		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.actionsheet, null);
		layout.setMinimumWidth(10000);

		TextView content = (TextView) layout.findViewById(R.id.content);
		content.setVisibility(View.VISIBLE);
		content.setText("拍照");
		TextView content2 = (TextView) layout.findViewById(R.id.content2);
		content2.setVisibility(View.GONE);
		TextView cancel = (TextView) layout.findViewById(R.id.cancel);
		TextView title = (TextView) layout.findViewById(R.id.title);
		title.setTextColor(getResources().getColor(R.color.blue));
		title.setTextSize(18);
		title.setVisibility(View.VISIBLE);
		title.setText("从手机相册中选择");

		// 从相册选择
		title.setOnClickListener(new AlbumOptionClickListener(this, dialog));

		// 拍照
		content.setOnClickListener(new PhotoPickClickListener(this, dialog));

		cancel.setOnClickListener(new CancelClickListener(this, dialog));

		Window window = dialog.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();

		wl.x = 0;
		wl.y = -1000;
		wl.gravity = Gravity.BOTTOM;

		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(layout);
		dialog.show();
	}

	/**
	 * If external storage is not mounted, imagePath stays empty and the output file is made from
	 * the bare name alone. The name is "home_" plus the yyyyMMddHHmmss timestamp plus ".jpg", so
	 * it has one-second resolution.
	 */
	public void openCamera() {
		String imagePath = "";
		if (Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED)) {
			imagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/estate/";
			File captureImageDir = new File(imagePath);
			if (!captureImageDir.exists()) {
				captureImageDir.mkdirs();
			}
		}
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		String captureImageName = "home_" + dateFormat.format(new Date()) + ".jpg";

		// Passing this Uri as EXTRA_OUTPUT makes the camera app write the full image to the file.
		Uri captureImageUrl = Uri.fromFile(new File(imagePath, captureImageName));
		// 缓存照片路径
		capturePath = imagePath + captureImageName;
		Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureImageUrl);
		startActivityForResult(captureIntent, REQUEST_CAMERA);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled, and super.onActivityResult is reached only on that
		// path.
		if (resultCode == RESULT_OK) {
			Bitmap resultBitmap = null;

			switch (requestCode) {
			case REQUEST_CROP: // 裁剪
				try {

					// Decodes the file at captureFile, shows it in the preview and keeps a
					// compressed copy for upload.
					resultBitmap = BitmapUtils
							.loadSampledBitmap(captureFile.getPath());
					previewImage.setImageBitmap(resultBitmap);
					imageFile = new File(SAVE_DIR, imageName);
					SelectedImages.bitmaps.add(BitmapUtils
							.compressBitmap(resultBitmap));

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case REQUEST_GALLERY: // 选图
				try {
					// A null Uri means the picker returned only an inline bitmap in the "data"
					// extra, so that bitmap is used directly.
					Uri uri = data.getData();
					if (uri == null) {
						resultBitmap = (Bitmap) data.getExtras().get("data");
					} else {
						// 获取路径
						ContentResolver cr = this.getContentResolver();
						// Looks up the file path through the MediaStore DATA column of the first
						// row returned for the Uri.
						Cursor cursor = cr.query(uri, null, null, null, null);
						cursor.moveToFirst();
						String imagePath = cursor
								.getString(cursor
										.getColumnIndex(MediaStore.Images.ImageColumns.DATA)); // 获取url
						cursor.close();
						// 判断是否获取到
						if (imagePath == null || imagePath.equals("null")) {
							Toast toast = Toast.makeText(this, "找不到图片",
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
							return;
						}

						resultBitmap = BitmapUtils.loadSampledBitmap(imagePath);
					}
					previewImage.setImageBitmap(resultBitmap);
					// Milliseconds are included, so two gallery picks in the same second still get
					// distinct names.
					SimpleDateFormat dateFormat = new SimpleDateFormat(
							"yyyyMMddHHmmssSSS");
					imageName = "img_" + dateFormat.format(new Date()) + ".jpg";

					imageFile = new File(SAVE_DIR, imageName);
					SelectedImages.bitmaps.add(BitmapUtils
							.compressBitmap(resultBitmap));
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			case REQUEST_CAMERA:// 拍照
				// Adds the photo only while fewer than 6 paths are held; with 6 already selected
				// it is dropped, but the broadcast below is still sent.
				if (ImageSelection.selectedPaths.size() < 6) {
					if (resultCode == RESULT_OK) {
						ImageSelection.selectedPaths.add(capturePath);
					}
				}
				// The pictureAction broadcast reaches PictureReceiver, which refreshes the grid so
				// the new path appears.
				Intent intentBroadcast = new Intent();
				intentBroadcast.setAction(pictureAction);
				sendBroadcast(intentBroadcast);

				break;
			default:
				break;
			}

			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	ImageView previewImage;

	/**
	 * Registers through CommonUtils with a filter for pictureAction only; onDestroy unregisters
	 * the same instance.
	 */
	private void registerPictureReceiver() {
		pictureReceiver = new PictureReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(pictureAction);
		CommonUtils.registerPrivateReceiver(this, pictureReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		clearPictures();
		unregisterReceiver(pictureReceiver);
	}

	/**
	 * 清空图片缓存
	 */
	private void clearPictures() {
		// 清空用于发表的照片
		SelectedImages.bitmaps.clear();

		if (ImageSelection.selectedBitmaps != null && ImageSelection.selectedBitmaps.size() > 0) {
			ImageSelection.selectedBitmaps.clear();
			ImageSelection.selectedPaths.clear();
			ImageSelection.selectedCount = 0;
			PictureFileUtils.clear();
		}
	}

	/**
	 * Must run after flag is read, since it branches on it. The title-bar right view appears only
	 * when the stored quotation is non-empty. Each mode then hides some of it, the picture grid
	 * and the single-image section: the grid shows only for "在线报修", the single image only for
	 * "新增咨询".
	 */
	private void initViews() {

		pictureGrid = (GrapeGridview) findViewById(R.id.noScrollgridview);

		leftButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
		leftButton.setOnClickListener(this);

		rightView = (TextView) findViewById(R.id.textView_titleBarRight);
		if (!"".equals(userInfo.getQuotation())) {
			rightView.setVisibility(View.VISIBLE);
			rightView.setText(getString(R.string.bill_repairs));
			rightView.setOnClickListener(this);
		} else {
			rightView.setVisibility(View.GONE);
		}
		if ("继续追问".equals(flag)) {
			rightView.setVisibility(View.GONE);
		}
		titleView = (TextView) findViewById(R.id.textView_titleBarTitle);

		publishButton = (Button) findViewById(R.id.button_publish);
		publishButton.setOnClickListener(this);

		previewImage = (ImageView) findViewById(R.id.imageView);
		previewImage.setOnClickListener(this);
		gridLayout = (LinearLayout) findViewById(R.id.linearLayout_gridview);
		imageLayout = (LinearLayout) findViewById(R.id.linearLayout_imageView);
		contentEdit = (EditText) this.findViewById(R.id.editText_content);
		contentEdit.setOnTouchListener(new ContentTouchListener(this));

		if (flag.equals("在线报修")) {
			titleView.setText(getString(R.string.repairs_online));
			gridLayout.setVisibility(View.VISIBLE);
			imageLayout.setVisibility(View.GONE);

		} else if (flag.equals("继续追问")) {
			gridLayout.setVisibility(View.GONE);
			imageLayout.setVisibility(View.GONE);
			titleView.setText(getString(R.string.continue_ask));
		} else if (flag.equals("新增咨询")) {
			contentEdit.setHint("");
			imageLayout.setVisibility(View.VISIBLE);
			gridLayout.setVisibility(View.GONE);
			rightView.setVisibility(View.GONE);
			titleView.setText(getString(R.string.add_ask));
		} else if (flag.equals("咨询详情")) {
			contentEdit.setHint("");
			rightView.setVisibility(View.GONE);
			gridLayout.setVisibility(View.GONE);
			imageLayout.setVisibility(View.GONE);
			titleView.setText(getString(R.string.continue_ask));
		}

		previewImage.setOnLongClickListener(new PhotoLongClickListener(this));
	}

	/**
	 * The same action string is used both to send the refresh broadcast and to filter
	 * PictureReceiver.
	 */
	public static final String pictureAction = "com.dratavex.ui.picture";

	class PictureReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// pictureAdapter is created inside a try block in onCreate, so it can still be null
			// here.
			if (pictureAdapter != null) {
				pictureAdapter.refresh();
			}
		}

	}

	/**
	 * The publish button's check differs by mode only in its toast text: repair modes ask for the
	 * repair item, the two consultation modes ask for the question.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton_titleBarLeft: // 返回
			finish();
			break;
		case R.id.textView_titleBarRight: // 查看报价
			startActivity(new Intent(OnlineRepairsActivity.this,
					QuotationActivity.class));
			break;
		case R.id.imageView:
			showPhotoSheet();
			break;
		case R.id.button_publish: // 提交
			if (flag.equals("在线报修")) {
				if (contentEdit.getText().toString().trim().equals("")) {
					ToastUtils.showToast(this, "亲，请先填写要维修的项目");
				} else {
					submitRepair();
				}
			} else if (flag.equals("继续追问")) {
				if (contentEdit.getText().toString().trim().equals("")) {
					ToastUtils.showToast(this, "亲，请先填写要维修的项目");
				} else {
					submitReview();
				}
			} else if (flag.equals("新增咨询")) {
				if (contentEdit.getText().toString().trim().equals("")) {
					ToastUtils.showToast(this, "亲，请先填写要咨询的问题");
				} else {
					submitQuestion();
				}

			} else if (flag.equals("咨询详情")) {
				if (contentEdit.getText().toString().trim().equals("")) {
					ToastUtils.showToast(this, "亲，请先填写要咨询的问题");
				} else {
					submitFollowUp();
				}
			}
			break;
		}
	}

	/**
	 * Writes the bitmap into SAVE_DIR under a fresh "img_" name with millisecond resolution and
	 * also overwrites the imageName field. Returns the file path, or null if anything throws.
	 */
	public String saveBitmap(Bitmap bitmap) {

		String absPath = null;
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyyMMddHHmmssSSS");
			imageName = "img_" + dateFormat.format(new Date()) + ".jpg";

			FileDownloader.saveBitmap(bitmap, SAVE_DIR, imageName);

			absPath = new File(SAVE_DIR, imageName).getPath();
		} catch (Exception e) {
		}

		return absPath;
	}

	/**
	 * 提交报修
	 */
	private void submitRepair() {
		ArrayList<String> bitPic = new ArrayList<String>();
		loadingDialog.show();
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("eid", "" + userInfo.getEstateId());
		params.put("mid", "" + userInfo.getMid2());
		params.put("typeid", "9");
		params.put("subtype", "cnt");
		params.put("content", contentEdit.getText().toString());

		try {
			// A path with no "." makes substring throw, and the catch below ends the loop with
			// only the names collected so far.
			for (int i = 0; i < ImageSelection.selectedPaths.size(); i++) {
				String imgName = ImageSelection.selectedPaths.get(i).substring(
						ImageSelection.selectedPaths.get(i).lastIndexOf("/") + 1,
						ImageSelection.selectedPaths.get(i).lastIndexOf("."));
				bitPic.add(PictureFileUtils.savePath + imgName + ".JPEG");
				Logger2.debugLog("picture" + i + "---->" + imgName);
			}
		} catch (Exception e) {
		}
		if (bitPic != null && bitPic.size() > 0) {
			for (int i = 0; i < bitPic.size(); i++) {
				// The first file goes under "picture" and later ones under "picture" plus their
				// 1-based index, e.g. i = 2 maps to "picture3". A file that does not exist is
				// silently left out.
				if (i < 4) {// 最多取四张，字段为picture、picture2、picture3、picture4
						
						if ((i + 1) == 1) {
							try {
								params.put("picture",
										new File(bitPic.get(i)));
							} catch (FileNotFoundException e) {
							}
						} else {
							try {
								params.put("picture" + (i + 1),
										new File(bitPic.get(i)));
							} catch (FileNotFoundException e) {
							}
						}
					
				}
			}
		}

		Logger2.debugLog("OnlineRepairsActivity--------------------"
				+ params.toString());
		HttpRequestHelper.postRequestWithParams(this, UrlData.OnlineRepairsUrl,
				params, new RepairSubmitHandler(this));
	}

	/**
	 * 新增咨询
	 */
	private void submitQuestion() {
		loadingDialog.show();
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("mid", userInfo.getMid2() + "");
		params.put("gov_id", govId);
		params.put("content", contentEdit.getText().toString());
		if (SelectedImages.bitmaps.size() > 0) {
			String picPath = saveBitmap(SelectedImages.bitmaps.get(0));
			if (picPath != null) {
				try {
					params.put("picurl", new File(picPath));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}

		}

		Logger2.debugLog("新增咨询OnlineRepairsActivity--------------------"
				+ params.toString());
		HttpRequestHelper.postRequestWithParams(this, UrlData.AddQuestionUrl,
				params, new RepairUploadHandler(this));
	}

	/**
	 * 继续追问
	 */
	private void submitReview() {
		loadingDialog.show();
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("eid", "" + userInfo.getEstateId());
		params.put("mid", "" + userInfo.getMid2());
		params.put("rvtype", "suggest");
		params.put("cid", consultationId);
		params.put("content", contentEdit.getText().toString());
		HttpRequestHelper.postRequestWithParams(this, UrlData.SendReviewUrl,
				params, new RepairCommitHandler(this));
	}

	/**
	 * 继续追问
	 */
	private void submitFollowUp() {
		loadingDialog.show();
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("gov_id", govId);
		params.put("mid", "" + userInfo.getMid2());
		params.put("gmid", consultationId);
		params.put("content", contentEdit.getText().toString());

		Logger2.debugLog("继续追问OnlineRepairsActivity--------------------"
				+ params.toString());
		HttpRequestHelper.postRequestWithParams(this, UrlData.ZhuiWenUrl,
				params, new RepairPostHandler(this));
	}
}
