/*
 * Shows and edits the signed-in user's profile. loadUserInfo fills the fields from cached profile
 * data and preferences, and builds a photo grid whose last cell is an add placeholder. A
 * background task encodes the saved photos as base64 JPEG strings. Edits come back through
 * onActivityResult from text sub-screens, from the camera or gallery crop flows for grid photos,
 * and from AvatarUploader for the avatar. Tapping 完成 posts every field, plus the encoded photos
 * when picChanged is set. picEntities, picUrls and encodedPics are shared state that the grid, the
 * viewer and the upload must keep in the same photo order.
 */
package com.dratavex.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.adapter.UserInfoPicAdapter2;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.home.AddressListOfServiceActivity;
import com.dratavex.entity.UrlData;
import com.dratavex.entity.UserInfoEntity;
import com.dratavex.entity.UserInfoPicEntity;
import com.dratavex.entity.UserInfoResponseEntity;
import com.dratavex.entity.WebIntentEntity;
import com.dratavex.utils.AvatarUploader;
import com.dratavex.utils.BitmapUtils;
import com.dratavex.utils.CacheStore;
import com.dratavex.utils.CircularImage;
import com.dratavex.utils.GradeHelper;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.ActionSheetDialog;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.widget.dialog.MessageDialog;
import com.dratavex.widget.picker.ApplianceSelectPopup;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The activity is the click listener for every profile row and the title bar, and the item and
 * long-item listener for the photo grid, so all user input goes through onClick and the two grid
 * callbacks.
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	private static final int MAX_PICS = 20;

	/**
	 * Crop results return under these codes, which differ from the camera and gallery codes that
	 * start each crop, so onActivityResult can tell a raw capture from its cropped output.
	 */
	private static final int REQUEST_CROP_CAMERA = 4;
	private static final int REQUEST_CROP_GALLERY = 5;

	/**
	 * Codes for a grid photo taken by camera or picked from the gallery. For the camera result,
	 * onActivityResult rebuilds the captured file from cameraFileName under external storage, so
	 * that field must hold the name used at capture.
	 */
	public static final int REQUEST_CAMERA = 1;
	public static final int REQUEST_GALLERY = 2;
	/**
	 * Codes for the text sub-screens; each result is read from the "success" extra by
	 * setTextFromIntent.
	 */
	public static final int REQUEST_NICKNAME = 6;

	public static final int REQUEST_JOB = 7;
    public static final int REQUEST_STAR = 8;
	public static final int REQUEST_HOME = 9;
	public static final int REQUEST_ADDRESS = 10;
	public static final int REQUEST_SIGNATURE = 11;
    public static final int REQUEST_AFFECTIVE = 12;
    public static final int REQUEST_HOBBY = 13;
    public static final int REQUEST_PERSONAL_DESCRIPTION = 14;

	
	private CircularImage headImage;
	/**
	 * 加载用户信息时显示的进度视图
	 */
	private View loadingView;
	private TextView nicknameView;
	private TextView starView;
	private TextView  affectiveView;
	TextView sexView;
	private TextView jobView;
	private TextView  hobbyView;
	private EditText hometownEdit;
	private TextView addressView;
	private TextView signatureView;
	private TextView personalDescriptionView;
	private GridView picGrid;

	/**
	 * Options for the star-sign picker, opened at index 0. The picker is given starView, whose
	 * text submitUserInfo sends as xingzuo.
	 */
	private String[] zodiacNames = { "白羊座", "巨蟹座", "天秤座", "摩羯座", "金牛座",
			"狮子座", "天蝎座", "水瓶座", "双子座 ", "处女座", "射手座", "双鱼座" };
    /**
     * Options for the relationship-status picker, whose target view submitUserInfo sends as
     * qinggan.
     */
    private String[] affectiveNames = { "保密","单身", "热恋中", "同性","已婚"};


	LoadingDialog loadingDialog;
	private ActionSheetDialog photoChoiceDialog;
	private MessageDialog deleteDialog;
	UserInfoPicAdapter2 picAdapter;
	/**
	 * Grid model: the user's photos followed by one placeholder entity for the add cell, so the
	 * photo count is size() - 1. New photos are inserted just before the placeholder.
	 */
	ArrayList<UserInfoPicEntity> picEntities;

	File cameraFile = null;
	private File tempCropFile;
	String cameraFileName;
	File galleryFile = null;
	private File cameraCacheFile;
	private File galleryCacheFile;

	/**
	 * Set once a cropped photo has been encoded and appended. Only then does submitUserInfo check
	 * that every photo is encoded and send pic1..picN.
	 */
	boolean picChanged;
	/**
	 * Base64 JPEG strings in upload order. Stays null until the background task finishes or a
	 * photo is added.
	 */
	ArrayList<String> encodedPics;
	/**
	 * Viewer URLs indexed like grid positions: server URLs for saved photos and file URLs for
	 * added ones. The placeholder has no entry.
	 */
	ArrayList<String> picUrls;
	/**
	 * When true, onBackPressed puts it in the result intent as isRefresh.
	 */
	boolean refreshed;
	private ActionSheetDialog choiceDialog;
	private AvatarUploader photoPicker;
	private TextView gradeView;


	/**
	 * The order is needed. requestWindowFeature must come before setContentView, and initView must
	 * bind the views before loadUserInfo fills them. The loading view is shown before the load,
	 * and loadUserInfo hides it only when a cached response exists.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_user_info);

		initView();

        loadingView.setVisibility(View.VISIBLE);

		loadUserInfo();

		UmengStatistics.recordEventWithLabel(this, "V45_mine_userinfo", "0");

		loadingDialog = new LoadingDialog(this);
	}

	/**
	 * Binds the profile rows and the title bar to onClick, and the grid to the item callbacks. The
	 * transparent selector removes the grid's press highlight.
	 */
	public void initView() {
		
		headImage = (CircularImage) findView(R.id.imageView_head);//头像
		
		loadingView = findView(R.id.load_myself_information);

		TextView rightText = (TextView) findView(R.id.textView_titleBarRight);
		TextView neighborNum = (TextView) findView(R.id.textView_neighborNum);

		TextView titleText = (TextView) findView(R.id.textView_titleBarTitle);

		affectiveView = (TextView) findView(R.id.textView_affective);
		sexView = (TextView) findView(R.id.textView_sex);
		jobView = (TextView) findView(R.id.textView_job);
		addressView = (TextView) findView(R.id.textView_address);
		starView = (TextView) findView(R.id.textView_star);

		nicknameView = (TextView) findView(R.id.textView_nickname);

		signatureView =(TextView) findView(R.id.textView_signature);
		hobbyView = (TextView) findView(R.id.textView_hobby);
		gradeView = (TextView) findView(R.id.textView_grade);

		picGrid = (GridView) findView(R.id.gridView);
		picGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		picGrid.setOnCreateContextMenuListener(this);
		picGrid.setOnItemClickListener(this);
		picGrid.setOnItemLongClickListener(this);

		rightText.setOnClickListener(this);

		findView(R.id.imageButton_titleBarLeft).setOnClickListener(this);

		findView(R.id.linearLayout_affective).setOnClickListener(this);//情感
		findView(R.id.linearLayout_nickname).setOnClickListener(this);
		findView(R.id.linearLayout_address).setOnClickListener(this);
		findView(R.id.linearLayout_job).setOnClickListener(this);
		findView(R.id.linearLayout_star).setOnClickListener(this);//星座
		findView(R.id.linearLayout_sex).setOnClickListener(this);

		findView(R.id.linearLayout_signature).setOnClickListener(this);//个性签名
		findView(R.id.linearLayout_grade).setOnClickListener(this);
		findView(R.id.linearLayout_hobby).setOnClickListener(this);//兴趣爱好
		findView(R.id.linearLayout_head).setOnClickListener(this);//头像
		
		rightText.setVisibility(View.VISIBLE);
		rightText.setText("完成");
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(R.string.title_neighbor_personal_info);

		// The number shown under the title is the stored SNS id.
		neighborNum.setText(UserPreferences.getInstance(this).getSnsId());
	}

	/**
	 * Maps the stored grade code to its display name through GradeHelper.
	 */
	private void setGrade(String grade) {
		String name = GradeHelper.getGradeName(grade);
		gradeView.setText(name);
	}

	/**
	 * Fills the screen from cached profile data, with no network call. The avatar and the grade
	 * come from preferences and are set before any early return. With no cached response, it
	 * returns and the loading view stays visible. With a response but no user object, it hides the
	 * loading view and stops. In both cases no grid adapter is set and picEntities stays null,
	 * which onItemClick checks for.
	 */
	private void loadUserInfo() {

		UserPreferences pref = UserPreferences.getInstance(this);
        //根据mcomface显示头像
		ImageLoader2.getInstance(R.drawable.default_head_circle).displayImage(headImage, pref.getMComFace());

		setGrade(pref.getGradeText());

		UserInfoResponseEntity response = CacheStore.getInstance(this).getMineUserInfo();

		if (response == null) {
			return;
		}

		UserInfoEntity user = response.getVo();

		if (user == null) {
			loadingView.setVisibility(View.GONE);
			return;
		}

		// A missing or empty delivery address shows a prompt. Otherwise the row shows 管理地址, not
		// the address itself.
		String address = user.getShouhuo_addr();

		if (address == null || address.equals("")) {
			addressView.setText("方便收货和上门服务");
		} else {
			addressView.setText("管理地址");
		}

		nicknameView.setText(user.getNickname());
		// Sex is read from the response's data object, not from vo like the other fields.
		sexView.setText(response.getData().getSex());

		jobView.setText(user.getHangye());

		starView.setText(user.getXingzuo());
		signatureView.setText(user.getQianming());
		affectiveView.setText(user.getQinggan());
		hobbyView.setText(user.getXingqu());

		// 用户照片
		UserInfoPicEntity addEntity = new UserInfoPicEntity("",
				"drawable://");
		ArrayList<UserInfoPicEntity> pics = response.getVolist();
		// The preview URLs are built here on the main thread, before the placeholder is added.
		picUrls = new ArrayList<String>();
		for (UserInfoPicEntity pic : pics) {
			picUrls.add(UrlData.SERVER_IMAGE_URL + pic.getPicurl());
		}
		// Appended only after picUrls is built, so picUrls holds only real photos. picEntities and
		// the task's argument are this same list, placeholder included.
		pics.add(addEntity);
		picEntities = pics;
		picAdapter = new UserInfoPicAdapter2(this, picEntities);
		picGrid.setAdapter(picAdapter);

		// The task gets the list with the placeholder, which is why compressPics stops at size -
		// 1. For example, 3 photos give a size of 4, so indices 0 to 2 are loaded.
		PicLoadTask task = new PicLoadTask();
		task.execute(pics);

		loadingView.setVisibility(View.GONE);
	}

	/**
	 * Downloads and encodes each saved photo off the main thread, then merges the result into
	 * encodedPics on the main thread.
	 */
	private class PicLoadTask extends AsyncTask<ArrayList<UserInfoPicEntity>, Void, ArrayList<String>> {

		@Override
		protected ArrayList<String> doInBackground(
				ArrayList<UserInfoPicEntity>... params) {

			return compressPics(params);
		}

		@Override
		protected void onPostExecute(ArrayList<String> result) {
			setEncodedPics(result);
		}

		/**
		 * Loads each saved photo in grid order with ImageLoader2 and converts it to a base64 JPEG,
		 * so successful encodings keep the photos' relative order.
		 */
		protected ArrayList<String> compressPics(
				ArrayList<UserInfoPicEntity>... params) {
			ArrayList<UserInfoPicEntity> userPics = params[0];
			ArrayList<String> pics = new ArrayList<String>();
			int size = userPics.size();
			// 压缩获取到的用户自己照片
			for (int i = 0; i < size - 1; i++) {
				Bitmap bitmap = ImageLoader2.getInstance().loadBitmap(
						UrlData.SERVER_IMAGE_URL + userPics.get(i).getPicurl());
				// A photo whose bitmap fails to load still gets a URL but no encoded entry, so
				// encodedPics can be shorter than picUrls. Three photos with one failed load give
				// three URLs and two encodings; submitUserInfo then refuses a save with an added
				// photo.
				if (bitmap != null) {
					String base64 = BitmapUtils
							.bitmapToBase64Jpeg(bitmap);
					pics.add(base64);
				}
			}
			return pics;
		}

		/**
		 * Runs from onPostExecute on the main thread, so it cannot interleave with the appends in
		 * onActivityResult.
		 */
		protected void setEncodedPics(ArrayList<String> pics) {
			// Photos added while the task ran are kept after the loaded ones.
			if (encodedPics != null) {
				pics.addAll(encodedPics);
			}
			encodedPics = pics;
		}
	}

	/**
	 * Long-pressing a photo asks for confirmation through a dialog. Its listener gets the grid and
	 * the position. The last position (the add cell) is ignored. Returning true consumes the long
	 * press, so no item click follows.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (position == picEntities.size() - 1 || picEntities == null) {
			return true;
		}
		// One dialog is reused across presses. Its title, message and buttons are reset each time,
		// because the listener carries the current position.
		if (deleteDialog == null) {
			deleteDialog = new MessageDialog(this);
		}
		deleteDialog.setTitleRes(R.string.title_tip);
		deleteDialog.setMessageRes(R.string.is_confirm_to_delete_picture);
		deleteDialog.setButtons(R.string.cancel, R.string.sure,
				new UserInfoPicDeleteListener(this, parent, position));
		deleteDialog.build().show();

		return true;
	}

	/**
	 * Shares choiceDialog with the avatar picker. Cancel is disabled on the dialog, and 取消 is
	 * passed as a third text item to UserInfoGenderListener together with the two sex options.
	 */
	private void showSexDialog() {
		if (choiceDialog == null) {
			choiceDialog = new ActionSheetDialog(this);
		}
		choiceDialog.setCancelEnabled(false);
		String man = "男";
		String woman = "女";
		String cancel = "取消";
		choiceDialog.setTextItems(man, woman, cancel, new UserInfoGenderListener(this))
				.build().show();
	}
	
	/**
	 * Creates the AvatarUploader once, bound to the shared choiceDialog. Its results come back to
	 * onActivityResult under AvatarUploader's own request codes.
	 */
	public void showAvatarPicker() {
		if (choiceDialog == null) {
			choiceDialog = new ActionSheetDialog(this);
		}
		if (photoPicker == null) {
			photoPicker = new AvatarUploader(this, choiceDialog);
		}
		photoPicker.showPickDialog();
	}

	/**
	 * Result code 6 is returned in both branches; the isRefresh extra is added only when refreshed
	 * is set.
	 */
	@Override
	public void onBackPressed() {
		if (refreshed) {
			Intent intent = new Intent();
			intent.putExtra("isRefresh", refreshed);
			setResult(6, intent);
		} else {
			setResult(6);
		}
		finish();
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.linearLayout_head:
                    //设置头像
			showAvatarPicker();
			break;

		case R.id.linearLayout_sex:
			showSexDialog();
			break;

		case R.id.imageButton_titleBarLeft:
			onBackPressed();
			break;

		case R.id.linearLayout_address:
			intent = new Intent(this, AddressListOfServiceActivity.class);
			intent.putExtra("manage_address", "manage_address");
			startActivityForResult(intent, REQUEST_ADDRESS);
			break;
		// The loading dialog is shown before the submit. submitUserInfo dismisses it itself when
		// it refuses to send.
		case R.id.textView_titleBarRight:
			loadingDialog.show();
			submitUserInfo();
			break;

		case R.id.linearLayout_nickname:
			intent = new Intent(this, UserNicknameActivity.class);
			intent.putExtra("name", nicknameView.getText().toString());
			startActivityForResult(intent, REQUEST_NICKNAME);
			break;
		// Builds the grade page URL with the score, mid, estate id, estate coordinates and avatar
		// URL as query parameters. It opens the page in the web view with the panel hidden and
		// expects no result.
		case R.id.linearLayout_grade:
			String points = userInfo.getScore();
			int lid = userInfo.getEstateId();
			int mid = userInfo.getMid2();
			String longitude = userInfo.getEstateLongitude();
			String latitude = userInfo.getEstateLatitude();
			String avaterUrl = UrlData.SERVER_IMAGE_URL
					+ userInfo.getPreferenceString("MCOMFACE");
			String gradeUrl = UrlData.SERVER_URL + "html5/app/my/grade.html"
					+ "?integral=" + points + "&avatar=" + avaterUrl + "&mid="
					+ mid + "&eid=" + lid + "&lng=" + longitude + "&lat="
					+ latitude;
			intent = new Intent(this, CommonWebViewActivity2.class);
			WebIntentEntity gradeInfo = new WebIntentEntity(gradeUrl,
					getString(R.string.my_grade));
			intent.putExtra("webIntentEntity", gradeInfo);
			intent.putExtra("isHidePanel", true);
			startActivity(intent);
			break;
		// The edit screens get the current text as hint, the field label as type and a prompt as
		// buttom. They return the new text under "success".
		case R.id.linearLayout_signature:
			intent = new Intent(this, UserPersonalDescription.class);
            intent.putExtra("type", "个性签名");
			intent.putExtra("hint", signatureView.getText().toString());
			intent.putExtra("buttom", "添加签名，方便邻里沟通");
			startActivityForResult(intent, REQUEST_SIGNATURE);
			break;
		case R.id.linearLayout_job:
			intent = new Intent(this, MineNotifationPublicSmallActivity.class);
			intent.putExtra("hint", jobView.getText().toString());
			intent.putExtra("type", "职业");
			intent.putExtra("buttom", "您从事什么职业");
			startActivityForResult(intent, REQUEST_JOB);
			break;
		// The star sign and relationship status are picked in a popup on this screen, not through
		// a sub-screen result.
		case R.id.linearLayout_star:
			new ApplianceSelectPopup(this, starView).setItems(zodiacNames, 0)
					.setupPicker();
			break;

        case R.id.linearLayout_affective:
            new ApplianceSelectPopup(this, affectiveView).setItems(affectiveNames, 0)
                    .setupPicker();
            break;

        case R.id.linearLayout_hobby:
            intent = new Intent(this, UserPersonalDescription.class);
            intent.putExtra("type", "兴趣爱好");
            intent.putExtra("hint",hobbyView.getText().toString());
            intent.putExtra("buttom", "您对什么感兴趣");
            startActivityForResult(intent, REQUEST_HOBBY);
            break;
		// Hometown and personal description use the same generic edit screens, told apart by type
		// and answered under their own request codes.
		case R.id.textView_home:
			intent = new Intent(this, MineNotifationPublicSmallActivity.class);
			intent.putExtra("hint", hometownEdit.getText().toString());
			intent.putExtra("type", "家乡");
			intent.putExtra("buttom", "您的家乡在哪里");
			startActivityForResult(intent, REQUEST_HOME);
			break;

        case R.id.textView_personalDescription:
            intent = new Intent(this, UserPersonalDescription.class);
            intent.putExtra("type", "个人说明");
            intent.putExtra("hint",
                    personalDescriptionView.getText().toString());
            intent.putExtra("buttom", "关于您更多的说明");
            startActivityForResult(intent, REQUEST_PERSONAL_DESCRIPTION);
            break;

		default:
			break;
		}
	}

    /**
     * 向服务器提交用户信息
     */
	public void submitUserInfo() {
		// A photo that failed to load, or is still loading, has no encoding. The server keeps only
		// the photos that are sent, so sending the others would lose it.
		if (picChanged && encodedPics.size() != picEntities.size() - 1) {
			loadingDialog.dismiss();
			ToastUtils.showToast(this, "照片未全部加载，请重新进入后再试");
			return;
		}
		// mid, userid and password identify the account on top of the common parameters from
		// HttpRequestHelper.
		UserPreferences userPrefs = UserPreferences.getInstance(this);
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("mid", "" + userPrefs.getMid2());
		params.put("userid", userPrefs.getUserId());
		params.put("password", userPrefs.getPassword());
		
		params.put("nickname", nicknameView.getText().toString());
		params.put("sex", sexView.getText().toString());

		params.put("qianming", signatureView.getText().toString());
		params.put("hangye", jobView.getText().toString());

		params.put("xingzuo", starView.getText().toString());
		params.put("qinggan", affectiveView.getText().toString());
		params.put("xingqu", hobbyView.getText().toString());

		params.put("shouhuo_addr", addressView.getText().toString());

		// The keys are 1-based: three encodings produce pic1, pic2 and pic3.
		if (picChanged && (encodedPics != null && !encodedPics.isEmpty())) {
			final int size = encodedPics.size();
			for (int i = 0; i < size; i++) {
				params.put("pic" + (i + 1), encodedPics.get(i));
			}
		}

		// ispic is "1" only for an empty list while no photo is left (the grid holds only its add
		// cell); it is "2" otherwise, also for null, when no photo encoding has finished or been
		// added, and for saved photos that all failed to load.
		if (encodedPics != null) {
			if (encodedPics.size() == 0 && picEntities.size() == 1) {
				params.put("ispic", "1");
			} else {
				params.put("ispic", "2");
			}
		} else {
			params.put("ispic", "2");
		}

		// UserInfoSaveHandler gets this activity to handle the server's answer.
		HttpRequestHelper.postJsonRequestWithParams(this,
                UrlData.UPDATE_USER_INFO_URL, params,
				new UserInfoSaveHandler(this));
	}

	/**
	 * One dialog offering camera or gallery for a grid photo, reused across taps. The choice goes
	 * to UserInfoPhotoChoiceListener.
	 */
	private void showAddPictureDialog() {
		if (photoChoiceDialog == null) {
			photoChoiceDialog = new ActionSheetDialog(this);
		}
		photoChoiceDialog.setTitleRes(R.string.please_select_the_style_of_adding_image);
		photoChoiceDialog.setResItems(R.string.take_a_picture,
				R.string.select_picture_from_gallery, R.string.cancel,
				new UserInfoPhotoChoiceListener(this));
		photoChoiceDialog.build().show();
	}

	/**
	 * The last cell is the add button. Any other position opens the viewer at the same index in
	 * picUrls, which lines up because both lists hold photos in the same order. With 2 photos the
	 * size is 3: position 2 adds a photo, and position 1 shows the second photo.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (picEntities == null) {
			return;
		}
		int picSize = picEntities.size();
		if (picSize >= 1 && position == picSize - 1) {
			// 最后一张图片，添加图片的按钮
			showAddPictureDialog();
			return;
		}
		if (picUrls == null) {
			ToastUtils.showToast(this, "图片预览失败");
			return;
		}
		openPhotoPreview(position, picUrls);
	}

	/**
	 * Passes the whole URL list and the start index, so the viewer can page through all the
	 * photos.
	 */
	private void openPhotoPreview(int position, ArrayList<String> urls) {
		Intent intent = new Intent(this, PhotoViewActivity.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", position);
		startActivity(intent);
	}

	/**
	 * resultCode is not checked. Each branch tests for returned data or a non-empty output file
	 * instead, so a capture or crop that produced nothing is skipped.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {

		case REQUEST_CAMERA:
			// Rebuilds the capture from external storage plus cameraFileName. A zero-length file,
			// such as one that was never written, skips the crop. The cropped copy goes to the
			// app's external cache under the same name.
			File storageDir = Environment.getExternalStorageDirectory();
			cameraFile = new File(storageDir, cameraFileName);
			if (cameraFile.length() != 0) {
				cameraCacheFile = new File(getExternalCacheDir(), cameraFile
						.getName());
				startCrop(Uri.fromFile(cameraFile),
						Uri.fromFile(cameraCacheFile), REQUEST_CROP_CAMERA);
			}
			break;

		case REQUEST_GALLERY:
			if (data != null) {
				Uri uri = data.getData();
				// The picked image is read from the returned Uri. cameraFileName only names the
				// cache file the crop writes to.
				galleryFile = new File(Environment.getExternalStorageDirectory(), cameraFileName);
				galleryCacheFile = new File(getExternalCacheDir(),
						galleryFile.getName());
				startCrop(uri, Uri.fromFile(galleryCacheFile),
						REQUEST_CROP_GALLERY);
			}
			break;

		// A crop result is accepted only when the cache file has content. The new photo is
		// inserted before the placeholder, and the adapter is rebuilt. Its URL and encoding are
		// appended in the same order, which keeps picUrls and encodedPics aligned with the grid.
		case REQUEST_CROP_CAMERA: // 裁剪返回
			if (data != null && cameraCacheFile != null
					&& cameraCacheFile.length() != 0) {

				UserInfoPicEntity picEntity = new UserInfoPicEntity("",
						cameraCacheFile.getPath());
				// Inserting at size - 1 places the photo before the placeholder. With 2 photos
				// (size 3), it goes to index 2 and the placeholder moves to 3.
				picEntities.add(picEntities.size() - 1, picEntity);

				picAdapter = new UserInfoPicAdapter2(this, picEntities);
				picGrid.setAdapter(picAdapter);

				if (encodedPics == null) {
					encodedPics = new ArrayList<String>();
				}

				picUrls.add(ImageDownloader.Scheme.FILE.wrap(cameraCacheFile.getAbsolutePath()));
				// The cropped file is decoded, compressed and encoded. ArrayList.add returns true,
				// so picChanged becomes true here.
				boolean picAdded = encodedPics.add(BitmapUtils
						.bitmapToBase64Jpeg(BitmapUtils
								.compressBitmap(BitmapFactory
										.decodeFile(cameraCacheFile.getAbsolutePath()))));
				if (!picChanged) {
					picChanged = picAdded;
				}
			}
			break;

		// Same steps as the camera crop, using the gallery cache file.
		case REQUEST_CROP_GALLERY:
			if (data != null && galleryCacheFile != null
					&& galleryCacheFile.length() != 0) {

				UserInfoPicEntity picEntity = new UserInfoPicEntity("",
						galleryCacheFile.getPath());
				picEntities.add(picEntities.size() - 1, picEntity);

				picAdapter = new UserInfoPicAdapter2(this, picEntities);
				picGrid.setAdapter(picAdapter);

				if (encodedPics == null) {
					encodedPics = new ArrayList<String>();
				}

				picUrls.add(ImageDownloader.Scheme.FILE.wrap(galleryCacheFile.getAbsolutePath()));
				boolean picAdded = encodedPics.add(BitmapUtils
						.bitmapToBase64Jpeg(BitmapUtils
								.compressBitmap(BitmapFactory
										.decodeFile(galleryCacheFile.getAbsolutePath()))));
				if (!picChanged) {
					picChanged = picAdded;
				}
			}

			break;

		// Each text result goes through setTextFromIntent, which leaves the view as it was when no
		// text comes back.
		case REQUEST_NICKNAME:
			setTextFromIntent(data, nicknameView);
			break;

		case REQUEST_JOB:
			setTextFromIntent(data, jobView);

			break;
		case REQUEST_STAR:
			setTextFromIntent(data, starView);

			break;

		case REQUEST_HOME:
			setTextFromIntent(data, hometownEdit);

			break;

		case REQUEST_ADDRESS:
			setTextFromIntent(data, addressView);
			break;

		case REQUEST_SIGNATURE:
			setTextFromIntent(data, signatureView);
			break;
        case REQUEST_AFFECTIVE:
            setTextFromIntent(data, affectiveView);
            break;
        case REQUEST_HOBBY:
            setTextFromIntent(data,hobbyView );
            break;

        case REQUEST_PERSONAL_DESCRIPTION:
            setTextFromIntent(data, personalDescriptionView);
            break;

		// The AvatarUploader codes are avatar-flow results routed to photoPicker; they are
		// separate from the photo-grid codes above.
		case AvatarUploader.REQUEST_GALLERY:
			if (data == null || photoPicker == null) {
				return;
			}
			photoPicker.cropImage(data.getData());
			break;
		case AvatarUploader.REQUEST_CAMERA:
			if (photoPicker == null) {
				return;
			}
			// The path is joined by string concatenation, so imagePath must begin with a
			// separator, as names from createImageFileName do. A zero-length file skips the crop.
			tempCropFile = new File(Environment.getExternalStorageDirectory()
					+ photoPicker.imagePath);
			if (tempCropFile.length() != 0) {
				photoPicker.cropImage(Uri.fromFile(tempCropFile));
			}
			break;
		case AvatarUploader.REQUEST_CROP:
			if (data == null || data.getExtras() == null || photoPicker == null) {
				return;
			}
			// Passes the crop result's extras to uploadAvatar, along with headImage to show the
			// new avatar.
			photoPicker.uploadAvatar(data.getExtras(), null, headImage);
			break;

		default:
			break;
		}
	}

	/**
	 * Leaves the view unchanged when the sub-screen returns no intent or no "success" extra, for
	 * example after the user goes back.
	 */
	private void setTextFromIntent(Intent data, TextView textView) {
		if (data != null) {
			String success = data.getStringExtra("success");
			if (success != null) {
				textView.setText(success);
			}
		}
	}

	/**
	 * Asks the system crop action for a square 300×300 JPEG written to destination. Since
	 * return-data is false, callers read the output file, not the intent, to get the result.
	 */
	private void startCrop(Uri uri, Uri destination, int code) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("scale", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, destination);
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);

		startActivityForResult(intent, code);
	}

	/**
	 * Names a file after the current local time to the second, as 14 digits with a leading slash
	 * and a .jpg suffix. Two calls within the same second produce the same name.
	 */
	public static String createImageFileName() {
		Date date = new Date();
		String dateString = new SimpleDateFormat("yyyyMMddHHmmss").format(date);
		return "/" + dateString + ".jpg";
	}

}
