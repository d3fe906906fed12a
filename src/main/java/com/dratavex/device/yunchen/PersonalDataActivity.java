/*
 * Edits the user's profile. On creation it fills the picker option arrays and posts a user-info
 * request whose handler fills the form. The user then changes name, sex, age, height, waist, hip
 * and avatar. The avatar comes from the camera or gallery and passes through the system crop
 * activity into a timestamped file in the external cache; the returned bitmap is shown, and the
 * file itself is sent later. Saving checks the text fields in order and then posts every value,
 * plus the cropped file. Several fields are package-visible because SexCheckedListener and
 * UserInfoResponseHandler write to them directly.
 */
package com.dratavex.device.yunchen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.adapter.UserInfoPicAdapter2;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.entity.UrlData;
import com.dratavex.entity.UserInfoPicEntity;
import com.dratavex.utils.AvatarUploader;
import com.dratavex.utils.CircularImage;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.ToastUtil;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.ActionSheetDialog;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.widget.dialog.MessageDialog;
import com.dratavex.widget.picker.ApplianceSelectPopup;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PersonalDataActivity extends BaseActivity {
	/**
	 * These request codes are matched in onActivityResult. Take and pick both lead to a crop
	 * request, and only REQUEST_CROP sets the shown avatar.
	 */
	public static final int REQUEST_TAKE_PHOTO = 1;
	public static final int REQUEST_PICK_PHOTO = 2;
	public static final int REQUEST_CROP = 3;
	public static final String MIME_TYPE_IMAGE = "image/*";
	private static final int REQUEST_CODE_EXTRA_FOUR = 4;
	private static final int REQUEST_CODE_EXTRA_FIVE = 5;
	CircularImage headImageView;
	EditText nameEditText;
	private RadioGroup sexRadioGroup;
	RadioButton maleRadioButton;
	RadioButton femaleRadioButton;
	TextView ageTextView;
	private File tempFile;
	private GridView picGridView;
	private UserInfoPicAdapter2 picAdapter;
	private ArrayList<String> picUrls;
	private ArrayList<String> tempPicUrls;
	private ArrayList<UserInfoPicEntity> picEntities;
	private MessageDialog pickerDialog;
	TextView heightTextView;
	TextView waistlineText;
	TextView hiplineText;
	private boolean hasChanged;
	private String pendingText;
	private ActionSheetDialog imageChoiceDialog;
	private ActionSheetDialog confirmDialog;
	private TextView rightTitleText;
	LoadingDialog loadingDialog;
	File photoFile = null;
	File croppedFile = null;
	private File cameraTempFile;
	private File cropTempFile;

	/**
	 * 拍照上传的图片
	 */
	File cameraPhotoFile;
	/**
	 * 裁剪图片
	 */
	private File cropOutputFile;

	private AvatarUploader fileHelper;
	/**
	 * 头像
	 */
	private Bitmap headBitmap;
	/**
	 * The lengths must equal the counts initOptions writes; for example, ages 8 to 100 are 93
	 * entries. Widening a range without growing its array makes the fill loop overrun it.
	 */
	private String[] ageOptions = new String[93];
	private String[] heightOptions = new String[141];
	private String[] waistOptions = new String[81];
	private String[] hipOptions = new String[81];
	/**
	 * 性别
	 */
	String sex = "男";
	/**
	 * 体重
	 */
	String weight = "0";
	/**
	 * 图片地址拼接起来
	 */
	private String picUrlsJoined = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView; requesting it afterwards
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_personal_data);
		initViews();
	}

	String tempFileName = "tempFileName.jpg";

	private void initViews() {
		TextView titleText = (TextView) findView(R.id.textView_titleBarTitle);
		titleText.setText("个人资料");
		findView(R.id.imageButton_titleBarLeft).setOnClickListener(this);
		TextView rightText = (TextView) findView(R.id.textView_titleBarRight);
		rightText.setText("保存");
		rightText.setTextColor(getResources().getColor(R.color.common_red));
		rightText.setVisibility(View.VISIBLE);
		rightText.setOnClickListener(this);
		headImageView = (CircularImage) findView(R.id.imageView_head);
		nameEditText = (EditText) findView(R.id.editText_name);
		sexRadioGroup = (RadioGroup) findView(R.id.radioGroup_sex);
		maleRadioButton = (RadioButton) findView(R.id.radioButton_male);
		femaleRadioButton = (RadioButton) findView(R.id.radioButton_female);
		// sexCheckedListener is a field initializer, so it already exists here although it is
		// declared further down; initializers run at construction, before onCreate.
		sexRadioGroup.setOnCheckedChangeListener(sexCheckedListener);
		ageTextView = (TextView) findView(R.id.textView_age);
		heightTextView = (TextView) findView(R.id.textView_height);
		waistlineText = (TextView) findView(R.id.textView_waistline);
		hiplineText = (TextView) findView(R.id.textView_hipline);

		findView(R.id.linearLayout_head).setOnClickListener(this);
		findView(R.id.linearLayout_name).setOnClickListener(this);
		findView(R.id.linearLayout_age).setOnClickListener(this);
		findView(R.id.linearLayout_height).setOnClickListener(this);
		findView(R.id.linearLayout_waistline).setOnClickListener(this);
		findView(R.id.linearLayout_hipline).setOnClickListener(this);

		loadingDialog = new LoadingDialog(this);
		initOptions();

		// The request is asynchronous and its handler writes into the views looked up above, so
		// loading must stay after they are bound.
		loadData();
	}

	private void loadData() {
		UserPreferences user = UserPreferences.getInstance(this);
		requestUserInfo();
	}

	/**
	 * Adds mid and eid from UserPreferences and type "1" to the common user params.
	 * UserInfoResponseHandler parses the reply, fills the form and caches the raw result.
	 */
	public void requestUserInfo() {
		// 请求URL 参数
		UserPreferences user = UserPreferences.getInstance(PersonalDataActivity.this);
		RequestParams params = HttpRequestHelper.getUserParams(PersonalDataActivity.this);
		params.put("mid", "" + user.getMid2());
		params.put("eid", "" + user.getEstateId());
		params.put("type", "1");
		HttpRequestHelper.postJsonRequestWithParams(PersonalDataActivity.this, UrlData.URL_USER_INFO, params,
				new UserInfoResponseHandler(this));
	}

	private RadioGroup.OnCheckedChangeListener sexCheckedListener = new SexCheckedListener(this);

	/**
	 * One dialog is reused across taps, but its title and buttons are set again each time. The
	 * camera, gallery and cancel buttons go to PhotoSourceClickListener.
	 */
	private void showImageChooser() {
		if (imageChoiceDialog == null)
			imageChoiceDialog = new ActionSheetDialog(this);
		imageChoiceDialog.setTitleText(R.string.please_select_the_style_of_adding_image);
		imageChoiceDialog.setButtons(R.string.take_a_picture, R.string.select_picture_from_gallery, R.string.cancel,
				new PhotoSourceClickListener(this));
		imageChoiceDialog.build().show();
	}

	/**
	 * 裁剪图片
	 * 
	 * @param orginalUri 要裁剪的图片
	 * @param desUri 裁剪结果的保存位置
	 */
	public void cropImage(Uri orginalUri, Uri desUri) {
		// The result returns to onActivityResult as REQUEST_CROP. Because return-data is true, the
		// bitmap is read there from the "data" extra, while desUri is the file that
		// submitPersonalData later attaches.
		Intent intent = new Intent("com.android.camera.action.CROP");

		// uri为要裁剪的图片的uri
		intent.setDataAndType(orginalUri, MIME_TYPE_IMAGE);
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);
		intent.putExtra("output", desUri);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, REQUEST_CROP);
	}

	/**
	 * 头像名称
	 * 
	 * @return 以当前时间命名的 jpg 文件名
	 */
	public static String newPhotoFileName() {
		// The millisecond timestamp gives 17 digits plus ".jpg", so each crop output gets its own
		// name unless two are made in the same millisecond.
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		return format.format(date) + ".jpg";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled results are ignored entirely, leaving any earlier avatar and cropOutputFile in
		// place.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQUEST_TAKE_PHOTO) {
				// A zero length, which is also what File.length returns for a missing file, means
				// the camera wrote nothing, so no crop is started.
				if (cameraPhotoFile.length() == 0)
					return;
				// 使用当前时间命名裁剪后的文件
				cropOutputFile = new File(this.getExternalCacheDir(), newPhotoFileName());
				cropImage(Uri.fromFile(cameraPhotoFile), Uri.fromFile(cropOutputFile));
			}
			// The take-photo branch above needs no intent because the camera wrote to
			// cameraPhotoFile; the gallery and crop results both depend on the returned intent.
			if (data != null) {
				if (requestCode == REQUEST_PICK_PHOTO) {
					cropOutputFile = new File(this.getExternalCacheDir(), newPhotoFileName());
					cropImage(data.getData(), Uri.fromFile(cropOutputFile));
				}
				if (REQUEST_CROP == requestCode) {
					Bundle extras = data.getExtras();
					if (extras != null) {
						// Only this bitmap is displayed; the cropped file stays in cropOutputFile
						// until the next save uploads it.
						headBitmap = (Bitmap) extras.get("data");
						if (headBitmap != null) {
							headImageView.setImageBitmap(headBitmap);
							headImageView.setBackgroundColor(getResources().getColor(R.color.gray));
						}

					}
				}

			}
		}
	}

	/**
	 * 上传保存个人资料
	 */
	public void submitPersonalData() {
		// 请求URL 参数
		UserPreferences user = UserPreferences.getInstance(PersonalDataActivity.this);
		// The avatar goes in as a file under "picurl" only after a crop has set cropOutputFile;
		// otherwise no picurl parameter is sent.
		RequestParams params = HttpRequestHelper.getUserParams(PersonalDataActivity.this);
		params.put("mid", "" + user.getMid2());
		params.put("eid", "" + user.getEstateId());
		params.put("name", nameEditText.getText().toString().trim());
		if (cropOutputFile != null) {
			try {
				params.put("picurl", cropOutputFile);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}

		params.put("age", ageTextView.getText().toString().trim());
		// sex and weight are read from fields rather than views. sex follows the radio listener
		// and the loaded data. weight has no view on this screen: it defaults to "0" and is set
		// from the user-info reply.
		params.put("sex", sex);
		params.put("height", heightTextView.getText().toString().trim());
		params.put("weight", weight);
		params.put("waist", waistlineText.getText().toString().trim());
		params.put("hip", hiplineText.getText().toString().trim());
		params.put("type", "1");
		// Each URL goes out as picurl1, picurl2 and so on, in list order; for example, two entries
		// give picurl1 and picurl2. They are also appended to picUrlsJoined for the log line.
		if (picUrls != null && !picUrls.isEmpty()) {
			int size = picUrls.size();
			for (int i = 0; i < size; i++) {
				params.put("picurl" + (i + 1), picUrls.get(i));
				picUrlsJoined += picUrls.get(i) + " ";
			}
		}

		LogUtils.log("-submit data-", user.getMid2() + "\n" + user.getEstateId() + "\n"
				+ nameEditText.getText().toString().trim() + "\n" + ageTextView.getText().toString().trim() + "\n" + sex
				+ "\n身高" + heightTextView.getText().toString().trim() + "\n体重" + weight + "\n"
				+ heightTextView.getText().toString().trim() + "\n" + waistlineText.getText().toString().trim() + "\n"
				+ hiplineText.getText().toString().trim() + "\n" + picUrlsJoined + "\n");
		HttpRequestHelper.postJsonRequestWithParams(PersonalDataActivity.this, UrlData.URL_ADD_USER_INFO, params,
				new SaveProfileResponseHandler(this));
	}

	/**
	 * Slot i holds the range start plus i, so index 0 is the minimum and the last index is the
	 * maximum; for example, heightOptions[140] is "220".
	 */
	private void initOptions() {
		// 年龄初始化 8～100
		for (int index = 0; index <= 92; index++) {
			ageOptions[index] = (8 + index) + "";
		}

		// 身高初始化 80～220
		for (int index = 0; index <= 140; index++) {
			heightOptions[index] = (80 + index) + "";
		}

		// 腰围初始化 50～130
		for (int index = 0; index <= 80; index++) {
			waistOptions[index] = (50 + index) + "";
		}

		// 臀围初始化 50～130
		for (int index = 0; index <= 80; index++) {
			hipOptions[index] = (50 + index) + "";
		}
	}

	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		switch (v.getId()) {
		case R.id.imageButton_titleBarLeft:
			finish();
			break;
		case R.id.textView_titleBarRight:
			// Checks run in order and stop at the first empty field, so each tap shows at most one
			// toast. Waist and hip also reject "0" and "0.0", zero values that loaded data can
			// leave in these views.
			if (nameEditText.getText().toString().trim().equals("")) {
				ToastUtil.showToast(PersonalDataActivity.this, "请输入姓名");
			} else if (ageTextView.getText().toString().trim().equals("")) {
				ToastUtil.showToast(PersonalDataActivity.this, "请选择年龄");
			} else if (heightTextView.getText().toString().trim().equals("")) {
				ToastUtil.showToast(PersonalDataActivity.this, "请选择身高");
			} else if (waistlineText.getText().toString().trim().equals("")) {
				ToastUtil.showToast(PersonalDataActivity.this, "请选择腰围");
			} else if (hiplineText.getText().toString().trim().equals("")) {
				ToastUtil.showToast(PersonalDataActivity.this, "请选择臀围");
			} else if (waistlineText.getText().toString().trim().equals("0")
					|| waistlineText.getText().toString().trim().equals("0.0")) {
				ToastUtil.showToast(PersonalDataActivity.this, "请选择腰围");
			} else if (hiplineText.getText().toString().trim().equals("0")
					|| hiplineText.getText().toString().trim().equals("0.0")) {
				ToastUtil.showToast(PersonalDataActivity.this, "请选择臀围");
			} else {
				// The loading dialog is shown before the request starts, so the wait is visible.
				loadingDialog.show();
				// 保存个人资料
				submitPersonalData();
			}
			break;
		case R.id.linearLayout_head:
			showImageChooser();
			break;
		case R.id.linearLayout_age:
			// Hides any keyboard opened by the name field before the picker appears.
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			// Each picker writes its choice into the given TextView. As stored, ageOptions[22] is
			// "30", heightOptions[80] is "160", waistOptions[30] is "80" and hipOptions[40] is
			// "90".
			new ApplianceSelectPopup(this, ageTextView).setItems(ageOptions, 22).setupPicker();
			break;
		case R.id.linearLayout_height:
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			new ApplianceSelectPopup(this, heightTextView).setItems(heightOptions, 80).setupPicker();
			break;
		case R.id.linearLayout_waistline:
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			new ApplianceSelectPopup(this, waistlineText).setItems(waistOptions, 30).setupPicker();
			break;
		case R.id.linearLayout_hipline:
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			new ApplianceSelectPopup(this, hiplineText).setItems(hipOptions, 40).setupPicker();
			break;
		default:
			break;
		}
	}
}
