/*
 * Runs a post-composing screen: it loads post types from the cached home module, drops the "全部"
 * and "关注" entries, and shows the rest as a single-choice grid whose selection sets postType, the
 * title field's lock and the content hint. Selected pictures live in the static lists of
 * ImageSelection, so their state outlives this activity. A camera capture adds its path in
 * onActivityResult and then sends ACTION_PICTURE_UPDATE, which the receiver registered in onCreate
 * turns into a photo-grid refresh. Tapping publish runs validateInput, and only if that passes
 * does publishPost send the fields and up to six image files in one POST.
 */
package com.dratavex.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.adapter.PictureGridAdapter;
import com.dratavex.app.home.entity.HomeModuleResponseEntity;
import com.dratavex.app.home.entity.HomeModuleResponseEntity.PostType;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CacheStore;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.LoggerFactory;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.widget.picture.ImageSelection;
import com.dratavex.widget.picture.PictureFileUtils;
import com.dratavex.widget.LimitMaxHeightGridView;
import com.dratavex.utils.CommonUtils;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class PublishInfoActivity extends Activity {
	/**
	 * Broadcast action used both to send the picture-changed signal after a capture and to filter
	 * what RefreshReceiver listens for, so both sides must keep the same string.
	 */
	public static final String ACTION_PICTURE_UPDATE = "com.dratavex.ui.picture";

	private UserPreferences userSession;
	private GridView publishInfoGridView;
	private SimpleAdapter typeAdapter;
	EditText titleEdit, contentEdit;
	Button publishButton;

	LoadingDialog progressDialog;
	Logger2 logger = LoggerFactory.getDefaultLogger();
	String entryFlag;
	private static final int REQUEST_CAMERA = 0;
	private ImageButton backButton;
	private TextView titleBarTitle;
	/**
	 * Position of the checked type in the type grid; starting at 0 means the first remaining type
	 * is preselected when the grid is built.
	 */
	private int selectedIndex = 0;
	private ArrayList<PostType> postTypeList = new ArrayList<PostType>();
	private PictureGridAdapter photoAdapter;
	private ArrayList<HashMap<String, Object>> typeItems;
	String postType;
	private ArrayList<PostType> postTypes;
	private LimitMaxHeightGridView imageGridView;
	private RefreshReceiver refreshReceiver;
	private TextView rulesText;
	ImageView checkImage;
	/**
	 * Starts true, so the rules box counts as agreed until the user taps checkImage; validateInput
	 * blocks publishing while it is false.
	 */
	boolean agreed = true;
	TextView agreeText;

	/**
	 * 加载类型列表
	 */
	public ArrayList<PostType> loadPostTypes() {
		// Falls back to an empty list when the cache has no home module or no type list, so
		// callers never get null back.
		CacheStore cacheStore = CacheStore.getInstance(this);
		HomeModuleResponseEntity homeResponseEntity = cacheStore.getTabHomeModule();
		if (homeResponseEntity != null) {
			postTypes = homeResponseEntity.getHdTypeV5_1();
		}
		if (postTypes == null) {
			postTypes = new ArrayList<HomeModuleResponseEntity.PostType>();
		}
		return postTypes;
	}

	/**
	 * Path of the file the camera was asked to write; set in openCamera and read in
	 * onActivityResult, so it must survive between the two.
	 */
	private String photoPath = "";

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 加载布局
		setContentView(R.layout.activity_publishinfo);
		userSession = UserPreferences.getInstance(this);

		entryFlag = getIntent().getStringExtra("flag");
		loadPostTypes();
		// postTypeList and postTypes now refer to the same list object, so the removals below
		// change both.
		postTypeList = postTypes;
		if (postTypeList != null) {
			int size = postTypeList.size();
			for (int i = 0; i < size; i++) {
				String typeString = postTypeList.get(i).getType();
				// Each removal shifts later items left by one, so size and i are both stepped back
				// to test the item that moved into slot i; for ["全部","互助","关注"] only "互助" is left.
				if (typeString.equals("全部")) {
					postTypeList.remove(i);
					size--;
					i--;
				} else if (typeString.equals("关注")) {
					postTypeList.remove(i);
					size--;
					i--;
				}
			}
		}
		logger.debugLog("type:" + postTypeList);
		logger.debugLog("photo size------------------------->" + ImageSelection.selectedBitmaps.size());
		// Views must exist before refreshTypeGrid and bindListeners run, since both use the fields
		// that initViews fills.
		initViews();
		refreshTypeGrid();
		registerRefreshReceiver();
		bindListeners();
	}

	@Override
	public void onDestroy() {
		// For the "main" and "camera" entry flags this calls refreshTypeGrid, which empties the
		// static picture selection when it holds bitmaps, so that selection does not carry over to
		// the next visit.
		if (entryFlag != null && (entryFlag.equals("main") || entryFlag.equals("camera")))
			refreshTypeGrid();
		// Pairs with registerRefreshReceiver in onCreate; it runs before super.onDestroy.
		unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}

	private void initViews() {
		progressDialog = new LoadingDialog(this);

		backButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
		titleBarTitle = (TextView) findViewById(R.id.textView_titleBarTitle);
		titleBarTitle.setText("发帖");
		publishInfoGridView = (GridView) findViewById(R.id.publish_info_gridview);
		imageGridView = (LimitMaxHeightGridView) findViewById(R.id.noScrollgridview);
		try {
			photoAdapter = new PictureGridAdapter(this);
			photoAdapter.refresh();
			imageGridView.setAdapter(photoAdapter);
			// The max height comes from a dimension resource, so the photo grid stops growing past
			// it.
			imageGridView.setMaxHeight((int) getResources().getDimension(R.dimen.publish_post_gridview_max_height));
		} catch (Exception e) {
		}
		titleEdit = (EditText) findViewById(R.id.publish_info_title_edittext);
		contentEdit = (EditText) findViewById(R.id.publish_info_content_edittext);
		publishButton = (Button) findViewById(R.id.publish_info_publish_btn);

		checkImage = (ImageView) findViewById(R.id.iv_fabu_check);
		rulesText = (TextView) findViewById(R.id.tv_fabu_guize);
		agreeText = (TextView) findViewById(R.id.tv_fabu_argee);
	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		contentEdit.setOnTouchListener(new OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// ACTION_MASK strips the pointer-index bits, so multi-touch down/up events still
				// match; on press the parent is asked not to intercept, letting the content box
				// scroll its own text, and the request is lifted on release.
				if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
					v.getParent().requestDisallowInterceptTouchEvent(true);
				} else if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
					v.getParent().requestDisallowInterceptTouchEvent(false);
				}
				// Returning false leaves the event to the EditText's normal handling, so typing
				// and cursor placement still work.
				return false;
			}
		});
		// 是否同意规则
		checkImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				agreed = !agreed;
				if (agreed) {
					checkImage.setImageResource(R.drawable.yes);
				} else {
					checkImage.setImageResource(R.drawable.no);
				}

			}
		});

		// 发帖规则
		rulesText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// The rules page URL is the base FAQ URL with the user's city appended.
				startActivity(new Intent(PublishInfoActivity.this, AboutActivity.class).putExtra("url", UrlData.HUATI_FAQ_URL+UserPreferences.getInstance(PublishInfoActivity.this).getCity()));

			}
		});
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		imageGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// The dialog opens only while fewer than six pictures are selected, which matches
				// the six-image cap in onActivityResult and publishPost.
				if (ImageSelection.selectedPaths.size() < 6) {
					showPhotoDialog();
				}
			}
		});
		publishButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (validateInput()) {
					String title = titleEdit.getText().toString();
					String text = contentEdit.getText().toString();

					publishPost(postType, title, text);
				}
			}
		});
	}

	/**
	 * Rebuilds the type grid from postTypeList and reapplies the selection at selectedIndex. If
	 * any bitmaps are selected it first clears the shared picture lists, resets the count and
	 * deletes the picture directory.
	 */
	final void refreshTypeGrid() {
		if (ImageSelection.selectedBitmaps != null && ImageSelection.selectedBitmaps.size() > 0) {
			ImageSelection.selectedBitmaps.clear();
			ImageSelection.selectedPaths.clear();
			ImageSelection.selectedCount = 0;
			PictureFileUtils.deleteDir();
		}
		typeItems = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < postTypeList.size(); i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("radioIcon", R.drawable.publish_info_radiobutton_off);
			item.put("radioText", postTypeList.get(i).getType());
			typeItems.add(item);
		}
		typeAdapter = new SimpleAdapter(this, typeItems, R.layout.publish_info_gridview_item, new String[] { "radioIcon", "radioText" },
				new int[] { R.id.item_RadioImg, R.id.item_RadioText });
		if (publishInfoGridView != null) {
			publishInfoGridView.setAdapter(typeAdapter);
			publishInfoGridView.requestFocus();
			publishInfoGridView.setOnItemClickListener(new TypeItemClickListener());
		}

		// With an empty type list no item is checked and postType keeps whatever value it already
		// had, which is null on first use.
		if (!postTypeList.isEmpty())
			setItemChecked(typeAdapter, selectedIndex, true);

		if (!postTypeList.isEmpty())
			postType = postTypeList.get(selectedIndex).getType();
		if (postType != null && !postType.equals("")) {
			// Only the "话题" type carries a preset title from its entity; every other type passes
			// null, which clears and unlocks the title field.
			if (postType.equals("话题")) {
				String title = postTypeList.get(selectedIndex).getTitle();
				applyTypeHint(postType, title);
			} else {
				applyTypeHint(postType, null);
			}

		}
	}

	private void setItemChecked(SimpleAdapter adapter, int index, boolean isChecked) {
		// Changes the icon value inside the adapter's own map, so notifyDataSetChanged redraws
		// that row; callers uncheck the old index themselves.
		HashMap<String, Object> item = (HashMap<String, Object>) adapter.getItem(index);
		if (isChecked) {
			item.put("radioIcon", R.drawable.publish_info_radiobutton_on);
		} else {
			item.put("radioIcon", R.drawable.publish_info_radiobutton_off);
		}
		adapter.notifyDataSetChanged();
	}

	private void applyTypeHint(String postType, String title) {
		// A non-empty title is written as "#title#" and the field is made unfocusable, so the user
		// cannot edit a topic title; an empty or null title clears the field and restores focus.
		if (title != null && !title.equals("")) {
			titleEdit.setText("#" + title + "#");
			titleEdit.setFocusable(false);
			titleEdit.setFocusableInTouchMode(false);
		} else {
			titleEdit.setText(null);
			titleEdit.setFocusable(true);
			titleEdit.setFocusableInTouchMode(true);
		}
		// Types not listed here, and "话题" too, get hint_other_str.
		if (postType.equals("互助")) {
			contentEdit.setHint(R.string.hint_huzhu_str);
		} else if (postType.equals("活动")) {
			contentEdit.setHint(R.string.hint_huodong_str);
		} else if (postType.equals("二手")) {
			contentEdit.setHint(R.string.hint_ershou_str);
		} else if (postType.equals("拼车")) {
			contentEdit.setHint(R.string.hint_pinche_str);
		} else if (postType.equals("分享")) {
			contentEdit.setHint(R.string.hint_fenxiang_str);
		} else if (postType.equals("兼职")) {
			contentEdit.setHint(R.string.hint_jianzhi_str);
		} else if (postType.equals("话题")) {
			contentEdit.setHint(R.string.hint_other_str);
		} else {
			contentEdit.setHint(R.string.hint_other_str);
		}
	}

	/**
	 * 输入内容校验
	 * 
	 * @return 是否有效
	 */
	final boolean validateInput() {
		// Checks run in order and only the first failing one shows a toast; for example a title
		// "ab" trims to length 2, fails the 3-character rule, and the content is not checked.
		boolean isValid = false;

		if (titleEdit.getText().toString().trim().equals("")) {
			ToastUtils.showToast(this, "标题不能为空");
		} else if (titleEdit.getText().toString().trim().length() < 3) {
			ToastUtils.showToast(this, "标题不能少于3个字");
		} else if (contentEdit.getText().toString().trim().equals("")) {
			ToastUtils.showToast(this, "内容不能为空");
		} else if (contentEdit.getText().toString().trim().length() < 5) {
			ToastUtils.showToast(this, "内容不能少于5个字");
		} else if (postType != null && postType.trim().equals("晒图") && ImageSelection.selectedPaths.size() == 0) {
			ToastUtils.showToast(this, "请至少选择一张图片");
		} else if (!agreed) {
			ToastUtils.showToast(this, "亲，同意本规则方可发布！");
		} else
			isValid = true;
		return isValid;
	}

	/**
	 * 照片上传选择dialog
	 */
	@SuppressLint("InflateParams")
	final void showPhotoDialog() {
		final Dialog dlg = new Dialog(this, R.style.ActionSheet);
		// 填充对话框的布局
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.actionsheet, null);
		// The large minimum width lets the sheet's layout take the dialog's full width.
		layout.setMinimumWidth(10000);

		// The content row becomes "拍照", content2 is hidden, and the title row is reused as the
		// album choice, so the sheet shows two actions plus cancel.
		TextView takePhoto = (TextView) layout.findViewById(R.id.content);
		takePhoto.setVisibility(View.VISIBLE);
		takePhoto.setText("拍照");
		TextView delete = (TextView) layout.findViewById(R.id.content2);
		delete.setVisibility(View.GONE);
		TextView cancel = (TextView) layout.findViewById(R.id.cancel);

		TextView chooseAlbum = (TextView) layout.findViewById(R.id.title);

		chooseAlbum.setTextColor(getResources().getColor(R.color.blue));
		chooseAlbum.setTextSize(18);
		chooseAlbum.setVisibility(View.VISIBLE);
		chooseAlbum.setText("从手机相册中选择");
		chooseAlbum.setOnClickListener(new OpenAlbumListener(this, dlg));

		takePhoto.setOnClickListener(new TakePhotoDialogListener(this, dlg));

		cancel.setOnClickListener(new DismissDialogListener(this, dlg));
		// 设置相关位置

		Window window = dlg.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = 0; // 新位置x坐标
		lp.y = -1000; // 新位置y坐标

		// Bottom gravity anchors the sheet to the lower edge of the screen.
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);

		dlg.setCanceledOnTouchOutside(true);

		dlg.setContentView(layout);
		dlg.show();
	}

	public void openCamera() {
		String dirPath = "";
		// When external storage is not mounted dirPath stays empty, so the file is named by
		// fileName alone.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/estate/";
			File dir = new File(dirPath);

			if (!dir.exists()) {
				dir.mkdirs();
			}
		}

		// The name carries the current time to the second, so two captures in the same second
		// would get the same file name.
		SimpleDateFormat dateFormate = new SimpleDateFormat("yyyyMMddHHmmss");
		String fileName = "home_" + dateFormate.format(new Date()) + ".jpg";
		Uri uri = Uri.fromFile(new File(dirPath, fileName));

		photoPath = dirPath + fileName;

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

		startActivityForResult(intent, REQUEST_CAMERA);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Only a successful camera result is handled; a cancelled capture adds nothing and sends
		// no broadcast.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// 拍照上传
			case REQUEST_CAMERA:
				// The capture is dropped once six paths are held, but the refresh broadcast is
				// still sent.
				if (ImageSelection.selectedPaths.size() < 6 && resultCode == RESULT_OK) {
					ImageSelection.selectedPaths.add(photoPath);
				}

				Intent intent = new Intent();
				intent.setAction(ACTION_PICTURE_UPDATE);
				sendBroadcast(intent);
				break;
			}
		}

	}

	class RefreshReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The adapter is built inside a try block in initViews, so it can be null here.
			if (photoAdapter != null) {
				photoAdapter.refresh();
			}
		}
	}

	class TypeItemClickListener implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The previously checked row is cleared before the new one is checked, keeping exactly
			// one checked icon after the first pick.
			if (selectedIndex != position && selectedIndex >= 0) {
				setItemChecked(typeAdapter, selectedIndex, false);
			}
			selectedIndex = position;
			setItemChecked(typeAdapter, position, true);
			HashMap<String, Object> item = (HashMap<String, Object>) typeAdapter.getItem(position);
			// The type string is read back from the row's map, so it is the same text shown in the
			// grid.
			postType = (String) item.get("radioText");
			System.out.println("Type string:" + postType);
			if (postType != null && !postType.equals("")) {
				if (postType.equals("话题")) {
					String title = postTypeList.get(selectedIndex).getTitle();
					applyTypeHint(postType, title);

				} else {
					applyTypeHint(postType, null);
				}

			}
		}
	}

	/**
	 * 注册图片刷新消息接受者
	 */
	private void registerRefreshReceiver() {
		refreshReceiver = new RefreshReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ACTION_PICTURE_UPDATE);
		CommonUtils.registerPrivateReceiver(this, refreshReceiver, intentFilter);
	}

	/**
	 * 发布帖子
	 */
	void publishPost(String postType, String title, String content) {
		RequestParams params = new RequestParams();

		// etype is "0" for a team estate and "1" otherwise.
		if (userSession.isTeamEstate())
			params.put("etype", "0");
		else
			params.put("etype", "1");

		params.put("eid", String.valueOf(userSession.getEstateId()));
		params.put("mid", String.valueOf(userSession.getMid2()));
		params.put("type", postType);
		params.put("title", title);
		params.put("content", content);
		String imgFile;
		List<String> fileNameList = new ArrayList<String>();
		try {
			for (int i = 0; i < ImageSelection.selectedPaths.size(); i++) {
				// Keeps the part between the last "/" and the last "."; for "/x/a/home_1.jpg" this
				// yields "home_1", which becomes SDPATH + "home_1.JPEG".
				imgFile = ImageSelection.selectedPaths.get(i).substring(ImageSelection.selectedPaths.get(i).lastIndexOf("/")+1, ImageSelection.selectedPaths.get(i).lastIndexOf("."));
				fileNameList.add(PictureFileUtils.SDPATH + imgFile + ".JPEG");
				logger.debugLog("img" + i + "---->" + imgFile);
			}
		} catch (Exception e) {
		}
		if (fileNameList != null && fileNameList.size() > 0) {
			for (int i = 0; i < fileNameList.size(); i++) {
				// Only the first six files are attached, as img0 to img5; a file the put call
				// rejects with FileNotFoundException is left out of the request.
				if (i < 6)
					try {
						params.put("img" + i, new File(fileNameList.get(i)));
					} catch (FileNotFoundException e) {
					}
			}
		}
		logger.debugLog(fileNameList.size() + "发布帖子传入参数------------------------" + params.toString());
		// The response is handled by PublishInfoResponseHandler, which also receives the post
		// type.
		HttpRequestHelper.postRequestWithParams(this, UrlData.PUBLISH_TIEZI_URL, params, new PublishInfoResponseHandler(this, postType));
	}
}
